package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

/** The maintenance confirmation; run by SettingsScreenLambda51. */
fun settingsScreenLambda51(
    onAction0: () -> Unit,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    scope: CoroutineScope,
    message: String,
    action: MaintenanceAction,
    state: MutableState<Any?>,
    snackbarHostState: SnackbarHostState,
    dialog: MaintenanceDialog,
    composer: Composer,
    changed: Int,
) {
    // TODO [settings]
}

/** The settings list; run by SettingsScreenLambda56. */
fun settingsScreenLambda56(
    mode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    flag1: Boolean,
    flag2: Boolean,
    flag3: Boolean,
    flag4: Boolean,
    flag5: Boolean,
    flag6: Boolean,
    flag7: Boolean,
    action0: () -> Unit,
    handler1: (Boolean) -> Unit,
    handler2: (Boolean) -> Unit,
    handler3: (Boolean) -> Unit,
    handler4: (Boolean) -> Unit,
    handler5: (Boolean) -> Unit,
    handler6: (Boolean) -> Unit,
    handler7: (Boolean) -> Unit,
    handler8: (Boolean) -> Unit,
    handler9: (Boolean) -> Unit,
    action10: () -> Unit,
    action11: () -> Unit,
    action12: () -> Unit,
    action13: () -> Unit,
    flag8: Boolean,
    action14: () -> Unit,
    action15: () -> Unit,
    value1: Int,
    value2: Int,
    value3: Int,
    value4: Int,
    composer: Composer,
    changed: Int,
) {
    // TODO [settings]
}

/** The settings screen's scaffold content; run by SettingsScreenLambda58. */
fun settingsScreenLambda58(
    mode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    flag1: Boolean,
    handler1: (Boolean) -> Unit,
    flag2: Boolean,
    handler2: (Boolean) -> Unit,
    flag3: Boolean,
    flag4: Boolean,
    handler3: (Boolean) -> Unit,
    flag5: Boolean,
    handler4: (Boolean) -> Unit,
    flag6: Boolean,
    handler5: (Boolean) -> Unit,
    flag7: Boolean,
    handler6: (Boolean) -> Unit,
    action0: () -> Unit,
    action1: () -> Unit,
    state1: MutableState<Boolean>,
    state2: MutableState<Boolean>,
    state3: MutableState<String?>,
    state4: MutableState<Boolean>,
    state5: MutableState<Boolean>,
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    // TODO [settings]
}

/** The Settings page of the main pager. */
@Composable
fun SettingsScreen(
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    navController: NavHostController,
) {
    // TODO [settings]
}
