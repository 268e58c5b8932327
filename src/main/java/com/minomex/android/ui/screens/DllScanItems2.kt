package com.minomex.android.ui.screens

// Maps an item index to the key of the item at that index.
public class DllScanItems2(
  private val key: Function1<Any?, Any?>,
  private val items: List<*>
) : Function1<Int, Any?> {
  /**
   * p1 must lie in 0 until items.size, or get throws.
   */
  override fun invoke(p1: Int): Any? =
      this@DllScanItems2.key(this@DllScanItems2.items.get(p1))
}
