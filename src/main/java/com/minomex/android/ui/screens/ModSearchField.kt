package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Holds the SoftwareKeyboardController for modSearchField. part1 and part4 are both String, so
 * their order matters.
 */
public class ModSearchField(
    public val part0: SoftwareKeyboardController,
    public val part1: String,
    public val part2: Function1<*, *>,
    public val part3: MutableState<*>,
    public val part4: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit = modSearchField(part0, part1, part2, part3, part4, p1, p2)
}
