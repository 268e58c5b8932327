/*
 * Renders one row of a lazy modpack list as a ModpackCard and turns each card action into either a
 * caller callback or a write to shared dialog state. The class captures the list data, callbacks
 * and MutableState holders once, and invoke is then called with a row index to look up the modpack
 * and wire up its card. Edit, delete and icon changes only set a MutableState to the chosen
 * modpack, so whatever observes those holders decides what to show. The first modpack's card also
 * reports its window bounds to coachTargets so an onboarding hint can point at it.
 */
package com.minomex.android.ui.screens

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

import com.minomex.android.modpack.ModpackMeta
import com.minomex.android.ui.onboarding.CoachMarkTargets

class ModpackListItemContent(
    private val items: List<ModpackMeta>,
    private val modpacks: List<ModpackMeta>,
    private val combinedIconRefreshKey: Int,
    private val packageName: String,
    private val gameVersion: String,
    private val activeModpackName: String?,
    private val onOpenModpack: (ModpackMeta) -> Unit,
    private val onSelectModpack: (ModpackMeta) -> Unit,
    private val imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val coachTargets: CoachMarkTargets,
    private val editingIconForModpack: MutableState<ModpackMeta?>,
    private val showEditDialog: MutableState<ModpackMeta?>,
    private val showDeleteDialog: MutableState<ModpackMeta?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items or the lookup throws. The first-card check below also
        // needs modpacks to be non-empty, because first() throws on an empty list.
        val m = items[index]
        // The first modpack card serves as the coach mark anchor
        val isFirst = m.name == modpacks.first().name
        // Keyed so the card is recreated when the icon refresh key changes
        key(combinedIconRefreshKey) {
            // Active state is decided by comparing names, not object identity, so a matching name
            // in a different ModpackMeta instance still counts as active.
            val isActive = activeModpackName == m.name
            ModpackCard(
                modpack = m,
                packageName = packageName,
                gameVersion = gameVersion,
                iconRefreshKey = combinedIconRefreshKey,
                isActive = isActive,
                onOpen = { onOpenModpack(m) },
                onSetActive = { onSelectModpack(m) },
                onChangeIcon = {
                    editingIconForModpack.value = m
                    imagePicker.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                },
                onEdit = { showEditDialog.value = m },
                onDelete = { showDeleteDialog.value = m },
                modifier = if (isFirst) Modifier.onGloballyPositioned { coachTargets.firstModpackCard = it.boundsInWindow() } else Modifier,
            )
        }
    }
}
