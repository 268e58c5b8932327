package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.state.ToggleableState

/**
 * ColumnScope content. chosen and present are both Set<*>, and onChoose and onChooseAll are both
 * Function2, so a swap compiles but passes the wrong one.
 */
public class DllScanList(
    public val dllList: List<*>,
    public val chosen: Set<*>,
    public val onChoose: Function2<*, *, *>,
    public val adding: MutableState<*>,
    public val allState: ToggleableState,
    public val present: Set<*>,
    public val onChooseAll: Function2<*, *, *>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        p1: ColumnScope,
        p2: Composer,
        p3: Int
    ): Unit = dllScanList(dllList, chosen, onChoose, adding, allState, present, onChooseAll, p1, p2, p3)
}
