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

    private fun prefs(context: Context): SharedPreferences =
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
}
