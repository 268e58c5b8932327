/*
 * Holds the arguments of modpackListItems and applies them to a LazyListScope when invoked, so the
 * list's items can be declared from stored data and shared state.
 */
package com.minomex.android.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.minomex.android.ui.onboarding.CoachMarkTargets
import java.util.UUID
import kotlin.jvm.functions.Function1

/**
 * Unlike the Composer-taking wrappers, it gets no Composer or Int; the LazyListScope is its only
 * input at call time.
 */
class ModpackListItemsContent(
    val packageName: String,
    val items: List<*>,
    val gameVersion: String,
    val onSelect: Function1<*, *>,
    val targets: CoachMarkTargets,
    val iconRefreshKey: Int,
    val activeModpackName: String,
    val statusText: String,
    val onOpenModpack: Function1<*, *>,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val loadingId: MutableState<UUID?>,
    val errorMessage: MutableState<String?>,
    val downloadPercent: MutableState<Int?>
) : Function1<LazyListScope, Any?> {
    /**
     * loadingId, errorMessage and downloadPercent are passed as holders, so modpackListItems sees
     * any change to their values on the next invocation without a new object being built.
     */
    override operator fun invoke(lazyListScope: LazyListScope): Any? {
        return modpackListItems(
            packageName = packageName,
            items = items,
            gameVersion = gameVersion,
            onSelect = onSelect,
            targets = targets,
            iconRefreshKey = iconRefreshKey,
            activeModpackName = activeModpackName,
            statusText = statusText,
            onOpenModpack = onOpenModpack,
            launcher = launcher,
            loadingId = loadingId,
            errorMessage = errorMessage,
            downloadPercent = downloadPercent,
            lazyListScope = lazyListScope,
        )
    }
}
