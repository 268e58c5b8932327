package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Holds the SoftwareKeyboardController for modSearchField. query and placeholder are both String,
 * so their order matters.
 */
public class ModSearchField(
    public val keyboard: SoftwareKeyboardController,
    public val query: String,
    public val onQueryChange: Function1<*, *>,
    public val focusedState: MutableState<*>,
    public val placeholder: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit = modSearchField(keyboard, query, onQueryChange, focusedState, placeholder, p1, p2)
}
