package com.minomex.android.ui.screens

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CleaningServices
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.minomex.android.R
import com.minomex.android.settings.AppSettings
import com.minomex.android.settings.rememberSetting
import com.minomex.android.ui.navigation.ROUTE_ABOUT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * The confirm button of the maintenance dialog [dialog]: closes it ([state] back to null), runs [action]
 * (onAction0..3: clear MinoMex, clear .NET, clear the libunity cache, copy resources) off the main thread
 * and shows [message] in the snackbar, or the failure's text. Run by SettingsScreenLambda51.
 */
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
    composableLambdaInstance(-1180051, true, @Composable {
        TextButton(onClick = {
            state.value = null
            val run = when (action) {
                MaintenanceAction.CLEAR_MINOMEX -> onAction0
                MaintenanceAction.CLEAR_DOTNET -> onAction1
                MaintenanceAction.CLEAR_LIBUNITY -> onAction2
                MaintenanceAction.COPY_RESOURCES -> onAction3
            }
            scope.launch {
                val result = withContext(Dispatchers.IO) { runCatching(run) }
                snackbarHostState.showSnackbar(result.fold({ message }, { it.message ?: it.toString() }))
            }
        }) {
            // Clearing deletes; copying only writes.
            Text(stringResource(if (dialog == MaintenanceDialog.COPY_RESOURCES) R.string.confirm_ok else R.string.confirm_delete))
        }
    }).invoke(composer, changed)
}

/**
 * The settings list. flag1..flag7: dynamic colour, liquid glass, animations disabled, floating log,
 * floating mod menu, unstripped libunity, tiered JIT disabled; handler1..7 change them (handler3 only
 * records the animations choice, handler9 then opens the restart dialog); action0 opens the theme picker,
 * handler8 the language picker; action10..13 ask to clear MinoMex, .NET, the libunity cache and to copy
 * resources; flag8: dynamic colour is available (Android 12+); action14 help, action15 About;
 * value1..4: the list's padding start, top, end, bottom in dp. Run by SettingsScreenLambda56.
 */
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
    val s = `ComposableSingletons$SettingsScreenKt`
    composableLambdaInstance(-1180056, true, @Composable {
        // The top inset is kept out of the list: rows never scroll under the see-through top bar.
        LazyColumn(Modifier.padding(top = value2.dp), contentPadding = PaddingValues(start = value1.dp, end = value3.dp, bottom = value4.dp)) {
            item(content = s.`lambda$535979675`)
            item { LinkRow(s.`lambda$1864738278`, stringResource(R.string.settings_theme), stringResource(themeLabel(mode)), null, action0) }
            item { LinkRow(s.`lambda$-1493513433`, stringResource(R.string.settings_language), stringResource(languageLabel(language)), null) { handler8(true) } }
            switchItem(s.`lambda$932575498`, R.string.settings_dynamic_color, R.string.settings_dynamic_color_desc, flag1, flag8, handler1)
            switchItem(s.`lambda$1844737345`, R.string.settings_liquid_glass, R.string.settings_liquid_glass_desc, flag2, true, handler2)
            switchItem(s.`lambda$-556797848`, R.string.settings_animation_disabled, R.string.settings_animation_disabled_desc, flag3, true) {
                handler3(it)
                handler9(true)
            }
            item(content = s.`lambda$1483420245`)
            switchItem(s.`lambda$1316633322`, R.string.settings_floating_log, R.string.settings_floating_log_desc, flag4, true, handler4)
            switchItem(s.`lambda$-2041618389`, R.string.settings_floating_mod_menu, R.string.settings_floating_mod_menu_desc, flag5, true, handler5)
            switchItem(s.`lambda$-1104902804`, R.string.settings_unstripped_libunity, R.string.settings_unstripped_libunity_desc, flag6, true, handler6)
            switchItem(s.`lambda$-168187219`, R.string.settings_disable_tiered_jit, R.string.settings_disable_tiered_jit_desc, flag7, true, handler7)
            item(content = s.`lambda$1872030874`)
            val clean: @Composable () -> Unit = { Icon(Icons.Outlined.CleaningServices, contentDescription = null) }
            item { LinkRow(clean, stringResource(R.string.settings_clear_minomex), stringResource(R.string.settings_clear_minomex_desc), null, action10) }
            item { LinkRow(clean, stringResource(R.string.settings_clear_dotnet), stringResource(R.string.settings_clear_dotnet_desc), null, action11) }
            item { LinkRow(clean, stringResource(R.string.settings_clear_libunity), stringResource(R.string.settings_clear_libunity_desc), null, action12) }
            item { LinkRow(s.`lambda$-728839869`, stringResource(R.string.settings_copy_resources), stringResource(R.string.settings_copy_resources_desc), null, action13) }
            item(content = s.`lambda$56715096`)
            item { LinkRow(s.`lambda$1144591301`, stringResource(R.string.settings_onboarding), stringResource(R.string.settings_onboarding_desc), s.`lambda$1229248390`, action14) }
            item { LinkRow(s.`lambda$2081306886`, stringResource(R.string.nav_about), null, s.`lambda$-2129003321`, action15) }
        }
    }).invoke(composer, changed)
}

