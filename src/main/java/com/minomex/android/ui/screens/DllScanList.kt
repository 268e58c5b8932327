package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.state.ToggleableState

/**
 * ColumnScope content. part1 and part5 are both Set<*>, and part2 and part6 are both Function2, so
 * a swap compiles but passes the wrong one.
 */
public class DllScanList(
    public val part0: List<*>,
    public val part1: Set<*>,
    public val part2: Function2<*, *, *>,
    public val part3: MutableState<*>,
    public val part4: ToggleableState,
    public val part5: Set<*>,
    public val part6: Function2<*, *, *>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        p1: ColumnScope,
        p2: Composer,
        p3: Int
    ): Unit = dllScanList(part0, part1, part2, part3, part4, part5, part6, p1, p2, p3)
}
