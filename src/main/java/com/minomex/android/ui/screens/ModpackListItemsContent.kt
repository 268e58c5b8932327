package com.minomex.android.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.minomex.android.ui.onboarding.CoachMarkTargets
import java.util.UUID
import kotlin.jvm.functions.Function1

/**
 * Builds items for a lazy list. Given a LazyListScope, it forwards the bound arguments to
 * modpackListItems.
 */
class ModpackListItemsContent(
    val text: String,
    val items: List<*>,
    val text1: String,
    val onSelect: Function1<*, *>,
    val targets: CoachMarkTargets,
    val count: Int,
    val text2: String,
    val text3: String,
    val onAction: Function1<*, *>,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val state: MutableState<UUID?>,
    val state1: MutableState<String?>,
    val state2: MutableState<Int?>
) : Function1<LazyListScope, Any?> {
    override operator fun invoke(lazyListScope: LazyListScope): Any? {
        // Each call declares items into the scope it is given. Nothing is kept between calls, so
        // every item is declared again.
        return modpackListItems(
            text = text,
            items = items,
            text1 = text1,
            onSelect = onSelect,
            targets = targets,
            count = count,
            text2 = text2,
            text3 = text3,
            onAction = onAction,
            launcher = launcher,
            state = state,
            state1 = state1,
            state2 = state2,
            lazyListScope = lazyListScope,
        )
    }
}