/**
 * The settings page's scaffold content: the list (SettingsScreenLambda56) and the restart dialog that
 * turning animations on or off opens. flag1..flag7 as in settingsScreenLambda56, handler1..6 change all but
 * flag3 (animations disabled, saved by the restart dialog); action0 help, action1 About; state1/state2:
 * theme/language picker open, state3: the open MaintenanceDialog's name, state4: restart dialog open,
 * state5: the animations-disabled value waiting for it. Run by SettingsScreenLambda58.
 */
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
    val s = `ComposableSingletons$SettingsScreenKt`
    composableLambdaInstance(-1180058, true, @Composable {
        val direction = LocalLayoutDirection.current
        val ask = { dialog: MaintenanceDialog -> { state3.value = dialog.name } }
        val list = SettingsScreenLambda56(
            mode, language, flag1, flag2, flag3, flag4, flag5, flag6, flag7,
            { state1.value = true }, handler1, handler2, { state5.value = it }, handler3, handler4, handler5, handler6,
            { state2.value = it }, { state4.value = it },
            ask(MaintenanceDialog.CLEAR_MINOMEX), ask(MaintenanceDialog.CLEAR_DOTNET), ask(MaintenanceDialog.CLEAR_LIBUNITY),
            ask(MaintenanceDialog.COPY_RESOURCES), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S, action0, action1,
            paddingValues.calculateStartPadding(direction).value.roundToInt(), paddingValues.calculateTopPadding().value.roundToInt(),
            paddingValues.calculateEndPadding(direction).value.roundToInt(),
            // The page lies under the floating nav bar: keep the last rows above it.
            paddingValues.calculateBottomPadding().value.roundToInt() + NAV_BAR_CLEARANCE,
        )
        (list as @Composable () -> Unit)()
        if (state4.value) {
            val context = LocalContext.current
            AlertDialog(
                onDismissRequest = { state4.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        state4.value = false
                        AppSettings.setAnimationsEnabled(context, !state5.value)
                        // The page changes read the setting when the app starts.
                        (context as? Activity)?.recreate()
                    }, content = s.`lambda$415004207`)
                },
                dismissButton = { TextButton(onClick = { state4.value = false }, content = s.`lambda$-1193826323`) },
                title = s.`lambda$858728392`,
                text = s.`lambda$54313127`,
            )
        }
        // changed carries the padding's bits, which would let this parameterless block skip with stale values:
        // only its force bit is passed on.
    }).invoke(composer, changed and 1)
}

/**
 * The Settings page of the main pager. [selectedGame] is the package whose resources are copied;
 * [onSettingChanged] takes a new ThemeMode or Language; [onOpenHelp] shows the onboarding.
 */
