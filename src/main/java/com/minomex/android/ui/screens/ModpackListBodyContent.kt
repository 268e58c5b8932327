/*
 * Packs the arguments of modpackListContent into one object that takes padding values, a Composer
 * and an Int, the shape of a content lambda that receives padding. It holds the same list data and
 * state holders as ModpackListItemsContent, plus the backdrop settings and the import flag.
 */
package com.minomex.android.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.ui.onboarding.CoachMarkTargets
import com.kyant.backdrop.backdrops.LayerBackdrop
import java.util.UUID
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * items, onSelect, onOpenModpack and launcher are star-projected, so their element and argument
 * types are not checked here.
 */
class ModpackListBodyContent(
    val hasBackdrop: Boolean,
    val backdrop: LayerBackdrop,
    val isImporting: Boolean,
    val packageName: String,
    val gameVersion: String,
    val onSelect: Function1<*, *>,
    val targets: CoachMarkTargets,
    val items: List<*>,
    val iconRefreshKey: Int,
    val activeModpackName: String,
    val statusText: String,
    val onOpenModpack: Function1<*, *>,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val loadingId: MutableState<UUID?>,
    val errorMessage: MutableState<String?>,
    val downloadPercent: MutableState<Int?>
) : Function3<PaddingValues, Composer, Int, Any?> {
    /**
     * paddingValues, composer and changed come from each call, and every other argument is the
     * value stored at construction. Because the three MutableState fields are passed as holders,
     * the callee can read their current values.
     */
    override operator fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int): Any? {
        return modpackListContent(
            hasBackdrop = hasBackdrop,
            backdrop = backdrop,
            isImporting = isImporting,
            packageName = packageName,
            gameVersion = gameVersion,
            onSelect = onSelect,
            targets = targets,
            items = items,
            iconRefreshKey = iconRefreshKey,
            activeModpackName = activeModpackName,
            statusText = statusText,
            onOpenModpack = onOpenModpack,
            launcher = launcher,
            loadingId = loadingId,
            errorMessage = errorMessage,
            downloadPercent = downloadPercent,
            composer = composer,
            paddingValues = paddingValues,
            changed = changed,
        )
    }
}
