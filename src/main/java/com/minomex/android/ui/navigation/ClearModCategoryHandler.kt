package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope

/**
 * Action with no arguments that forwards its captured values to handleClearModCategory.
 * packageName and modpackName are both Strings, not callbacks, and must stay in this order.
 */
class ClearModCategoryHandler(
    val packageName: String,
    val modpackName: String,
    val context: Context,
    val scope: CoroutineScope,
    val changeCount: MutableState<Float>,
    val pendingMod: MutableState<ModpackMod?>,
    val modpackManager: ModpackManager,
) : Function0<Unit> {
    override fun invoke() {
        handleClearModCategory(
            packageName,
            modpackName,
            context,
            scope,
            changeCount,
            pendingMod,
            modpackManager,
        )
    }
}
