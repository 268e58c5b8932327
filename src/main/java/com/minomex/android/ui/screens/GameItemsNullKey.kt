/*
 * Ignores the game it is given and always returns null.
 */
package com.minomex.android.ui.screens

import com.minomex.android.GameDetector.DetectedGame

internal object GameItemsNullKey:Function1<DetectedGame, Nothing?> {
    override fun invoke(item: DetectedGame): Nothing? = null
}
