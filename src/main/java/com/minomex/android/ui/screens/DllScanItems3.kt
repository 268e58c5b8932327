package com.minomex.android.ui.screens

// Maps an item index to the content type of the item at that index.
public class DllScanItems3(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<*>
) : Function1<Int, Any?> {
  /**
   * p1 must lie in 0 until items.size. A null element is still passed to contentType.
   */
  override fun invoke(p1: Int): Any? =
      this@DllScanItems3.contentType(this@DllScanItems3.items.get(p1))
}
