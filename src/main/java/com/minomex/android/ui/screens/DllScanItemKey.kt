package com.minomex.android.ui.screens

// Maps an item index to the key of the item at that index.
public class DllScanItemKey(
  private val key: Function1<Any?, Any?>,
  private val items: List<*>
) : Function1<Int, Any?> {
  /**
   * index must lie in 0 until items.size, or get throws.
   */
  override fun invoke(index: Int): Any? =
      key(items.get(index))
}
