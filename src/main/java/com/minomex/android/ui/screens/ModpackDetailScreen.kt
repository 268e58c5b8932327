package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import com.minomex.android.modpack.ModpackMod

/**
 * Twenty-three captured values for one composable body. Same-typed fields, such as part17 and
 * part18 or part20 to part22, compile in any order, so their positions must match modpackDetailScreen.
 */
public class ModpackDetailScreen(
    public val part0: String,
    public val part1: String,
    public val part2: List<ModpackMod>,
    public val part3: List<*>,
    public val part4: () -> Unit,
    public val part5: () -> Unit,
    public val part6: Function1<*, *>,
    public val part7: Function2<*, *, *>,
    public val part8: Function2<*, *, *>,
    public val part9: Function2<*, *, *>,
    public val part10: Function2<*, *, *>,
    public val part11: (ModpackMod) -> Unit,
    public val part12: () -> Unit,
    public val part13: () -> Unit,
    public val part14: () -> Unit,
    public val part15: (String) -> Unit,
    public val part16: (String, String) -> Unit,
    public val part17: Boolean,
    public val part18: Boolean,
    public val part19: () -> Unit,
    public val part20: Int,
    public val part21: Int,
    public val part22: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The Int in p2 is separate from part20 to part22 and passes through untouched.
     */
    override fun invoke(p1: Composer, p2: Int): Unit = modpackDetailScreen(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13, part14, part15, part16, part17, part18, part19, part20, part21, part22, p1, p2)
}
