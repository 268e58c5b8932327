package com.minomex.android.settings

import android.content.Context
import android.content.SharedPreferences

/** The launcher's settings, persisted in SharedPreferences. */
object AppSettings {
    enum class ThemeMode { SYSTEM, LIGHT, DARK }

    /** The UI language; [tag] is the BCP 47 tag, empty for the system language. */
    enum class Language(val tag: String) {
        SYSTEM(""),
        ARABIC("ar"),
        ARABIC_EG("ar-EG"),
        ARABIC_SA("ar-SA"),
        CHINESE("zh-CN"),
        CHINESE_TW("zh-TW"),
        DUTCH("nl"),
        ENGLISH("en"),
        FRENCH("fr"),
        GERMAN("de"),
        INDONESIAN("id"),
        ITALIAN("it"),
        JAPANESE("ja"),
        KOREAN("ko"),
        MALAY("ms"),
        MALAYALAM("ml"),
        PORTUGUESE("pt"),
        PORTUGUESE_BR("pt-BR"),
        RUSSIAN("ru"),
        SPANISH("es"),
        THAI("th"),
        TURKISH("tr"),
        UKRAINIAN("uk"),
        VENETIAN("vec"),
    }

    private const val PREFS = "minomex_settings"

    internal fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun activeModpackKey(packageName: String) = "active_modpack_$packageName"

    /** The active modpack of a game, null for vanilla. */
    fun getActiveModpack(context: Context, packageName: String): String? =
        prefs(context).getString(activeModpackKey(packageName), null)

    /** A null name stores vanilla. */
    fun setActiveModpack(context: Context, packageName: String, name: String?) {
        val editor = prefs(context).edit()
        if (name == null) editor.remove(activeModpackKey(packageName)) else editor.putString(activeModpackKey(packageName), name)
        editor.apply()
    }

    fun getThemeMode(context: Context): ThemeMode =
        prefs(context).getString("theme_mode", null)?.let { runCatching { ThemeMode.valueOf(it) }.getOrNull() } ?: ThemeMode.SYSTEM

    fun setThemeMode(context: Context, mode: ThemeMode) = prefs(context).edit().putString("theme_mode", mode.name).apply()

    fun getLanguage(context: Context): Language =
        prefs(context).getString("language", null)?.let { runCatching { Language.valueOf(it) }.getOrNull() } ?: Language.SYSTEM

    fun setLanguage(context: Context, language: Language) = prefs(context).edit().putString("language", language.name).apply()

    /** Whether the first-run onboarding was finished or skipped. */
    fun isOnboardingDone(context: Context): Boolean = prefs(context).getBoolean("onboarding_done", false)

    fun setOnboardingDone(context: Context, done: Boolean) = prefs(context).edit().putBoolean("onboarding_done", done).apply()

    /** Whether the coach marks over the Games and Modpacks pages were shown once. */
    fun isCoachMarksDone(context: Context): Boolean = prefs(context).getBoolean("coach_marks_done", false)

    fun setCoachMarksDone(context: Context, done: Boolean) = prefs(context).edit().putBoolean("coach_marks_done", done).apply()

    /** Off makes page changes jump instead of animating. */
    fun isAnimationsEnabled(context: Context): Boolean = prefs(context).getBoolean("animations", true)

    fun setAnimationsEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("animations", enabled).apply()

    /** The package of the game chosen on the Games page. */
    fun getSelectedGame(context: Context): String? = prefs(context).getString("selected_game", null)

    fun setSelectedGame(context: Context, packageName: String?) = prefs(context).edit().putString("selected_game", packageName).apply()

    /** The market and update server; a run points it at the stand-in server on this machine. */
    fun getServerUrl(context: Context): String = prefs(context).getString("server_url", null) ?: DEFAULT_SERVER_URL

    fun setServerUrl(context: Context, url: String) = prefs(context).edit().putString("server_url", url).apply()

