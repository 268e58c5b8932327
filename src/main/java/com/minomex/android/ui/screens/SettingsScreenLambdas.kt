/*
 * Builds the Settings page of the main pager. SettingsScreen reads each stored setting, keeps the
 * picker, restart and maintenance dialog states in remembered MutableStates, and passes them to
 * SettingsPageContent as the Scaffold content. That content builds a SettingsList whose row and
 * switch callbacks mostly just write those states. SettingsScreen then reads them on recomposition
 * to show the theme or language ChoiceDialog, or a maintenance AlertDialog whose confirm button,
 * MaintenanceConfirmButton, runs the chosen job on the IO dispatcher and reports in the snackbar.
 * An animations change is only staged, then saved when the restart dialog is confirmed.
 */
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
 * off the main thread and shows [message] in the snackbar, or the failure's text. Run by MaintenanceConfirmButton.
 */
fun maintenanceConfirmButton(
    clearMinoMex: () -> Unit,
    clearDotnet: () -> Unit,
    clearLibUnity: () -> Unit,
    copyResources: () -> Unit,
    scope: CoroutineScope,
    message: String,
    action: MaintenanceAction,
    state: MutableState<Any?>,
    snackbarHostState: SnackbarHostState,
    dialog: MaintenanceDialog,
    composer: Composer,
    changed: Int,
) {
    // The button is wrapped in a composable lambda and invoked at once with the caller's composer
    // and changed bits, so it composes as part of the dialog's confirmButton slot.
    composableLambdaInstance(-1180051, true, @Composable {
        // Clearing the state first closes the dialog as soon as the tap lands, because
        // SettingsScreen only shows it while the maintenance name is non-null; the job's outcome
        // arrives later as a snackbar.
        TextButton(onClick = {
            state.value = null
            val run = when (action) {
                // This when is used as a value and has no else branch, so adding a
                // MaintenanceAction entry fails to compile until it is mapped to one of the four
                // handlers here.
                MaintenanceAction.CLEAR_MINOMEX -> clearMinoMex
                MaintenanceAction.CLEAR_DOTNET -> clearDotnet
                MaintenanceAction.CLEAR_LIBUNITY -> clearLibUnity
                // The copyResources handler passed by SettingsScreen does nothing when no game is
                // selected; it returns normally, so the result is a success and the snackbar shows
                // the message chosen for that case.
                MaintenanceAction.COPY_RESOURCES -> copyResources
            }
            scope.launch {
                // runCatching runs the job on Dispatchers.IO and turns any thrown exception into a
                // failed Result, so a failing delete or copy ends up as snackbar text and does not
                // crash the coroutine.
                val result = withContext(Dispatchers.IO) { runCatching(run) }
                // On success the caller's prepared message is shown; on failure the exception's
                // message, or its toString when the message is null. showSnackbar suspends until
                // the snackbar is dismissed.
                snackbarHostState.showSnackbar(result.fold({ message }, { it.message ?: it.toString() }))
            }
        }) {
            // Clearing deletes; copying only writes.
            Text(stringResource(if (dialog == MaintenanceDialog.COPY_RESOURCES) R.string.confirm_ok else R.string.confirm_delete))
        }
    }).invoke(composer, changed)
}

/**
 * The settings list. onAnimationsDisabled only records the animations choice, onRestartDialog then opens the
 * restart dialog; the onClear.. and onCopyResources actions ask first; dynamicColorAvailable: Android 12+;
 * the paddings are in dp. Run by SettingsList.
 */
