/*
 * Renders one row of a file-selection list for a given index, with a checkbox, the file name and a
 * size line. Whether the row is selected comes from a caller-supplied set of absolute paths. Every
 * change goes out through onToggle, so the row shows a new state only after the owner supplies an
 * updated set.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.io.File

internal class DownloadModpackScanDialogItem(
  private val items: List<File>,
  private val selectedPaths: Set<String>,
  private val onToggle: (File, Boolean) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val file = items[index]
    // Membership is by absolute path, so two File objects naming the same path share one selection
    // state.
    val selected = file.absolutePath in selectedPaths
    Row(
      Modifier
        .fillMaxWidth()
        .clickable { onToggle(file, !selected) }
        .padding(vertical = 4.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Checkbox(
        checked = selected,
        onCheckedChange = { onToggle(file, it) },
      )
      // Weight 1 makes the text column take the space left after the checkbox, so long names are
      // cut off with an ellipsis.
      Column(Modifier.weight(1f)) {
        Text(
          text = file.name,
          style = MaterialTheme.typography.bodyMedium,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
        Text(
          text = formatDownloadFileSize(file.length()),
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
    }
  }
}
