package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

/**
 * part0 is star-projected, so here it is only forwarded, never called.
 */
public class RenameModPanel(
    public val part0: Function3<*, *, *, *>,
    public val part1: (String, String) -> Unit,
    public val part2: () -> Unit,
    public val part3: String,
    public val part4: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit = renameModPanel(part0, part1, part2, part3, part4, p1, p2)
}
