package com.minomex.android.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Arguments are forwarded in constructor order. The four () -> Unit callbacks share one type, so
 * swapping two still compiles and silently misroutes them.
 */
class MaintenanceConfirmButton(private val clearMinoMex: () -> Unit, private val clearDotnet: () -> Unit, private val clearLibUnity: () -> Unit, private val copyResources: () -> Unit, private val scope: CoroutineScope, private val message: String, private val action: MaintenanceAction, private val state: MutableState<Any?>, private val snackbarHostState: SnackbarHostState, private val dialog: MaintenanceDialog) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // A non-Int second argument throws here before the composable runs.
        val changed = p2 as Int
        return maintenanceConfirmButton(clearMinoMex, clearDotnet, clearLibUnity, copyResources, scope, message, action, state, snackbarHostState, dialog, composer, changed)
    }
}
