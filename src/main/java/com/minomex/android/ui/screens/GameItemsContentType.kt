/*
 * Turns a list index into the content type of items[index]; an out-of-range index throws from the
 * list.
 */
package com.minomex.android.ui.screens

import com.minomex.android.GameDetector.DetectedGame

internal class GameItemsContentType(
    private val contentType: (DetectedGame) -> Any?,
    private val items: List<DetectedGame>,
):Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
