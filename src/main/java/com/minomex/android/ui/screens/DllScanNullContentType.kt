package com.minomex.android.ui.screens

// Yields no value for any item.
public object DllScanNullContentType : Function1<Any?, Void?> {
  /**
   * item is ignored, and Void? admits only null, so every item gets null.
   */
  override fun invoke(item: Any?): Void? =
      null
}
