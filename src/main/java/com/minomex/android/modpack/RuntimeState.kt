package com.minomex.android.modpack

/**
 * Describes a runtime snapshot: the applied and active modpacks, the phase, and an optional error.
 */
data class RuntimeState(val appliedModpack: String? = null, val activeModpack: String? = null, val phase: RuntimePhase = RuntimePhase.Loading, val error: String? = null) {
    /**
     * Loading, Switching and Saving count as busy, and so does the default state.
     */
    val isBusy get() = phase in setOf(RuntimePhase.Loading, RuntimePhase.Switching, RuntimePhase.Saving)
}
