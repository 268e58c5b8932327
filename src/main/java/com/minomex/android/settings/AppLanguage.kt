/*
 * Builds a Configuration from the current one with the chosen locales, rewrites the activity's
 * resources to it, and provides new resources, that configuration and a matching layout direction
 * to the content. Both remembered values are recomputed only when the base configuration or the
 * language changes.
 */
package com.minomex.android.settings

import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

/**
 * Runs [content] in [language] (the system's for SYSTEM): its strings, its locale and its layout direction.
 * The activity's own resources take the language too, so strings read outside Compose follow it.
 */
@Composable
fun ProvideLanguage(language: AppSettings.Language, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val base = LocalConfiguration.current
    val configuration = remember(base, language) {
        Configuration(base).apply {
            // SYSTEM, the only empty tag, takes the device's locale list from the system
            // resources; any other tag gives a one-locale list, e.g. "pt-BR".
            setLocales(if (language.tag.isEmpty()) Resources.getSystem().configuration.locales else LocaleList(Locale.forLanguageTag(language.tag)))
        }
    }
    val resources = remember(configuration) {
        // This side effect inside remember runs once per new configuration and changes
        // context.resources in place.
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        context.createConfigurationContext(configuration).resources
    }
    // setLocales also set the configuration's layout direction from the first locale, so ARABIC
    // gives Rtl and ENGLISH gives Ltr.
    CompositionLocalProvider(
        LocalConfiguration provides configuration,
        LocalResources provides resources,
        LocalLayoutDirection provides if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr,
        content = content,
    )
}
