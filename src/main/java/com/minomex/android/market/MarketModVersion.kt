/*
 * Holds one version entry of a mod from the market, with its description, two download links and a
 * current flag.
 */
package com.minomex.android.market

data class MarketModVersion(
    val id: String = "",
    val version: String = "",
    val description: String = "",
    val downloadDirectUrl: String = "",
    val downloadCloudUrl: String = "",
    val current: Boolean = false,
)