@Composable
fun SettingsScreen(
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    navController: NavHostController,
    selectedGame: String?,
    onSettingChanged: (Any) -> Unit,
    onOpenHelp: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val dynamicColor by rememberSetting(AppSettings::isDynamicColorEnabled)
    val liquidGlass by rememberSetting(AppSettings::isLiquidGlassEnabled)
    val animations by rememberSetting(AppSettings::isAnimationsEnabled)
    val floatingLog by rememberSetting(AppSettings::isFloatingLogEnabled)
    val floatingModMenu by rememberSetting(AppSettings::isFloatingModMenuEnabled)
    val originalLibUnity by rememberSetting(AppSettings::useOriginalLibUnity)
    val noTieredJit by rememberSetting(AppSettings::disableTieredCompilation)
    val themePicker = remember { mutableStateOf(false) }
    val languagePicker = remember { mutableStateOf(false) }
    val maintenance = remember { mutableStateOf<String?>(null) }
    val restart = remember { mutableStateOf(false) }
    val animationsDisabled = remember { mutableStateOf(false) }
    val content = SettingsScreenLambda58(
        themeMode, language,
        dynamicColor, { AppSettings.setDynamicColorEnabled(context, it) },
        liquidGlass, { AppSettings.setLiquidGlassEnabled(context, it) },
        !animations,
        floatingLog, { AppSettings.setFloatingLogEnabled(context, it) },
        floatingModMenu, { AppSettings.setFloatingModMenuEnabled(context, it) },
        originalLibUnity, { AppSettings.setUseOriginalLibUnity(context, it) },
        noTieredJit, { AppSettings.setDisableTieredCompilation(context, it) },
        onOpenHelp, { navController.navigate(ROUTE_ABOUT) },
        themePicker, languagePicker, maintenance, restart, animationsDisabled,
    )
    Scaffold(
        topBar = `ComposableSingletons$SettingsScreenKt`.`lambda$-2145813711`,
        snackbarHost = { SnackbarHost(snackbarHostState, Modifier.padding(bottom = NAV_BAR_CLEARANCE.dp)) },
        containerColor = Color.Transparent,
        content = content as @Composable (PaddingValues) -> Unit,
    )
    if (themePicker.value) {
        ChoiceDialog(stringResource(R.string.settings_theme), AppSettings.ThemeMode.entries, themeMode, ::themeLabel, { themePicker.value = false }) {
            onSettingChanged(it)
        }
    }
    if (languagePicker.value) {
        ChoiceDialog(stringResource(R.string.settings_language), AppSettings.Language.entries, language, ::languageLabel, { languagePicker.value = false }) {
            onSettingChanged(it)
        }
    }
    val open = maintenance.value?.let { name -> MaintenanceDialog.entries.firstOrNull { it.name == name } }
    if (open != null) {
        val game = selectedGame
        val message = stringResource(
            when {
                open == MaintenanceDialog.CLEAR_LIBUNITY && !Maintenance.hasLibUnityCache() -> R.string.clear_libunity_none
                open == MaintenanceDialog.CLEAR_LIBUNITY -> R.string.clear_libunity_done
                open == MaintenanceDialog.COPY_RESOURCES && game == null -> R.string.error
                else -> R.string.done
            },
        )
        val (title, text) = when (open) {
            MaintenanceDialog.CLEAR_MINOMEX -> R.string.confirm_clear_minomex_title to R.string.confirm_clear_minomex_msg
            MaintenanceDialog.CLEAR_DOTNET -> R.string.confirm_clear_dotnet_title to R.string.confirm_clear_dotnet_msg
            MaintenanceDialog.CLEAR_LIBUNITY -> R.string.confirm_clear_libunity_title to R.string.confirm_clear_libunity_msg
            MaintenanceDialog.COPY_RESOURCES -> R.string.confirm_copy_resources_title to R.string.confirm_copy_resources_msg
        }
        @Suppress("UNCHECKED_CAST")
        val confirm = SettingsScreenLambda51(
            { Maintenance.clearMinoMex(context) },
            { Maintenance.clearDotnet() },
            { Maintenance.clearLibUnity() },
            { if (game != null) Maintenance.copyResources(context, game) },
            scope, message, MaintenanceAction.valueOf(open.name), maintenance as MutableState<Any?>, snackbarHostState, open,
        )
        AlertDialog(
            onDismissRequest = { maintenance.value = null },
            confirmButton = confirm as @Composable () -> Unit,
            dismissButton = { TextButton(onClick = { maintenance.value = null }, content = `ComposableSingletons$SettingsScreenKt`.`lambda$-2134965988`) },
            title = { Text(stringResource(title)) },
            text = { Text(stringResource(text)) },
        )
    }
}

