/*
 * Maps a list index to the key of the item there.
 */
package com.minomex.android.ui.screens

internal class ItemKeyLookup<T>(
  private val key: (T) -> Any,
  private val items: List<T>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
