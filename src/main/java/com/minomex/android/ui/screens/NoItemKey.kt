package com.minomex.android.ui.screens

// Default per-item lookup that yields no value for any item
internal object NoItemKey : (Any?) -> Nothing? {
  /**
   * Typed Nothing? so it fits any (T) -> Any? lookup parameter.
   */
  override fun invoke(item: Any?): Nothing? = null
}
