/*
 * Maps a list index to the content type computed for that item.
 */
package com.minomex.android.ui.screens

internal class ItemContentTypeLookup<T>(
  private val contentType: (T) -> Any?,
  private val items: List<T>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
