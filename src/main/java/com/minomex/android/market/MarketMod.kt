package com.minomex.android.market

/**
 * One mod or modpack of the market catalogue. Every field has a default, so an entry can be built
 * from partial data. [modName] is the Chinese name, [englishName] the English one; [type] is "mod"
 * or "modpack"; times are epoch milliseconds (0 when unknown); [size] is the latest file's size in
 * bytes; [versions] is filled only by the detail request, newest first.
 */
data class MarketMod(
    val id: String = "",
    val modName: String = "",
    val englishName: String = "",
    val author: String = "",
    val type: String = TYPE_MOD,
    val category: String = "",
    val tags: List<MarketTag> = emptyList(),
    val featured: Boolean = false,
    val downloads: Long = 0,
    val views: Long = 0,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val gameVersion: String = "",
    val latestVersion: String = "",
    val size: Long = 0,
    val description: String = "",
    val englishDescription: String = "",
    val cloudUrl: String = "",
    val videoUrl: String = "",
    val versions: List<MarketModVersion> = emptyList(),
) {
    val isModpack: Boolean get() = type == TYPE_MODPACK

    /** The name in the preferred language, else the other one, else the id. */
    fun displayName(preferChinese: Boolean): String =
        (if (preferChinese) modName.ifBlank { englishName } else englishName.ifBlank { modName }).ifBlank { id }

    fun displayDescription(preferChinese: Boolean): String =
        if (preferChinese) description.ifBlank { englishDescription } else englishDescription.ifBlank { description }

    companion object {
        const val TYPE_MOD = "mod"
        const val TYPE_MODPACK = "modpack"
    }
}