fun settingsList(
    mode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    dynamicColor: Boolean,
    liquidGlass: Boolean,
    animationsDisabled: Boolean,
    floatingLog: Boolean,
    floatingModMenu: Boolean,
    originalLibUnity: Boolean,
    noTieredJit: Boolean,
    onPickTheme: () -> Unit,
    onDynamicColor: (Boolean) -> Unit,
    onLiquidGlass: (Boolean) -> Unit,
    onAnimationsDisabled: (Boolean) -> Unit,
    onFloatingLog: (Boolean) -> Unit,
    onFloatingModMenu: (Boolean) -> Unit,
    onOriginalLibUnity: (Boolean) -> Unit,
    onNoTieredJit: (Boolean) -> Unit,
    onLanguagePicker: (Boolean) -> Unit,
    onRestartDialog: (Boolean) -> Unit,
    onClearMinoMex: () -> Unit,
    onClearDotnet: () -> Unit,
    onClearLibUnity: () -> Unit,
    onCopyResources: () -> Unit,
    dynamicColorAvailable: Boolean,
    onOpenHelp: () -> Unit,
    onOpenAbout: () -> Unit,
    paddingStart: Int,
    paddingTop: Int,
    paddingEnd: Int,
    paddingBottom: Int,
    composer: Composer,
    changed: Int,
) {
    // s supplies the prebuilt header items, icons and chevrons that the rows below reuse.
    val s = `ComposableSingletons$SettingsScreenKt`
    // The list is built inside a composable lambda that is invoked immediately with the given
    // composer and changed bits.
    composableLambdaInstance(-1180056, true, @Composable {
        // The top inset is kept out of the list: rows never scroll under the see-through top bar.
        LazyColumn(Modifier.padding(top = paddingTop.dp), contentPadding = PaddingValues(start = paddingStart.dp, end = paddingEnd.dp, bottom = paddingBottom.dp)) {
            // Section headers are whole prebuilt item contents, not rows with click handlers.
            item(content = s.appearanceHeader)
            // The summary is the current mode's label. A tap calls onPickTheme, which
            // settingsPageContent wires to set themePicker to true, and SettingsScreen then shows
            // the theme ChoiceDialog.
            item { LinkRow(s.themeIcon, stringResource(R.string.settings_theme), stringResource(themeLabel(mode)), null, onPickTheme) }
            // Passing true to onLanguagePicker sets languagePicker, which makes SettingsScreen
            // show the language ChoiceDialog.
            item { LinkRow(s.languageIcon, stringResource(R.string.settings_language), stringResource(languageLabel(language)), null) { onLanguagePicker(true) } }
            // This is the only switch that can be disabled. settingsPageContent passes SDK_INT >=
            // S, so on older systems the row ignores taps and the switch is drawn disabled.
            switchItem(s.dynamicColorIcon, R.string.settings_dynamic_color, R.string.settings_dynamic_color_desc, dynamicColor, dynamicColorAvailable, onDynamicColor)
            switchItem(s.liquidGlassIcon, R.string.settings_liquid_glass, R.string.settings_liquid_glass_desc, liquidGlass, true, onLiquidGlass)
            // The new value is first stored as pending, then the restart dialog opens, so its
            // confirm button reads the new value. The switch stays bound to the saved setting:
            // with animations on, a tap stages true, and Cancel leaves the switch off.
            switchItem(s.animationsIcon, R.string.settings_animation_disabled, R.string.settings_animation_disabled_desc, animationsDisabled, true) {
                onAnimationsDisabled(it)
                onRestartDialog(true)
            }
            // The four switches in this section are always enabled, and their handlers are
            // AppSettings setters passed down from SettingsScreen, so each tap is saved at once.
            item(content = s.inGameHeader)
            switchItem(s.floatingLogIcon, R.string.settings_floating_log, R.string.settings_floating_log_desc, floatingLog, true, onFloatingLog)
            switchItem(s.floatingModMenuIcon, R.string.settings_floating_mod_menu, R.string.settings_floating_mod_menu_desc, floatingModMenu, true, onFloatingModMenu)
            switchItem(s.originalLibUnityIcon, R.string.settings_unstripped_libunity, R.string.settings_unstripped_libunity_desc, originalLibUnity, true, onOriginalLibUnity)
            switchItem(s.noTieredJitIcon, R.string.settings_disable_tiered_jit, R.string.settings_disable_tiered_jit_desc, noTieredJit, true, onNoTieredJit)
            // Rows in this section delete or copy nothing themselves. Their handlers come from ask
            // in settingsPageContent and only record which confirmation dialog to open.
            item(content = s.maintenanceHeader)
            // One icon lambda serves all three clearing rows. contentDescription is null because
            // the row's title already describes it.
            val clean: @Composable () -> Unit = { Icon(Icons.Outlined.CleaningServices, contentDescription = null) }
            item { LinkRow(clean, stringResource(R.string.settings_clear_minomex), stringResource(R.string.settings_clear_minomex_desc), null, onClearMinoMex) }
            item { LinkRow(clean, stringResource(R.string.settings_clear_dotnet), stringResource(R.string.settings_clear_dotnet_desc), null, onClearDotnet) }
            item { LinkRow(clean, stringResource(R.string.settings_clear_libunity), stringResource(R.string.settings_clear_libunity_desc), null, onClearLibUnity) }
            // Copying resources is the only maintenance row with its own icon, and its dialog uses
            // an OK label rather than a delete label.
            item { LinkRow(s.copyResourcesIcon, stringResource(R.string.settings_copy_resources), stringResource(R.string.settings_copy_resources_desc), null, onCopyResources) }
            // Both rows in this section carry a trailing chevron from s, the only LinkRows that
            // do.
            item(content = s.aboutHeader)
            item { LinkRow(s.onboardingIcon, stringResource(R.string.settings_onboarding), stringResource(R.string.settings_onboarding_desc), s.onboardingChevron, onOpenHelp) }
            // A null summary gives the About row no supporting line. onOpenAbout navigates to
            // ROUTE_ABOUT through the NavHostController held by SettingsScreen.
            item { LinkRow(s.aboutIcon, stringResource(R.string.nav_about), null, s.aboutChevron, onOpenAbout) }
        }
    }).invoke(composer, changed)
}

