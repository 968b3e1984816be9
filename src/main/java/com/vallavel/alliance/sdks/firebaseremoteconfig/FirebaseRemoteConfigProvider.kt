package com.vallavel.alliance.sdks.firebaseremoteconfig

import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.DebugUtil
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

import timber.log.Timber

object FirebaseRemoteConfigProvider {

    private val mFirebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private var mListenerRegistered = false

    fun registerConfigUpdateListener() {
        // The flag is set here but never checked here; each direct call adds another listener.
        mListenerRegistered = true

        Timber.d("RemoteConfig - Registering config update listener")
        mFirebaseRemoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                Timber.d("RemoteConfig - Updated keys: ${configUpdate.updatedKeys}")

                val allConfigValues = mFirebaseRemoteConfig.all
                // Tags are rebuilt from every active value, not only from the updated keys.
                updateFirebaseTagsFromRemoteConfig(allConfigValues)
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Timber.d("Config update error with code: ${error.code}", error)
            }
        })
    }

    /**
     * Fetches and activates the remote config, updates the Firebase tags from it
     * and passes all remote config values to the callback.
     */
    fun fetchAndUpdateRemoteConfig(callback: (Map<String, FirebaseRemoteConfigValue>) -> Unit = {}) {
        try {

            // No fetch caching in debug builds
            val cacheExpiration: Long = if (DebugUtil.isDebug()) 0 else 300

            // Runs on fetch failure too, so activation, the tag update and the callback still
            // happen.
            mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener {
                // Activate the fetched config
                mFirebaseRemoteConfig.activate().addOnCompleteListener { task ->
                    Timber.d("fetchAndUpdateRemoteConfig - Activate remote config: ${task.isSuccessful} with result ${if (task.isSuccessful) task.result else task.exception}")

                    // Register listener if not already done
                    if (!mListenerRegistered) registerConfigUpdateListener()

                    // Update the Firebase tags in the app properties
                    Timber.d("fetchAndUpdateRemoteConfig - Fetched remote config values: ${mFirebaseRemoteConfig.all}")
                    updateFirebaseTagsFromRemoteConfig(mFirebaseRemoteConfig.all)

                    // Callback to caller containing map of remote config values
                    callback(mFirebaseRemoteConfig.all)
                }
            }
        } catch (e: Exception) {
            LogStash.e(
                "Firebase Remote Config failed to load",
                service = "analytics.firebase",
                throwable = e
            )

            // Still call the callback with an empty map so our initialization continues!
            callback(emptyMap<String, FirebaseRemoteConfigValue>())
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun updateFirebaseTagsFromRemoteConfig(remoteConfigValues: Map<String, FirebaseRemoteConfigValue>) {

        // Find any boolean keys starting with 'fb' and assume they're true-false flags
        val firebaseEligibleKeys = remoteConfigValues.keys.filter { key -> key.startsWith("fb") }
        val firebaseTags =
            firebaseEligibleKeys.filter {
                try {
                    remoteConfigValues.get(it)?.asBoolean() ?: false
                } catch (e: IllegalArgumentException) {
                    false
                }
            }

        // Log and store in app provider singleton
        Timber.i("Firebase Tags from Remote Config $firebaseTags")
        AppPropertiesHelper.updateFirebaseTags(firebaseTags)
    }
}
