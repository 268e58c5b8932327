package com.minomex.android.ui.screens

// Maps an item index to the content type of the item at that index.
public class DllScanItemContentType(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<*>
) : Function1<Int, Any?> {
  /**
   * index must lie in 0 until items.size. A null element is still passed to contentType.
   */
  override fun invoke(index: Int): Any? =
      contentType(items.get(index))
}
