/*
 * Holds eighteen values captured for one composable body; when invoked with a Composer and Int, it
 * hands them unchanged to modpackDetailTopBar.
 */
package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * part1 to part4 are all () -> Unit, part0 and part9 are both String, and part10 to part17 are
 * eight MutableState<*>, so swapping arguments within one of these groups compiles but sends a
 * value to the wrong parameter.
 */
public class ModpackDetailTopBar(
    public val part0: String,
    public val part1: () -> Unit,
    public val part2: () -> Unit,
    public val part3: () -> Unit,
    public val part4: () -> Unit,
    public val part5: CoroutineScope,
    public val part6: List<*>,
    public val part7: ModpackManager,
    public val part8: Context,
    public val part9: String,
    public val part10: MutableState<*>,
    public val part11: MutableState<*>,
    public val part12: MutableState<*>,
    public val part13: MutableState<*>,
    public val part14: MutableState<*>,
    public val part15: MutableState<*>,
    public val part16: MutableState<*>,
    public val part17: MutableState<*>
) : Function2<Composer, Int, Unit> {
    /**
     * Composer and Int come after all eighteen fields, matching the order modpackDetailTopBar takes.
     */
    override fun invoke(p1: Composer, p2: Int): Unit = modpackDetailTopBar(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13, part14, part15, part16, part17, p1, p2)
}
