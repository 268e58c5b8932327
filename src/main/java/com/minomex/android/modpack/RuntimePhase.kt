/*
 * Lists the stages that a modpack runtime can be in.
 */
package com.minomex.android.modpack

enum class RuntimePhase { Loading, Ready, Switching, Saving, Failed }
