/*
 * Holds twenty-two captured values for a LazyListScope content lambda; invoking it with the scope
 * makes one call to modpackDetailListContent with every field in declared order and the scope
 * last. Unlike the other wrappers here, it takes no Composer or Int.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Besides the MutableState groups, part2 to part4, part6 and part10 are all List<*>, part0, part1
 * and part8 are Boolean, part5, part15 and part16 are () -> Unit, and part9 and part17 are
 * Function2, so these depend on position too.
 */
public class ModpackDetailListContent(
    public val part0: Boolean,
    public val part1: Boolean,
    public val part2: List<*>,
    public val part3: List<*>,
    public val part4: List<*>,
    public val part5: () -> Unit,
    public val part6: List<*>,
    public val part7: ModCategoryFilter,
    public val part8: Boolean,
    public val part9: Function2<*, *, *>,
    public val part10: List<*>,
    public val part11: MutableState<*>,
    public val part12: MutableState<*>,
    public val part13: MutableState<*>,
    public val part14: MutableState<*>,
    public val part15: () -> Unit,
    public val part16: () -> Unit,
    public val part17: Function2<*, *, *>,
    public val part18: MutableState<*>,
    public val part19: MutableState<*>,
    public val part20: MutableState<*>,
    public val part21: Function1<*, *>
) : Function1<LazyListScope, Unit> {
    /**
     * Many of the twenty-two fields share a type, such as part11 to part14 and part18 to part20,
     * so their order must match modpackDetailListContent.
     */
    override fun invoke(p1: LazyListScope): Unit = modpackDetailListContent(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13, part14, part15, part16, part17, part18, part19, part20, part21, p1)
}
