/*
 * Wraps a ColumnScope content body: invoking it forwards the eight captured fields, then the
 * scope, Composer and Int, to modCardContent.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.modpack.ModpackMod

/**
 * part3 and part4 are both String, and part5 to part7 are all () -> Unit, so their positions must
 * match modCardContent.
 */
public class ModCardContent(
    public val part0: ModpackMod,
    public val part1: Boolean,
    public val part2: Function1<*, *>,
    public val part3: String,
    public val part4: String,
    public val part5: () -> Unit,
    public val part6: () -> Unit,
    public val part7: () -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        p1: ColumnScope,
        p2: Composer,
        p3: Int
    ): Unit = modCardContent(part0, part1, part2, part3, part4, part5, part6, part7, p1, p2, p3)
}
