package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.minomex.android.modpack.ModpackMeta
import kotlin.jvm.functions.Function2

/**
 * Captures every argument of one modpackCard call so that call can be repeated later, with only a
 * new Composer and force value supplied by the caller.
 */
class ModpackCardContent(
    val meta: ModpackMeta,
    val name: String,
    val version: String,
    val count: Int,
    val enabled: Boolean,
    val onAction1: () -> Unit,
    val onAction2: () -> Unit,
    val onAction3: () -> Unit,
    val onAction4: () -> Unit,
    val onAction5: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Any?> {
    override operator fun invoke(composer: Composer, force: Int): Any? {
        // changed, changed1 and defaults are passed on exactly as captured and never recomputed
        // here.
        return modpackCard(
            meta = meta,
            name = name,
            version = version,
            count = count,
            enabled = enabled,
            onAction1 = onAction1,
            onAction2 = onAction2,
            onAction3 = onAction3,
            onAction4 = onAction4,
            onAction5 = onAction5,
            modifier = modifier,
            composer = composer,
            changed = changed,
            changed1 = changed1,
            defaults = defaults,
            force = force,
        )
    }
}
