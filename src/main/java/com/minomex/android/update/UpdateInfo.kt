package com.minomex.android.update

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * What the server's `GET /api/update` answers: the newest launcher release, the oldest one still allowed to
 * run (older ones are blocked), the current announcement and the languages whose texts are incomplete.
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val changelog: String,
    val minVersionCode: Int,
    val announcement: String,
    val announcementId: String,
    val incompleteLanguages: List<String>,
)

/** The last update check's answer, read by the screens that show it; null until a check succeeds. */
object UpdateState {
    var info: UpdateInfo? by mutableStateOf(null)
}
