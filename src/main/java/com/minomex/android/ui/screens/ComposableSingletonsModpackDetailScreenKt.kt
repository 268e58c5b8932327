/*
 * Holds fixed pieces of the modpack detail screen's UI as composable lambdas kept in one object:
 * icons, labels, button contents, list placeholders and a file-browser entry card. Each value is
 * built once, when the object is first accessed, and that same lambda instance is then passed to
 * whichever slot needs it. No lambda here captures state. Every string comes from stringResource
 * and every colour or text style from MaterialTheme, both read during composition, so a locale or
 * theme change shows up the next time a lambda is composed. Each lambda's receiver type (none,
 * RowScope, ColumnScope or LazyItemScope) decides which slot it fits, and noResultsItem reuses
 * noResultsText as its card body.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DriveFileMove
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.minomex.android.R
import com.minomex.android.ui.theme.glassContainerColor
import com.minomex.android.ui.theme.glassSurface

/** Shared composable lambdas used by the modpack detail screen. */
internal object ComposableSingletonsModpackDetailScreenKt {
  @JvmField val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }

  /**
   * The log title string serves as the description, so this icon is announced by what it opens and
   * not by its glyph.
   */
  @JvmField val logTitleIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Terminal, stringResource(R.string.log_title))
        }

  /**
   * The export string is used as the description of the share glyph, so screen readers say
   * "export" and not "share".
   */
  @JvmField val exportIcon: @Composable () -> Unit = {
                        Icon(Icons.Filled.Share, stringResource(R.string.modpack_export))
                    }

  /**
   * This icon is announced with the mod-sort label.
   */
  @JvmField val sortIcon: @Composable () -> Unit = {
                        Icon(Icons.Filled.Sort, stringResource(R.string.modpack_mod_sort))
                    }

  /**
   * The null description marks this icon as decorative, so accessibility services skip it; any
   * meaning it has must come from the surrounding element.
   */
  @JvmField val checkIcon: @Composable () -> Unit = {
                                        Icon(Icons.Filled.Check, null)
                                    }

  /**
   * The RowScope receiver matches the content slot of Material3 buttons. The body is only a single
   * retry label.
   */
  @JvmField val retryButtonText: @Composable RowScope.() -> Unit = {
                Text(stringResource(R.string.market_retry))
            }

  /**
   * The LazyItemScope receiver lets this value be passed directly as a lazy list item. The 24dp
   * padding keeps the loading text away from the list edges.
   */
  @JvmField val loadingItem: @Composable LazyItemScope.() -> Unit = {
                Text(
                    stringResource(R.string.loading),
                    modifier = Modifier.padding(24.dp),
                )
            }

  /**
   * The icon is decorative because the label beside it says the same thing. The 8dp spacer sets
   * the gap between icon and text.
   */
  @JvmField val addModButtonContent: @Composable RowScope.() -> Unit = {
                Icon(Icons.Filled.Add, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.modpack_add_mod))
            }

  /**
   * The ColumnScope receiver is the same as Card's content type, which is why noResultsItem can
   * pass this lambda straight in. fillMaxWidth makes the text span the whole card, and the 24dp
   * and 28dp padding sets the card's inner size. The text uses onSurfaceVariant to match the
   * surfaceVariant-based container around it.
   */
  @JvmField val noResultsText: @Composable ColumnScope.() -> Unit = {
                    Text(
                        stringResource(R.string.modpack_search_no_results),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 28.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

  /**
   * Wraps noResultsText in a full-width card. The same 16dp rounded shape goes to both
   * glassSurface and the Card's shape, so change the two together. The container colour is worked
   * out from surfaceVariant by glassContainerColor.
   */
  @JvmField val noResultsItem: @Composable LazyItemScope.() -> Unit = {
                Card(
                    modifier = Modifier.fillMaxWidth().glassSurface(RoundedCornerShape(16.dp)),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = glassContainerColor(MaterialTheme.colorScheme.surfaceVariant),
                    ),
                    content = noResultsText,
                )
            }

  /**
   * The heading() semantics lets accessibility services jump between sections by heading. The 8dp
   * top padding separates this header from the item above it.
   */
  @JvmField val configSectionHeader: @Composable LazyItemScope.() -> Unit = {
                    Text(
                        stringResource(R.string.settings_section_config),
                        modifier = Modifier.padding(top = 8.dp).semantics { heading() },
                        style = MaterialTheme.typography.titleMedium,
                    )
                }

  /**
   * This is one of three separate cancel labels built from the same string (the others are
   * deleteCancelText and renameCancelText). Editing one changes only the slots that receive that
   * particular value.
   */
  @JvmField val dialogCancelText: @Composable RowScope.() -> Unit = {
                        Text(stringResource(R.string.confirm_cancel))
                    }

  /**
   * The error colour marks this button as the destructive choice in the dialog.
   */
  @JvmField val confirmDeleteText: @Composable RowScope.() -> Unit = {
                        Text(
                            stringResource(R.string.confirm_delete),
                            color = MaterialTheme.colorScheme.error,
                        )
                    }

  /**
   * With no receiver, this value fits a plain composable slot such as a dialog title.
   */
  @JvmField val deleteTitleText: @Composable () -> Unit = {
                    Text(stringResource(R.string.mod_file_browser_delete_title))
                }

  @JvmField val renameText: @Composable () -> Unit = {
                    Text(stringResource(R.string.modpack_mod_rename))
                }

  /**
   * This label is plain text with no style override, so it takes whatever text style the slot it
   * fills provides.
   */
  @JvmField val displayNameText: @Composable () -> Unit = {
                Text(stringResource(R.string.modpack_mod_display_name))
            }

  @JvmField val clearCategoryText: @Composable RowScope.() -> Unit = {
                                    Text(stringResource(R.string.modpack_mod_category_clear))
                                }

  /**
   * okText and renameOkText produce the same output but are separate instances.
   */
  @JvmField val okText: @Composable RowScope.() -> Unit = {
                                        Text(stringResource(R.string.ok))
                                    }

  @JvmField val deleteCancelText: @Composable RowScope.() -> Unit = {
                                            Text(stringResource(R.string.confirm_cancel))
                                        }

  @JvmField val renameOkText: @Composable RowScope.() -> Unit = {
                        Text(stringResource(R.string.ok))
                    }

  /**
   * This value shows the same cancel string as dialogCancelText.
   */
  @JvmField val renameCancelText: @Composable RowScope.() -> Unit = {
                                Text(stringResource(R.string.confirm_cancel))
                            }

  @JvmField val setCategoryText: @Composable () -> Unit = {
                        Text(stringResource(R.string.modpack_mod_category_set))
                    }

  @JvmField val categoryText: @Composable () -> Unit = {
                        Text(stringResource(R.string.modpack_mod_category))
                    }

  @JvmField val categoryHintText: @Composable () -> Unit = {
                        Text(stringResource(R.string.modpack_mod_category_hint))
                    }

  /**
   * This is the label for the choice that shows every category.
   */
  @JvmField val allCategoryText: @Composable () -> Unit = {
                    Text(stringResource(R.string.modpack_mod_category_all))
                }

  @JvmField val uncategorizedText: @Composable () -> Unit = {
                            Text(stringResource(R.string.modpack_mod_category_uncategorized))
                        }

  /**
   * The decorative 18dp icon, the 6dp spacer and the label follow the same layout as
   * renameButtonContent and deleteButtonContent. Keep all three in step so the buttons line up.
   */
  @JvmField val categoryButtonContent: @Composable RowScope.() -> Unit = {
                                                        Icon(
                                                            Icons.Outlined.Category,
                                                            contentDescription = null,
                                                            modifier = Modifier.size(18.dp),
                                                        )
                                                        Spacer(Modifier.width(6.dp))
                                                        Text(stringResource(R.string.modpack_mod_category))
                                                    }

  @JvmField val renameButtonContent: @Composable RowScope.() -> Unit = {
                                                    Icon(
                                                        Icons.Outlined.Edit,
                                                        contentDescription = null,
                                                        modifier = Modifier.size(18.dp),
                                                    )
                                                    Spacer(Modifier.width(6.dp))
                                                    Text(stringResource(R.string.modpack_rename))
                                                }

  /**
   * This uses the general delete string, not the mod-file-browser deleteTitleText.
   */
  @JvmField val deleteButtonContent: @Composable RowScope.() -> Unit = {
                                        Icon(
                                            Icons.Outlined.Delete,
                                            contentDescription = null,
                                            modifier = Modifier.size(18.dp),
                                        )
                                        Spacer(Modifier.width(6.dp))
                                        Text(stringResource(R.string.delete))
                                    }

  /**
   * The description lets a screen reader announce the clear action. At 18dp the icon is smaller
   * than the 24dp default, and onSurfaceVariant tones it down next to the search text.
   */
  @JvmField val clearSearchIcon: @Composable () -> Unit = {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = stringResource(R.string.modpack_search_clear),
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

  /**
   * Lays out a tappable row: a leading folder icon, a two-line text block and a trailing chevron.
   * The ColumnScope receiver matches Card content, and this lambda only draws; it handles no taps
   * itself.
   */
  @JvmField val browseModFilesCard: @Composable ColumnScope.() -> Unit = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 14.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The folder icon and the chevron are decorative, since the title
                                // text already names the action.
                                Icon(
                                    Icons.Filled.FolderOpen,
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                                )
                                // The 12dp spacer keeps the text block off the folder icon.
                                Spacer(Modifier.width(12.dp))
                                // weight(1f), available because the Row scope is in effect, gives
                                // the text column all width left after the two icons. This pushes
                                // the chevron to the far end whatever the text length.
                                Column(Modifier.weight(1f)) {
                                    // Every foreground colour in this card uses
                                    // onPrimaryContainer, the Material role for content shown on a
                                    // primaryContainer background.
                                    Text(
                                        stringResource(R.string.modpack_browse_mod_files),
                                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                    // The 2dp gap separates the title from the description while
                                    // keeping them visually grouped.
                                    Spacer(Modifier.height(2.dp))
                                    // Alpha 0.8 and bodySmall give the description less emphasis
                                    // than the title.
                                    Text(
                                        stringResource(R.string.modpack_browse_mod_files_desc),
                                        color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.8f),
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // The chevron has no explicit size, so it uses the Icon default.
                                Icon(
                                    Icons.Filled.ChevronRight,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                                )
                            }
                        }

  /**
   * This is a label for the manual import choice.
   */
  @JvmField val importManualText: @Composable () -> Unit = {
                    Text(stringResource(R.string.modpack_import_manual))
                }

  /**
   * Primary tint sets this icon apart from the plain text beside it. It is decorative, like
   * downloadIcon and moveIcon.
   */
  @JvmField val fileOpenIcon: @Composable () -> Unit = {
                        Icon(
                            Icons.Filled.FileOpen,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }

  /**
   * This is a label for the automatic scan import choice.
   */
  @JvmField val importAutoScanText: @Composable () -> Unit = {
                                    Text(stringResource(R.string.modpack_import_auto_scan))
                                }

  @JvmField val downloadIcon: @Composable () -> Unit = {
                        Icon(
                            Icons.Filled.Download,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }

  /**
   * This is a label for importing from another source.
   */
  @JvmField val importFromOtherText: @Composable () -> Unit = {
                            Text(stringResource(R.string.modpack_import_from_other))
                        }

  @JvmField val moveIcon: @Composable () -> Unit = {
                                        Icon(
                                            Icons.Filled.DriveFileMove,
                                            contentDescription = null,
                                            tint = MaterialTheme.colorScheme.primary,
                                        )
                                    }

  /**
   * The RowScope receiver fits a button slot. This value labels the import action of the download
   * scan.
   */
  @JvmField val scanImportText: @Composable RowScope.() -> Unit = {
                        Text(stringResource(R.string.modpack_scan_downloads_import))
                    }

  /**
   * The three skip values (scanSkipButtonText, scanSkipDialogText and scanSkipLabel) all show the
   * same string. Only scanSkipLabel limits its lines.
   */
  @JvmField val scanSkipButtonText: @Composable RowScope.() -> Unit = {
                                Text(stringResource(R.string.modpack_scan_downloads_skip))
                            }

  @JvmField val scanDllsTitleText: @Composable () -> Unit = {
                        Text(stringResource(R.string.modpack_scan_dlls_title))
                    }

  /**
   * This uses the platform's android.R.string.cancel and not the app's confirm_cancel, so its
   * wording and translation come from system resources.
   */
  @JvmField val cancelIcon: @Composable () -> Unit = {
                                                Icon(
                                                    Icons.Filled.Close,
                                                    contentDescription = stringResource(android.R.string.cancel),
                                                )
                                            }

  @JvmField val scanSkipDialogText: @Composable RowScope.() -> Unit = {
                                            Text(stringResource(R.string.modpack_scan_downloads_skip))
                                        }

  /**
   * maxLines 1 with an ellipsis cuts off long translations instead of letting them wrap and make
   * the slot taller. labelLarge is the Material style for button labels.
   */
  @JvmField val scanSkipLabel: @Composable RowScope.() -> Unit = {
                            Text(
                                stringResource(R.string.modpack_scan_downloads_skip),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
}