    /** The text viewer's word wrap. */
    fun isViewerWordWrap(context: Context): Boolean = prefs(context).getBoolean("viewer_word_wrap", false)

    fun setViewerWordWrap(context: Context, on: Boolean) = prefs(context).edit().putBoolean("viewer_word_wrap", on).apply()

    /** The text viewer's line numbers. */
    fun isViewerLineNumbers(context: Context): Boolean = prefs(context).getBoolean("viewer_line_numbers", true)

    fun setViewerLineNumbers(context: Context, on: Boolean) = prefs(context).edit().putBoolean("viewer_line_numbers", on).apply()

    /** The log viewer follows the end of the log. */
    fun isLogAutoScroll(context: Context): Boolean = prefs(context).getBoolean("log_auto_scroll", true)

    fun setLogAutoScroll(context: Context, on: Boolean) = prefs(context).edit().putBoolean("log_auto_scroll", on).apply()

    /** The log viewer's word wrap. */
    fun isLogWordWrap(context: Context): Boolean = prefs(context).getBoolean("log_word_wrap", true)

    fun setLogWordWrap(context: Context, on: Boolean) = prefs(context).edit().putBoolean("log_word_wrap", on).apply()

    /** The log viewer's line numbers. */
    fun isLogLineNumbers(context: Context): Boolean = prefs(context).getBoolean("log_line_numbers", false)

    fun setLogLineNumbers(context: Context, on: Boolean) = prefs(context).edit().putBoolean("log_line_numbers", on).apply()

    const val DEFAULT_SERVER_URL = "http://localhost:8765"

    // Settings page: appearance, in-game options, update check.

    /** Material You colours from the wallpaper (Android 12+) instead of the app's own scheme. */
    fun isDynamicColorEnabled(context: Context): Boolean = prefs(context).getBoolean("dynamic_color", false)

    fun setDynamicColorEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("dynamic_color", enabled).apply()

    /** The nav bar's liquid glass (blur and lens over the pages); off draws a plain bar. */
    fun isLiquidGlassEnabled(context: Context): Boolean = prefs(context).getBoolean("liquid_glass", true)

    fun setLiquidGlassEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("liquid_glass", enabled).apply()

    /** In game: the game activity opens LogOverlayActivity over the game for its package's log. */
    fun isFloatingLogEnabled(context: Context): Boolean = prefs(context).getBoolean("floating_log", false)

    fun setFloatingLogEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("floating_log", enabled).apply()

    /** In game: the game process shows the floating mod menu. */
    fun isFloatingModMenuEnabled(context: Context): Boolean = prefs(context).getBoolean("floating_mod_menu", true)

    fun setFloatingModMenuEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("floating_mod_menu", enabled).apply()

    /** In game: FusionConfig.useOriginalLibUnity, the unstripped libunity.so instead of the game's own. */
    fun useOriginalLibUnity(context: Context): Boolean = prefs(context).getBoolean("use_original_libunity", false)

    fun setUseOriginalLibUnity(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("use_original_libunity", enabled).apply()

    /** In game: FusionConfig.disableTieredCompilation for the .NET runtime. */
    fun disableTieredCompilation(context: Context): Boolean = prefs(context).getBoolean("disable_tiered_compilation", false)

    fun setDisableTieredCompilation(context: Context, disabled: Boolean) = prefs(context).edit().putBoolean("disable_tiered_compilation", disabled).apply()

    /** The update versionCode the user skipped; 0 when none. */
    fun getSkippedUpdateVersion(context: Context): Int = prefs(context).getInt("skipped_update_version", 0)

    fun setSkippedUpdateVersion(context: Context, versionCode: Int) = prefs(context).edit().putInt("skipped_update_version", versionCode).apply()

    /** The id of the last announcement shown, so each is shown once. */
    fun getSeenAnnouncementId(context: Context): String? = prefs(context).getString("seen_announcement", null)

    fun setSeenAnnouncementId(context: Context, id: String) = prefs(context).edit().putString("seen_announcement", id).apply()
}
