package com.minomex.android.modpack

/** Metadata read from a modpack archive or folder before it is imported. */
data class PeekedModpackInfo(
    val name: String,
    val gameVersion: String,
)