/**
 * The settings page's scaffold content: the list (SettingsList) and the restart dialog that turning animations
 * on or off opens, which saves animationsDisabled; pendingAnimationsDisabled is the value waiting for it and
 * maintenance the open MaintenanceDialog's name. Run by SettingsPageContent.
 */
fun settingsPageContent(
    mode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    dynamicColor: Boolean,
    onDynamicColor: (Boolean) -> Unit,
    liquidGlass: Boolean,
    onLiquidGlass: (Boolean) -> Unit,
    animationsDisabled: Boolean,
    floatingLog: Boolean,
    onFloatingLog: (Boolean) -> Unit,
    floatingModMenu: Boolean,
    onFloatingModMenu: (Boolean) -> Unit,
    originalLibUnity: Boolean,
    onOriginalLibUnity: (Boolean) -> Unit,
    noTieredJit: Boolean,
    onNoTieredJit: (Boolean) -> Unit,
    onOpenHelp: () -> Unit,
    onOpenAbout: () -> Unit,
    themePicker: MutableState<Boolean>,
    languagePicker: MutableState<Boolean>,
    maintenance: MutableState<String?>,
    restart: MutableState<Boolean>,
    pendingAnimationsDisabled: MutableState<Boolean>,
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    // s provides the restart dialog's texts and title used below.
    val s = `ComposableSingletons$SettingsScreenKt`
    composableLambdaInstance(-1180058, true, @Composable {
        // The layout direction decides which physical side is start and which is end, so in a
        // right-to-left layout the start padding is taken from the right edge.
        val direction = LocalLayoutDirection.current
        // ask returns a handler rather than running one. Each handler stores the dialog's name,
        // not the enum, because maintenance is a MutableState<String?>; SettingsScreen maps the
        // name back.
        val ask = { dialog: MaintenanceDialog -> { maintenance.value = dialog.name } }
        // Paddings cross into SettingsList as whole dp counts, e.g. 24.6dp becomes 25. The bottom
        // value also adds NAV_BAR_CLEARANCE: a 48dp inset gives 48 + 104 = 152.
        val list = SettingsList(
            mode, language, dynamicColor, liquidGlass, animationsDisabled, floatingLog, floatingModMenu, originalLibUnity, noTieredJit,
            { themePicker.value = true }, onDynamicColor, onLiquidGlass, { pendingAnimationsDisabled.value = it }, onFloatingLog, onFloatingModMenu, onOriginalLibUnity, onNoTieredJit,
            { languagePicker.value = it }, { restart.value = it },
            ask(MaintenanceDialog.CLEAR_MINOMEX), ask(MaintenanceDialog.CLEAR_DOTNET), ask(MaintenanceDialog.CLEAR_LIBUNITY),
            ask(MaintenanceDialog.COPY_RESOURCES), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S, onOpenHelp, onOpenAbout,
            paddingValues.calculateStartPadding(direction).value.roundToInt(), paddingValues.calculateTopPadding().value.roundToInt(),
            paddingValues.calculateEndPadding(direction).value.roundToInt(),
            // The page lies under the floating nav bar: keep the last rows above it.
            paddingValues.calculateBottomPadding().value.roundToInt() + NAV_BAR_CLEARANCE,
        )
        (list as @Composable () -> Unit)()
        // Only the animations switch sets restart to true.
        if (restart.value) {
            val context = LocalContext.current
            // Dismissing or cancelling only closes the dialog and leaves the pending value
            // unsaved. Confirm saves its negation, because the setting is stored as enabled:
            // pending true calls setAnimationsEnabled(false). Recreate runs only when the context
            // is an Activity.
            AlertDialog(
                onDismissRequest = { restart.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        restart.value = false
                        AppSettings.setAnimationsEnabled(context, !pendingAnimationsDisabled.value)
                        // The page changes read the setting when the app starts.
                        (context as? Activity)?.recreate()
                    }, content = s.restartNowText)
                },
                dismissButton = { TextButton(onClick = { restart.value = false }, content = s.restartCancelText) },
                title = s.restartTitle,
                text = s.restartMessage,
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
    // The context is captured by the setting setters and maintenance jobs built below.
    val context = LocalContext.current
    // Jobs launched in this scope belong to the screen's composition and are cancelled when it
    // leaves.
    val scope = rememberCoroutineScope()
    // remember keeps a single host across recompositions, so the snackbar launched by the confirm
    // button appears in the same host the Scaffold shows.
    val snackbarHostState = remember { SnackbarHostState() }
    val dynamicColor by rememberSetting(AppSettings::isDynamicColorEnabled)
    val liquidGlass by rememberSetting(AppSettings::isLiquidGlassEnabled)
    // Animations are stored as enabled, but the page works with disabled, so the value is negated
    // when passed down.
    val animations by rememberSetting(AppSettings::isAnimationsEnabled)
    val floatingLog by rememberSetting(AppSettings::isFloatingLogEnabled)
    val floatingModMenu by rememberSetting(AppSettings::isFloatingModMenuEnabled)
    val originalLibUnity by rememberSetting(AppSettings::useOriginalLibUnity)
    val noTieredJit by rememberSetting(AppSettings::disableTieredCompilation)
    // The dialog states live here, not in the page content, so both the Scaffold content that sets
    // them and the dialogs below that read them share the same instances.
    val themePicker = remember { mutableStateOf(false) }
    val languagePicker = remember { mutableStateOf(false) }
    // null means no maintenance dialog is open; otherwise it holds a MaintenanceDialog name.
    val maintenance = remember { mutableStateOf<String?>(null) }
    val restart = remember { mutableStateOf(false) }
    val pendingAnimationsDisabled = remember { mutableStateOf(false) }
    // Each flag is followed by its setter except !animations, which has none; that setting is
    // saved only from the restart dialog in settingsPageContent.
    val content = SettingsPageContent(
        themeMode, language,
        dynamicColor, { AppSettings.setDynamicColorEnabled(context, it) },
        liquidGlass, { AppSettings.setLiquidGlassEnabled(context, it) },
        !animations,
        floatingLog, { AppSettings.setFloatingLogEnabled(context, it) },
        floatingModMenu, { AppSettings.setFloatingModMenuEnabled(context, it) },
        originalLibUnity, { AppSettings.setUseOriginalLibUnity(context, it) },
        noTieredJit, { AppSettings.setDisableTieredCompilation(context, it) },
        onOpenHelp, { navController.navigate(ROUTE_ABOUT) },
        themePicker, languagePicker, maintenance, restart, pendingAnimationsDisabled,
    )
    // The container is transparent so the page background shows through. The snackbar host is
    // lifted by NAV_BAR_CLEARANCE to stay above the floating nav bar.
    Scaffold(
        topBar = `ComposableSingletons$SettingsScreenKt`.settingsTopBar,
        snackbarHost = { SnackbarHost(snackbarHostState, Modifier.padding(bottom = NAV_BAR_CLEARANCE.dp)) },
        containerColor = Color.Transparent,
        content = content as @Composable (PaddingValues) -> Unit,
    )
    // The dialog closes itself after a choice, because ChoiceDialog calls onChoose and then
    // onClose.
    if (themePicker.value) {
        ChoiceDialog(stringResource(R.string.settings_theme), AppSettings.ThemeMode.entries, themeMode, ::themeLabel, { themePicker.value = false }) {
            // The chosen ThemeMode is not saved here; onSettingChanged decides what to do with it.
            onSettingChanged(it)
        }
    }
    if (languagePicker.value) {
        ChoiceDialog(stringResource(R.string.settings_language), AppSettings.Language.entries, language, ::languageLabel, { languagePicker.value = false }) {
            // The chosen Language goes through the same onSettingChanged handler as the theme, so
            // that handler must tell them apart by type.
            onSettingChanged(it)
        }
    }
    // A stored name that matches no MaintenanceDialog gives null, and then no dialog is shown.
    val open = maintenance.value?.let { name -> MaintenanceDialog.entries.firstOrNull { it.name == name } }
    if (open != null) {
        // The snackbar text is chosen when the dialog is composed, before the job runs. On success
        // the job's own outcome does not change it.
        val message = stringResource(
            when {
                // The libUnity cache is checked when the dialog is composed. With no cache, the
                // job still runs, but the snackbar says there was nothing to clear.
                open == MaintenanceDialog.CLEAR_LIBUNITY && !Maintenance.hasLibUnityCache() -> R.string.clear_libunity_none
                open == MaintenanceDialog.CLEAR_LIBUNITY -> R.string.clear_libunity_done
                // With no selected game the copy job does nothing and succeeds, so this error text
                // is what tells the user that nothing was copied.
                open == MaintenanceDialog.COPY_RESOURCES && selectedGame == null -> R.string.error
                else -> R.string.done
            },
        )
        // The title and text resources follow the open dialog. This when has no else, so each new
        // MaintenanceDialog entry needs a pair here.
        val (title, text) = when (open) {
            MaintenanceDialog.CLEAR_MINOMEX -> R.string.confirm_clear_minomex_title to R.string.confirm_clear_minomex_msg
            MaintenanceDialog.CLEAR_DOTNET -> R.string.confirm_clear_dotnet_title to R.string.confirm_clear_dotnet_msg
            MaintenanceDialog.CLEAR_LIBUNITY -> R.string.confirm_clear_libunity_title to R.string.confirm_clear_libunity_msg
            MaintenanceDialog.COPY_RESOURCES -> R.string.confirm_copy_resources_title to R.string.confirm_copy_resources_msg
        }
        // The cast lets the String? state fit the button's MutableState<Any?> parameter; the
        // button only writes null into it. valueOf throws unless MaintenanceAction has an entry
        // with the same name as the open dialog.
        @Suppress("UNCHECKED_CAST")
        val confirm = MaintenanceConfirmButton(
            { Maintenance.clearMinoMex(context) },
            { Maintenance.clearDotnet() },
            { Maintenance.clearLibUnity() },
            { if (selectedGame != null) Maintenance.copyResources(context, selectedGame) },
            scope, message, MaintenanceAction.valueOf(open.name), maintenance as MutableState<Any?>, snackbarHostState, open,
        )
        // Dismissing the dialog or tapping No clears the state, so the dialog closes without any
        // job running.
        AlertDialog(
            onDismissRequest = { maintenance.value = null },
            confirmButton = confirm as @Composable () -> Unit,
            dismissButton = { TextButton(onClick = { maintenance.value = null }, content = `ComposableSingletons$SettingsScreenKt`.maintenanceNoText) },
            title = { Text(stringResource(title)) },
            text = { Text(stringResource(text)) },
        )
    }
}

/** Space the floating nav bar takes at the bottom of the page (the list's last rows and the snackbar stay above it). */
private const val NAV_BAR_CLEARANCE = 104

/**
 * A clickable row whose summary line and trailing content are optional: a null summary leaves out
 * the supporting line, and a null trailing leaves out the chevron.
 */
@Composable
private fun LinkRow(icon: @Composable () -> Unit, title: String, summary: String?, trailing: (@Composable () -> Unit)?, onClick: () -> Unit) {
    // The transparent container lets rows show the page background.
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = summary?.let { { Text(it) } },
        leadingContent = icon,
        trailingContent = trailing,
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        modifier = Modifier.clickable(onClick = onClick),
    )
}

/**
 * Adds one list item. The whole row is toggleable with Role.Switch, and the Switch's own
 * onCheckedChange is null, so a tap anywhere calls onChange once. When enabled is false, both
 * ignore taps.
 */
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
    // The only button is Cancel, which just closes; a choice is made by tapping a row.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose, content = `ComposableSingletons$SettingsScreenKt`.choiceCancelText) },
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Each choice becomes one row. The column scrolls so every entry stays reachable;
                // the language list has 24 of them.
                for (choice in choices) {
                    // RadioButton's onClick is null, so the row's selectable handles taps. Tapping
                    // the current choice still reports it and closes.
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

/**
 * Maps each mode to the string resource id shown as the theme row's summary and in the picker.
 * With no else branch, a new ThemeMode needs an entry here.
 */
private fun themeLabel(mode: AppSettings.ThemeMode): Int = when (mode) {
    AppSettings.ThemeMode.SYSTEM -> R.string.theme_system
    AppSettings.ThemeMode.LIGHT -> R.string.theme_light
    AppSettings.ThemeMode.DARK -> R.string.theme_dark
}

/**
 * Maps each of the 24 Language entries to the string resource id of its label. With no else
 * branch, a new language must be added here before the code compiles.
 */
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
