/*
 * Coordinates which modpack owns each package's runtime, running refresh, switch, save and delete
 * one at a time under a single mutex. Progress is published through a per-package state flow. Each
 * operation sets a phase, does its blocking work on the IO dispatcher, then calls publishOwner,
 * which reads the actual owner back from ModpackManager, stores it in AppSettings and marks the
 * flow Ready. Failures are logged and leave the flow Failed with the exception message.
 * Fire-and-forget entry points launch on a main-thread supervisor scope, so one failed job does
 * not cancel the others.
 */
package com.minomex.android.modpack

import android.content.Context
import com.minomex.android.MinoMexLog
import com.minomex.android.settings.AppSettings
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Serializes runtime ownership changes so save/switch/rename/delete cannot interleave. */
object RuntimeCoordinator {
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
	private val operations = Mutex()
	private val states = ConcurrentHashMap<String, MutableStateFlow<RuntimeState>>()
	private val manager = ModpackManager()

	fun state(packageName: String): StateFlow<RuntimeState> = mutableState(packageName)

	/**
	 * Two callers racing on a new package may each build a flow, but putIfAbsent keeps only the
	 * first one stored, so both return the same instance.
	 */
	private fun mutableState(packageName: String): MutableStateFlow<RuntimeState> =
		states[packageName] ?: MutableStateFlow(RuntimeState()).let { created ->
			states.putIfAbsent(packageName, created) ?: created
		}

	/**
	 * Holds the same lock as switch, save and delete, so it never reads the owner partway through
	 * another operation. On error, the other fields are kept and only phase and error change.
	 */
	suspend fun refresh(context: Context, packageName: String) = operations.withLock {
		withContext(Dispatchers.IO) {
			try {
				publishOwner(context.applicationContext, packageName)
			} catch (e: Exception) {
				MinoMexLog.e("Cannot read runtime state", e)
				mutableState(packageName).value = mutableState(packageName).value.copy(
					phase = RuntimePhase.Failed, error = e.message)
			}
		}
	}

	/** Request an owner change unless the target is already applied and ready. */
	fun requestSwitch(context: Context, packageName: String, target: String?) {
		val current = mutableState(packageName).value
		// Skips only when the state is Ready and already applied to this target. A Failed or
		// Switching state with the same target still launches a switch, which waits behind the
		// lock.
		if (current.phase == RuntimePhase.Ready && current.appliedModpack == target) return
		val app = context.applicationContext
		scope.launch { switch(app, packageName, target) }
	}

	fun onRenamed(context: Context, packageName: String, old: String, new: String) {
		val app = context.applicationContext
		// The stored active name is updated before refreshing, so publishOwner's lookup passes the
		// new name to the manager.
		if (AppSettings.getActiveModpack(app, packageName) == old) {
			AppSettings.setActiveModpack(app, packageName, new)
		}
		scope.launch { refresh(app, packageName) }
	}

	suspend fun switch(context: Context, packageName: String, target: String?): Boolean =
		operations.withLock {
			val app = context.applicationContext
			val flow = mutableState(packageName)
			// appliedModpack takes the requested target before any work, so observers see it while
			// the phase is Switching.
			flow.value = flow.value.copy(appliedModpack = target, phase = RuntimePhase.Switching, error = null)
			// Once the lock is held, cancelling the caller does not stop a switch or its state
			// publishing midway.
			withContext(NonCancellable + Dispatchers.IO) {
				try {
					val old = manager.activeRuntimeModpack(
						packageName, AppSettings.getActiveModpack(app, packageName))
					flow.value = flow.value.copy(activeModpack = old)
					// An empty target string is passed on as null, the same as requesting no
					// modpack.
					manager.switchRuntimeBlocking(packageName, old, target?.takeIf { it.isNotEmpty() })
					publishOwner(app, packageName)
					true
				} catch (e: Exception) {
					MinoMexLog.e("Runtime switch failed", e)
					flow.value = flow.value.copy(
						appliedModpack = flow.value.appliedModpack,
						phase = RuntimePhase.Failed,
						error = e.message)
					false
				}
			}
		}

	/** Persist edits in the same queue, optionally only for the originally-open owner. */
	fun saveAsync(context: Context, packageName: String, expectedOwner: String? = null,
			checkOwner: Boolean = false) {
		val app = context.applicationContext
		scope.launch {
			operations.withLock {
				withContext(NonCancellable + Dispatchers.IO) {
					try {
						val owner = manager.activeRuntimeModpack(
							packageName, AppSettings.getActiveModpack(app, packageName))
						// With checkOwner set, the save is dropped without changing state if the
						// owner differs from expectedOwner, for example expected "A" but now "B".
						if (checkOwner && owner != expectedOwner) return@withContext
						mutableState(packageName).value = mutableState(packageName).value.copy(
							phase = RuntimePhase.Saving)
						manager.persistRuntimeState(packageName, owner)
						publishOwner(app, packageName)
					} catch (e: Exception) {
						MinoMexLog.e("Runtime save failed", e)
						mutableState(packageName).value = mutableState(packageName).value.copy(
							phase = RuntimePhase.Failed, error = e.message)
					}
				}
			}
		}
	}

	suspend fun delete(context: Context, packageName: String, name: String): Boolean =
		operations.withLock {
			mutableState(packageName).value = mutableState(packageName).value.copy(
				phase = RuntimePhase.Switching)
			withContext(NonCancellable + Dispatchers.IO) {
				try {
					val active = manager.activeRuntimeModpack(
						packageName, AppSettings.getActiveModpack(context, packageName))
					// If the pack being deleted owns the runtime, the runtime is first switched to
					// no modpack.
					if (active == name) manager.switchRuntimeBlocking(packageName, active, null)
					val deleted = manager.deleteModpack(packageName, name)
					publishOwner(context, packageName)
					deleted
				} catch (e: Exception) {
					MinoMexLog.e("Cannot delete modpack", e)
					mutableState(packageName).value = mutableState(packageName).value.copy(
						phase = RuntimePhase.Failed, error = e.message)
					false
				}
			}
		}

	/**
	 * Replaces the whole state, clearing any earlier error. Every caller in this object invokes it
	 * while holding the lock.
	 */
	private fun publishOwner(context: Context, packageName: String) {
		val owner = manager.activeRuntimeModpack(
			packageName, AppSettings.getActiveModpack(context, packageName))
		AppSettings.setActiveModpack(context, packageName, owner)
		mutableState(packageName).value = RuntimeState(
			activeModpack = owner, appliedModpack = owner, phase = RuntimePhase.Ready)
	}
}
