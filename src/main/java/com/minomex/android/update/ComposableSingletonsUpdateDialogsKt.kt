/*
 * Holds the fixed pieces of dialog UI as composable lambdas on a singleton object, so each lambda
 * is built once and the same instance is handed to the update dialogs on every composition.
 * ColumnScope lambdas fill title, message or empty column slots, and RowScope lambdas supply
 * button labels. Each label reads its text through stringResource, so it follows the current
 * resource configuration.
 */
package com.minomex.android.update

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.minomex.android.R

/** Composable content blocks shared by the update dialogs. */
object ComposableSingletonsUpdateDialogsKt {
   /**
    * Fills a required column slot with nothing, for dialogs that have no content there.
    */
   internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

   internal val okButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.ok))
   }

   internal val languageIncompleteTitle: @Composable ColumnScope.() -> Unit = {
      Text(
         stringResource(R.string.lang_incomplete_title),
         modifier = Modifier.padding(bottom = 12.dp),
         fontWeight = FontWeight.Bold,
         style = MaterialTheme.typography.titleLarge
      )
   }

   /**
    * Shows the same label as okButtonText, through a separate lambda instance.
    */
   internal val languageIncompleteOkText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.ok))
   }

   /**
    * Passes the message string to MarkdownText instead of Text, along with bottom padding, the
    * bodyLarge style and a 24 sp value.
    */
   internal val languageIncompleteMessage: @Composable ColumnScope.() -> Unit = {
      MarkdownText(
         stringResource(R.string.lang_incomplete_message),
         Modifier.padding(bottom = 8.dp),
         MaterialTheme.typography.bodyLarge,
         24.sp
      )
   }

   internal val skipButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.update_skip))
   }

   internal val updateNowButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.update_now))
   }

   /**
    * Unlike languageIncompleteTitle, the modifier stretches the title to full width first, so the
    * bottom padding is added within that width.
    */
   internal val updateBlockedTitle: @Composable ColumnScope.() -> Unit = {
      Text(
         stringResource(R.string.update_blocked_title),
         modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
         fontWeight = FontWeight.Bold,
         style = MaterialTheme.typography.titleLarge
      )
   }

   internal val closeButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.close))
   }

   internal val exportLogsButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.crash_export_logs))
   }
}
