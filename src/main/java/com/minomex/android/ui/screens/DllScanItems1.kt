package com.minomex.android.ui.screens

// Yields no value for any item.
public object DllScanItems1 : Function1<Any?, Void?> {
  /**
   * p1 is ignored, and Void? admits only null, so every item gets null.
   */
  override fun invoke(p1: Any?): Void? =
      null
}
