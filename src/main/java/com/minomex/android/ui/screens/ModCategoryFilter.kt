package com.minomex.android.ui.screens

/** The category chip chosen above a modpack's mod list. */
sealed interface ModCategoryFilter {
    /** Every mod. */
    data object All : ModCategoryFilter

    /** Mods without a category. */
    data object Uncategorized : ModCategoryFilter

    /** Mods whose category is [name]. */
    data class Named(val name: String) : ModCategoryFilter
}
