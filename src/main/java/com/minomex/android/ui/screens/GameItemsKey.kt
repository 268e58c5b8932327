/*
 * Turns a list index into the key of items[index], which must be non-null.
 */
package com.minomex.android.ui.screens

import com.minomex.android.GameDetector.DetectedGame

internal class GameItemsKey(
    private val key: (DetectedGame) -> Any,
    private val items: List<DetectedGame>,
):Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
