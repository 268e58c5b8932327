/*
 * Wraps a RowScope content lambda in the Function3 form, which takes the receiver scope plus a
 * Composer and an Int. Invoking it forwards all seventeen fields and then those three arguments to
 * modpackDetailTopBarActions. The position-sensitive groups are part0 to part2 (all () -> Unit),
 * part7 and part8 (both String), and part9 to part16 (eight MutableState<*>).
 */
package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Holds seventeen values for one RowScope content lambda. Several fields share a type, so swapping
 * two still compiles but hands modpackDetailTopBarActions the wrong value.
 */
public class ModpackDetailTopBarActions(
    public val part0: () -> Unit,
    public val part1: () -> Unit,
    public val part2: () -> Unit,
    public val part3: CoroutineScope,
    public val part4: List<*>,
    public val part5: ModpackManager,
    public val part6: Context,
    public val part7: String,
    public val part8: String,
    public val part9: MutableState<*>,
    public val part10: MutableState<*>,
    public val part11: MutableState<*>,
    public val part12: MutableState<*>,
    public val part13: MutableState<*>,
    public val part14: MutableState<*>,
    public val part15: MutableState<*>,
    public val part16: MutableState<*>
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The receiver p1 is passed as an ordinary argument after the fields, followed by p2 and p3,
     * so modpackDetailTopBarActions must take RowScope, Composer and Int in that order.
     */
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int
    ): Unit = modpackDetailTopBarActions(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13, part14, part15, part16, p1, p2, p3)
}
