/*
 * Wraps a LazyItemScope content body that forwards its twelve captured values, then the scope,
 * Composer and Int, to modListHeader in one call.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackMod

/**
 * part1 and part7 are both List<ModpackMod>, part0 and part4 are List<*>, part3 and part5 are
 * Boolean, and part8 to part11 are MutableState<*>, so a swap within any pair or group compiles
 * but passes the wrong value.
 */
public class ModListHeader(
    public val part0: List<*>,
    public val part1: List<ModpackMod>,
    public val part2: ModCategoryFilter,
    public val part3: Boolean,
    public val part4: List<*>,
    public val part5: Boolean,
    public val part6: Function2<*, *, *>,
    public val part7: List<ModpackMod>,
    public val part8: MutableState<*>,
    public val part9: MutableState<*>,
    public val part10: MutableState<*>,
    public val part11: MutableState<*>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ): Unit = modListHeader(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, p1, p2, p3)
}
