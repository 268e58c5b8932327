package com.minomex.android.update

import android.content.Context
import android.os.Build
import com.minomex.android.settings.AppSettings
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** The launcher's own versionCode and versionName (src/main/AndroidManifest.xml). */
object AppVersion {
    fun of(context: Context): Pair<Long, String> {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        return code to info.versionName.orEmpty()
    }
}

/** Asks the server (AppSettings.getServerUrl) for the newest release: `GET {server}/api/update`. */
object UpdateCheck {
    /** Blocks; throws when the server can't be reached or answers with something else than an UpdateInfo. */
    fun fetch(context: Context): UpdateInfo {
        val url = URL(AppSettings.getServerUrl(context).trimEnd('/') + "/api/update")
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 5_000
        connection.readTimeout = 10_000
        try {
            val code = connection.responseCode
            check(code == HttpURLConnection.HTTP_OK) { "GET $url answered $code" }
            return parse(connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
        } finally {
            connection.disconnect()
        }
    }

    fun parse(json: String): UpdateInfo {
        val o = JSONObject(json)
        val languages = o.optJSONArray("incompleteLanguages")
        return UpdateInfo(
            versionCode = o.getInt("versionCode"),
            versionName = o.getString("versionName"),
            downloadUrl = o.optString("downloadUrl"),
            changelog = o.optString("changelog"),
            minVersionCode = o.optInt("minVersionCode"),
            announcement = o.optString("announcement"),
            announcementId = o.optString("announcementId"),
            incompleteLanguages = (0 until (languages?.length() ?: 0)).map { languages!!.getString(it) },
        )
    }
}

/** Which of the update dialogs the app shows first. */
enum class UpdatePrompt { BLOCKED, UPDATE, ANNOUNCEMENT, LANGUAGE_INCOMPLETE }

/**
 * The dialog due for [info] with the app at [appVersionCode] and language [languageTag], or null: a version
 * below minVersionCode is blocked; a newer version not skipped ([skippedVersion]) offers the update; an
 * announcement whose id differs from [seenAnnouncementId] is shown; then the language-incomplete notice
 * unless [languageNoticeDone]. One at a time, in this order.
 */
fun duePrompt(
    info: UpdateInfo,
    appVersionCode: Long,
    skippedVersion: Int,
    seenAnnouncementId: String?,
    languageTag: String,
    languageNoticeDone: Boolean,
): UpdatePrompt? = when {
    appVersionCode < info.minVersionCode -> UpdatePrompt.BLOCKED
    info.versionCode > appVersionCode && info.versionCode != skippedVersion -> UpdatePrompt.UPDATE
    info.announcement.isNotBlank() && info.announcementId != seenAnnouncementId -> UpdatePrompt.ANNOUNCEMENT
    !languageNoticeDone && isLanguageIncomplete(info, languageTag) -> UpdatePrompt.LANGUAGE_INCOMPLETE
    else -> null
}

/**
 * Whether the language [tag] (BCP 47, e.g. "pt-BR") is listed in info.incompleteLanguages, either itself or
 * by its bare language ("pt" covers "pt-BR"). The Games page's banner asks the same.
 */
fun isLanguageIncomplete(info: UpdateInfo, tag: String): Boolean {
    val locale = Locale.forLanguageTag(tag)
    return info.incompleteLanguages.any { listed ->
        listed.equals(tag, ignoreCase = true) || (!listed.contains('-') && listed.equals(locale.language, ignoreCase = true))
    }
}

/** The app's language as a tag: the chosen one, or the system's. */
fun appLanguageTag(context: Context): String =
    AppSettings.getLanguage(context).tag.ifEmpty { context.resources.configuration.locales[0].toLanguageTag() }
