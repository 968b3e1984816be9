// Stand-in for Firebase Remote Config (firebase-config is not served): defaults and fetched values come from the string
// settings firebase_remote_config_defaults and firebase_remote_config_values ("key=value" entries split by ';' or new lines);
// fetch reads the values, activate makes the fetched ones active, and listeners hear of keys a fetch changed.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfig private constructor() {
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private var lastFetchMillis = 0L
    private val listeners = mutableListOf<ConfigUpdateListener>()

    private val context: Context?
        get() = try {
            FirebaseApp.getInstance().applicationContext
        } catch (e: IllegalStateException) {
            null
        }

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(this) { read("firebase_remote_config_defaults") + active }
            .mapValues { FirebaseRemoteConfigValue(it.value) }

    /**
     * Returns nothing, so a listener stays registered; Firebase returns a
     * ConfigUpdateListenerRegistration whose remove() unregisters it.
     */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        synchronized(this) { listeners.add(listener) }
    }

    /** Reads the values again unless the last fetch is younger than [minimumFetchIntervalInSeconds]. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        val now = System.currentTimeMillis()
        val changed = synchronized(this) {
            if (fetched != null && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) return Tasks.forResult<Void>(null)
            val values = read("firebase_remote_config_values")
            fetched = values
            lastFetchMillis = now
            (values.keys + active.keys).filter { values[it] != active[it] }.toSet()
        }
        // fetch itself calls onUpdate here; in Firebase, onUpdate comes from the real-time update
        // stream, not from fetch.
        if (changed.isNotEmpty()) {
            synchronized(this) { listeners.toList() }.forEach { it.onUpdate(ConfigUpdate(changed)) }
        }
        return Tasks.forResult<Void>(null)
    }

    /** Makes the fetched values active; the task's result says whether anything was activated. */
    fun activate(): Task<Boolean> = synchronized(this) {
        val values = fetched
        if (values == null || values == active) {
            Tasks.forResult(false)
        } else {
            active = values
            Tasks.forResult(true)
        }
    }

    private fun read(settingName: String): Map<String, String> {
        val context = context ?: return emptyMap()
        val id = context.resources.getIdentifier(settingName, "string", context.packageName)
        if (id == 0) return emptyMap()
        return context.getString(id).split(';', '\n')
            .mapNotNull { entry ->
                val separator = entry.indexOf('=')
                if (separator > 0) entry.substring(0, separator).trim() to entry.substring(separator + 1).trim() else null
            }
            .toMap()
    }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
