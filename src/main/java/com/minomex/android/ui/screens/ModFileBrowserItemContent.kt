/*
 * Renders one row of a lazy file list as a card. The item at the given index is classed as a
 * directory, a protected file or an editable file. That class sets the row's accessibility text,
 * click handler, enabled state and background tint. Clicks go to fileEntryClick along with the
 * directory-path state and callbacks, while the row body and the delete-related states go to
 * fileRowContent.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.minomex.android.R
import com.minomex.android.ui.theme.glassContainerColor
import com.minomex.android.ui.theme.glassSurface
import java.io.File

/**
 * Builds the LazyColumn item card for a file entry.
 * [invoke] is called for each index in [items].
 */
internal class ModFileBrowserItemContent(
    private val items: List<File>,
    private val browserRootDirectory: File,
    private val currentDirectoryPathState: MutableState<String?>,
    private val onDirectoryChanged: (File) -> Unit,
    private val onFileClick: (File) -> Unit,
    private val deleteFailedState: MutableState<Boolean>,
    private val filePendingDeletionState: MutableState<File?>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be within the bounds of items, or List.get throws
        // IndexOutOfBoundsException.
        val file = items[index]
        val isProtected = file.isProtectedModpackFile(browserRootDirectory)
        // Protection overrides file type, so a protected text file is never editable.
        val isEditable = !isProtected && file.isEditableTextFile()
        val typeLabel = file.fileTypeLabel()
        // Directories are announced by name only. A protected file named a.cfg reads "a.cfg, "
        // plus the protected string instead of its type label.
        val contentDescription = if (file.isDirectory) {
            file.name
        } else if (isProtected) {
            file.name + ", " +
                stringResource(R.string.mod_file_browser_protected)
        } else {
            file.name + ", " + typeLabel
        }
        // The state object itself is a key, not its value, so the lambda is rebuilt only when a
        // key reference or isEditable changes, not on every directory change.
        val onFileEntryClick =
            remember(file, currentDirectoryPathState, onDirectoryChanged, isEditable, onFileClick) {
                {
                    fileEntryClick(
                        file,
                        onDirectoryChanged,
                        isEditable,
                        onFileClick,
                        currentDirectoryPathState
                    )
                }
            }
        // The card is clickable only for directories or editable files, and a protected directory
        // stays clickable because the directory test comes first.
        Card(
            onClick = onFileEntryClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false, properties = remember(contentDescription) { fileNameSemantics(contentDescription) })
                    .glassSurface(RoundedCornerShape(16.dp)),
            enabled = file.isDirectory || isEditable,
            shape = RoundedCornerShape(16.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor =
                        glassContainerColor(
                            if (isProtected) {
                                // Protected entries use the surface color at 70% alpha so they
                                // appear dimmed.
                                MaterialTheme.colorScheme.surfaceVariant
                                    .copy(alpha = 0.7f)
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            }
                        )
                ),
            content = {
                fileRowContent(
                    file,
                    isProtected,
                    browserRootDirectory,
                    isEditable,
                    typeLabel,
                    deleteFailedState,
                    filePendingDeletionState
                )
            }
        )
    }
}
