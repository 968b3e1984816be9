package com.vallavel.alliance.sys.user

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.vallavel.alliance.sys.extensions.stripBrackets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * An internal singleton object responsible for broadcasting changes in user data to registered listeners.
 *
 * This object uses a reactive approach to observe changes in the user's data (managed by [UserProvider]) and notify interested callbacks.
 * It allows for targeted observation of specific data keys.
 */
internal object UserStateBroadcaster {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // A map where each key is a user data key (e.g., "user.subscriberId")
    // and the value is a list of callbacks to be invoked when that key's value changes.
    private val observers = mutableMapOf<String, MutableList<(String, Any?) -> Unit>>()

    private val updateTrigger = MutableStateFlow(0L)

    // Snapshot of the last known state of flattened user data. Used to efficiently diff for changes.
    private var previousFlattenedData: Map<String, Any?> = UserProvider.flattenedUserData.toMap()

    // Observer of the user that triggers an update check on every change.
    private val userObserver = Observer<User> {
        // A timestamp gives each change a new value, because StateFlow drops values equal to the
        // current one.
        updateTrigger.value = System.currentTimeMillis()
    }

    init {
        // Ensure that the LiveData is observed on the main thread.
        if (Looper.getMainLooper().isCurrentThread) {
            // observeForever must run on the main thread, which is why the call is posted
            // otherwise. The observer is never removed.
            UserProvider.observableUser.observeForever(userObserver)
        } else {
            Handler(Looper.getMainLooper()).post {
                UserProvider.observableUser.observeForever(userObserver)
            }
        }
        // Start listening for update triggers
        scope.launch {
            // A burst of changes leads to one diff, 500 ms after the last one. Intermediate values
            // inside the burst are never reported.
            updateTrigger
                .debounce(500L) // Debounces rapid updates
                .collectLatest { timestamp ->
                    // Prevents processing the initial emission of '0L' from the StateFlow
                    if (timestamp > 0L) {
                        checkForUpdates()
                    }
                }
        }
    }

    /**
     * Internal method to check for and broadcast changes in user data.
     */
    internal fun checkForUpdates() {
        val currentFlattenedData = UserProvider.flattenedUserData.toMap()
        // The union of both key sets makes a removed key report a change with a null value. Keys
        // whose values are equal are skipped.
        val changedKeys = (currentFlattenedData.keys + previousFlattenedData.keys)
            .filter { currentFlattenedData[it] != previousFlattenedData[it] }.toSet()

        if (changedKeys.isNotEmpty()) {
            val callbacksToInvoke = mutableListOf<() -> Unit>()

            // Callbacks are collected under the lock and invoked after it is released. A callback
            // can therefore register or unregister without changing a list that is still being
            // iterated.
            synchronized(observers) {
                changedKeys.forEach { key ->
                    val value = currentFlattenedData[key]
                    observers[key]?.forEach { callback ->
                        callbacksToInvoke.add {
                            // An exception from one callback is logged and does not stop the
                            // remaining callbacks.
                            try {
                                callback(key, value)
                            } catch (e: Exception) {
                                val errorMessage =
                                    "USEROBSERVABLE - Error invoking callback for key '$key' with message ${e.message}"
                                Timber.e(e, errorMessage)
                            }
                        }
                    }
                }
            }

            if (callbacksToInvoke.isNotEmpty()) {
                callbacksToInvoke.forEach { it.invoke() }
            }
        }
        // The snapshot is replaced even when nothing changed, so the next diff compares against
        // this state.
        previousFlattenedData = currentFlattenedData
    }

    /**
     * Registers a callback to be notified when specific user data keys change.
     *
     * @param keys The list of dot-separated keys to observe (e.g., "user.subscriberId").
     * @param callback A function that will be invoked with the key and new value when a change occurs.
     */
    fun register(keys: List<String>, callback: (String, Any?) -> Unit) {
        synchronized(observers) {
            keys.forEach { key ->
                val internalKey = key.stripBrackets()
                // Registering the same callback twice for a key makes it run twice per change.
                observers.getOrPut(internalKey) { mutableListOf() }.add(callback)
            }
        }
    }

    /**
     * Registers a callback to observe a single data key.
     *
     * @param key The dot-separated key to observe.
     * @param callback The function to invoke on change.
     */
    fun register(key: String, callback: (String, Any?) -> Unit) {
        register(listOf(key.stripBrackets()), callback)
    }

    /**
     * Unregisters a specific callback function from all observed keys.
     *
     * @param callback The callback function to remove.
     */
    fun unregister(callback: (String, Any?) -> Unit) {
        synchronized(observers) {
            observers.values.forEach { it.remove(callback) }
            // Keys with no callbacks left are dropped from the map.
            observers.entries.removeAll { it.value.isEmpty() }
        }
    }

}
