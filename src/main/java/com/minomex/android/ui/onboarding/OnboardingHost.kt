/*
 * Shows first-run onboarding as six fixed pages from the pages list. A saved index moves with Back
 * and Next until Next on the last page, or Skip, calls onFinish. Most pages show their picture,
 * title and body. The permission page adds a grant button or a granted note. The game page renders
 * from the games and scanning values the caller supplies, and onScanAgain asks for a rescan. The
 * host keeps no other state, so the caller owns detection and what finishing means.
 */
package com.minomex.android.ui.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.minomex.android.GameDetector
import com.minomex.android.R

/**
 * picture, title and body are resource ids; a body of 0 marks a page whose text is built below
 * rather than read from resources.
 */
private class OnboardingPage(val picture: Int, val title: Int, val body: Int)

/**
 * The list order is the page order; the when below tells pages apart by picture, so the permission
 * and game pictures must not be reused by other pages.
 */
private val pages = listOf(
    OnboardingPage(R.drawable.onboarding_welcome, R.string.onboarding_welcome_title, R.string.onboarding_welcome_body),
    OnboardingPage(R.drawable.onboarding_permission, R.string.onboarding_permission_title, R.string.onboarding_permission_body),
    OnboardingPage(R.drawable.onboarding_game, R.string.onboarding_game_title, 0),
    OnboardingPage(R.drawable.onboarding_first_launch, R.string.onboarding_first_launch_title, R.string.onboarding_first_launch_body),
    OnboardingPage(R.drawable.onboarding_crash_logs, R.string.onboarding_crash_logs_title, R.string.onboarding_crash_logs_body),
    OnboardingPage(R.drawable.onboarding_troubleshooting, R.string.onboarding_troubleshooting_title, R.string.onboarding_troubleshooting_body),
)

/** The first-run onboarding: one page at a time, with Back, Next (Done on the last page) and Skip. */
@Composable
fun OnboardingHost(
    games: List<GameDetector.DetectedGame>,
    scanning: Boolean,
    onScanAgain: () -> Unit,
    onFinish: () -> Unit,
) {
    val context = LocalContext.current
    /**
     * rememberSaveable keeps the current page across configuration changes; Back only shows above
     * 0, so index never goes negative and pages[index] stays in range.
     */
    var index by rememberSaveable { mutableIntStateOf(0) }
    val page = pages[index]
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            Modifier.safeDrawingPadding().verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Passes a one-based step and the total, so the first page gets 1 and 6.
                Text(stringResource(R.string.onboarding_step_of, index + 1, pages.size), Modifier.weight(1f),
                    style = MaterialTheme.typography.labelLarge)
                // Skip calls the same onFinish as Done on the last page, so the caller cannot tell
                // a skipped onboarding from a finished one.
                TextButton(onClick = onFinish) { Text(stringResource(R.string.onboarding_skip)) }
            }
            Image(painterResource(page.picture), null, Modifier.fillMaxWidth().height(200.dp))
            Text(stringResource(page.title), style = MaterialTheme.typography.headlineSmall)
            // The game page has body 0, so it must keep its own branch; falling into the else
            // branch would ask for string resource 0.
            when (page.picture) {
                R.drawable.onboarding_permission -> {
                    Text(stringResource(page.body), textAlign = TextAlign.Center)
                    // The launcher's folder lies in the shared storage, so access means that its root is writable.
                    if (Environment.getExternalStorageDirectory().canWrite()) {
                        Text(stringResource(R.string.onboarding_permission_granted), color = MaterialTheme.colorScheme.tertiary)
                    } else {
                        Button(onClick = {
                            context.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:${context.packageName}")))
                        }) { Text(stringResource(R.string.onboarding_permission_title)) }
                    }
                }
                R.drawable.onboarding_game -> when {
                    // scanning is tested first, so an empty list during a scan shows progress
                    // rather than the missing message; once games are found, their labels are
                    // joined with joinToString's default comma-and-space separator.
                    scanning -> {
                        CircularProgressIndicator()
                        Text(stringResource(R.string.onboarding_game_scanning))
                    }
                    games.isEmpty() -> {
                        Text(stringResource(R.string.onboarding_game_body_missing), textAlign = TextAlign.Center)
                        OutlinedButton(onClick = onScanAgain, content = OnboardingHostSingletons.scanAgainButtonText)
                    }
                    else -> Text(stringResource(R.string.onboarding_game_body_found, games.joinToString { it.label }),
                        textAlign = TextAlign.Center)
                }
                else -> Text(stringResource(page.body), textAlign = TextAlign.Center)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // With SpaceBetween a lone child sits at the start, so the empty Text on the first
                // page keeps Next at the right edge.
                if (index > 0) OutlinedButton(onClick = { index-- }, content = OnboardingHostSingletons.backButtonText)
                else Text("")
                // On the last page the same button finishes instead of advancing, which keeps
                // index from passing lastIndex.
                Button(onClick = { if (index == pages.lastIndex) onFinish() else index++ }) {
                    Text(stringResource(if (index == pages.lastIndex) R.string.onboarding_done else R.string.onboarding_next))
                }
            }
        }
    }
}