/** Space the floating nav bar takes at the bottom of the page (the list's last rows and the snackbar stay above it). */
private const val NAV_BAR_CLEARANCE = 104

@Composable
private fun LinkRow(icon: @Composable () -> Unit, title: String, summary: String?, trailing: (@Composable () -> Unit)?, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = summary?.let { { Text(it) } },
        leadingContent = icon,
        trailingContent = trailing,
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        modifier = Modifier.clickable(onClick = onClick),
    )
}

private fun LazyListScope.switchItem(icon: @Composable () -> Unit, title: Int, summary: Int, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) = item {
    ListItem(
        headlineContent = { Text(stringResource(title)) },
        supportingContent = { Text(stringResource(summary)) },
        leadingContent = icon,
        trailingContent = { Switch(checked = checked, onCheckedChange = null, enabled = enabled) },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        modifier = Modifier.toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onChange),
    )
}

/** A list of choices with the current one marked; choosing one reports it and closes. */
@Composable
private fun <T> ChoiceDialog(title: String, choices: List<T>, current: T, label: (T) -> Int, onClose: () -> Unit, onChoose: (T) -> Unit) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose, content = `ComposableSingletons$SettingsScreenKt`.`lambda$1849921286`) },
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for (choice in choices) {
                    ListItem(
                        headlineContent = { Text(stringResource(label(choice))) },
                        leadingContent = { RadioButton(selected = choice == current, onClick = null) },
                        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
                        modifier = Modifier.selectable(choice == current, role = Role.RadioButton) { onChoose(choice); onClose() },
                    )
                }
            }
        },
    )
}

private fun themeLabel(mode: AppSettings.ThemeMode): Int = when (mode) {
    AppSettings.ThemeMode.SYSTEM -> R.string.theme_system
    AppSettings.ThemeMode.LIGHT -> R.string.theme_light
    AppSettings.ThemeMode.DARK -> R.string.theme_dark
}

private fun languageLabel(language: AppSettings.Language): Int = when (language) {
    AppSettings.Language.SYSTEM -> R.string.lang_system
    AppSettings.Language.ARABIC -> R.string.lang_arabic
    AppSettings.Language.ARABIC_EG -> R.string.lang_arabic_eg
    AppSettings.Language.ARABIC_SA -> R.string.lang_arabic_sa
    AppSettings.Language.CHINESE -> R.string.lang_chinese
    AppSettings.Language.CHINESE_TW -> R.string.lang_chinese_tw
    AppSettings.Language.DUTCH -> R.string.lang_dutch
    AppSettings.Language.ENGLISH -> R.string.lang_english
    AppSettings.Language.FRENCH -> R.string.lang_french
    AppSettings.Language.GERMAN -> R.string.lang_german
    AppSettings.Language.INDONESIAN -> R.string.lang_indonesian
    AppSettings.Language.ITALIAN -> R.string.lang_italian
    AppSettings.Language.JAPANESE -> R.string.lang_japanese
    AppSettings.Language.KOREAN -> R.string.lang_korean
    AppSettings.Language.MALAY -> R.string.lang_malay
    AppSettings.Language.MALAYALAM -> R.string.lang_malayalam
    AppSettings.Language.PORTUGUESE -> R.string.lang_portuguese
    AppSettings.Language.PORTUGUESE_BR -> R.string.lang_portuguese_br
    AppSettings.Language.RUSSIAN -> R.string.lang_russian
    AppSettings.Language.SPANISH -> R.string.lang_spanish
    AppSettings.Language.THAI -> R.string.lang_thai
    AppSettings.Language.TURKISH -> R.string.lang_turkish
    AppSettings.Language.UKRAINIAN -> R.string.lang_ukrainian
    AppSettings.Language.VENETIAN -> R.string.lang_venetian
}
