/*
 * Builds the About and Credits pages, each a Scaffold whose back arrow pops the navigation stack,
 * over a LazyColumn. Both lists use section for primary-coloured headers and plus16 to pad content
 * inside the Scaffold's insets. About holds a sponsor dialog toggled by local state and links to
 * Credits through ROUTE_CREDITS. Credits turns each PROJECTS entry into a row whose link opens
 * through the platform URI handler.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.minomex.android.R
import com.minomex.android.ui.navigation.ROUTE_CREDITS
import com.minomex.android.update.AppVersion

/** The About page: description, version, developers, sponsor, the link to Credits, disclaimer. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(navController: NavHostController) {
    // s supplies fixed slot contents: the title, back icon, disclaimer row and close button text.
    val s = `ComposableSingletons$AboutScreenKt`
    // Only the second value of AppVersion.of is shown, as the argument of about_version.
    val version = AppVersion.of(LocalContext.current).second
    // Plain remember, so an open sponsor dialog is not restored if the activity is recreated.
    val sponsor = remember { mutableStateOf(false) }
    // The list's content padding is plus16 applied to the Scaffold padding, so the first item
    // clears the top bar.
    Scaffold(topBar = {
        TopAppBar(title = s.aboutTitle, navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = s.backIcon) })
    }) { padding ->
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding.plus16()) {
            item {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(stringResource(R.string.about_title), style = MaterialTheme.typography.headlineSmall)
                    Text(stringResource(R.string.about_version, version), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Text(stringResource(R.string.about_description), textAlign = TextAlign.Center)
                }
            }
            section(R.string.about_dev_section)
            item { Text(stringResource(R.string.about_dev_names), Modifier.padding(horizontal = 16.dp)) }
            section(R.string.about_sponsor)
            item { Text(stringResource(R.string.about_sponsor_desc), Modifier.padding(horizontal = 16.dp)) }
            // Tapping the tipping row only sets sponsor; the dialog itself is drawn below, outside
            // the Scaffold.
            item { ListItem({ Text(stringResource(R.string.about_sponsor_tipping)) }, Modifier.clickable { sponsor.value = true }) }
            item {
                // Credits is pushed onto the back stack, so its back arrow returns here.
                ListItem({ Text(stringResource(R.string.about_credits)) }, Modifier.clickable { navController.navigate(ROUTE_CREDITS) },
                    supportingContent = { Text(stringResource(R.string.about_credits_desc)) })
            }
            item { Card(Modifier.fillMaxWidth().padding(top = 16.dp), content = s.disclaimerRow) }
            item { Text(stringResource(R.string.about_footer), Modifier.fillMaxWidth().padding(16.dp), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall) }
        }
    }
    // Both dismissing and the close button clear sponsor, which removes the dialog on the next
    // composition.
    if (sponsor.value) {
        AlertDialog(
            onDismissRequest = { sponsor.value = false },
            confirmButton = { TextButton(onClick = { sponsor.value = false }, content = s.sponsorCloseText) },
            title = { Text(stringResource(R.string.about_sponsor)) },
            text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The image carries a content description so accessibility services can
                    // announce it.
                    Image(painterResource(R.drawable.sponsor_code), stringResource(R.string.about_sponsor_code_desc), Modifier.size(180.dp))
                    Text(stringResource(R.string.about_sponsor_note))
                }
            },
        )
    }
}

/** The Credits page: the projects the launcher and its runtime build on, each with its link. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreditsScreen(navController: NavHostController) {
    val s = `ComposableSingletons$CreditsScreenKt`
    val uri = LocalUriHandler.current
    Scaffold(topBar = {
        TopAppBar(title = s.creditsTitle, navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = s.backIcon) })
    }) { padding ->
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding.plus16()) {
            item { Text(stringResource(R.string.about_credits_desc), Modifier.padding(horizontal = 16.dp)) }
            section(R.string.about_projects_section)
            // Each Triple is destructured into name, description and link resource ids, giving one
            // item per project in list order.
            PROJECTS.forEach { (name, desc, url) ->
                item {
                    // The link is read as a string resource; an empty string leaves the row
                    // without a click handler, so it is shown but opens nothing.
                    val link = stringResource(url)
                    ListItem({ Text(stringResource(name)) }, if (link.isEmpty()) Modifier else Modifier.clickable { uri.openUri(link) },
                        supportingContent = { Text(stringResource(desc)) })
                }
            }
        }
    }
}

/**
 * Adds a single list item holding a header; it does not group the items that follow it.
 */
private fun LazyListScope.section(title: Int) = item {
    Text(stringResource(title), Modifier.padding(start = 16.dp, top = 20.dp, bottom = 4.dp), color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge)
}

/**
 * Side padding is fixed at 16dp and the Scaffold's start and end values are dropped; top gains 8dp
 * and bottom 16dp, so a 64dp top and 0dp bottom give 72dp and 16dp.
 */
private fun PaddingValues.plus16() = PaddingValues(start = 16.dp, end = 16.dp, top = calculateTopPadding() + 8.dp, bottom = calculateBottomPadding() + 16.dp)

/**
 * Nine projects, shown in this order; each entry pairs name, description and URL string resources.
 */
private val PROJECTS = listOf(
    Triple(R.string.about_project_minomex_name, R.string.about_project_minomex_desc, R.string.about_url_minomex),
    Triple(R.string.about_project_bepinexandroid_name, R.string.about_project_bepinexandroid_desc, R.string.about_url_bepinexandroid),
    Triple(R.string.about_project_fusioncore_name, R.string.about_project_fusioncore_desc, R.string.about_url_fusioncore),
    Triple(R.string.about_project_nextbep_name, R.string.about_project_nextbep_desc, R.string.about_url_nextbep),
    Triple(R.string.about_project_cpp2il_name, R.string.about_project_cpp2il_desc, R.string.about_url_cpp2il),
    Triple(R.string.about_project_dobby_name, R.string.about_project_dobby_desc, R.string.about_url_dobby),
    Triple(R.string.about_project_pine_name, R.string.about_project_pine_desc, R.string.about_url_pine),
    Triple(R.string.about_project_dotnet_name, R.string.about_project_dotnet_desc, R.string.about_url_dotnet),
    Triple(R.string.about_project_openssl_name, R.string.about_project_openssl_desc, R.string.about_url_openssl),
)
