/*
 * Stores the arguments of one modpackCard call (the modpack's meta, labels, icon refresh key,
 * active flag, five action callbacks and modifier) so that call can be repeated from a Composer
 * and an Int.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.minomex.android.modpack.ModpackMeta
import kotlin.jvm.functions.Function2

/**
 * Every callback here is a plain () -> Unit, so unlike the star-projected callbacks in the other
 * wrappers, its type is checked at compile time.
 */
class ModpackCardContent(
    val meta: ModpackMeta,
    val packageName: String,
    val gameVersion: String,
    val iconRefreshKey: Int,
    val isActive: Boolean,
    val onOpen: () -> Unit,
    val onSetActive: () -> Unit,
    val onChangeIcon: () -> Unit,
    val onEdit: () -> Unit,
    val onDelete: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Any?> {
    /**
     * changed, changed1 and defaults stay at their stored values; force is the only Int taken from
     * the caller.
     */
    override operator fun invoke(composer: Composer, force: Int): Any? {
        return modpackCard(
            meta = meta,
            packageName = packageName,
            gameVersion = gameVersion,
            iconRefreshKey = iconRefreshKey,
            isActive = isActive,
            onOpen = onOpen,
            onSetActive = onSetActive,
            onChangeIcon = onChangeIcon,
            onEdit = onEdit,
            onDelete = onDelete,
            modifier = modifier,
            composer = composer,
            changed = changed,
            changed1 = changed1,
            defaults = defaults,
            force = force,
        )
    }
}
