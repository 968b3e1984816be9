/*
 * Keeps one process-wide instance that reacts when the app comes to the foreground and when the
 * current user changes. On a foreground resume it checks the language, loads the app manifest,
 * runs the admin configuration update if the manifest asks for one, and refreshes the analytics
 * session id used by LogStash. A user change forces a background refresh of app and persona, then
 * a refresh of the rules tags. createAndAttach wires both listeners once, and the attach flags
 * stop either listener from being registered twice.
 */
package com.vallavel.alliance.data

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.personalizer.RulesTagProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.user.User
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class DataLifecycleObserver  {

    /**
     * Set before the main-thread post, so a second attach call made before the post runs still
     * returns early instead of queuing a second addObserver.
     */
    private var isAttached = false
    private var isUserObserverAttached = false
    /**
     * Adding an observer to an already-resumed lifecycle replays ON_RESUME to it at once, and this
     * flag makes the resume handler ignore that one event; if the process is not resumed at attach
     * time, the next real resume is the one skipped.
     */
    private var skipNextResume = false

    companion object {
        private lateinit var mDataLifecycleObserver :DataLifecycleObserver

        /**
         * Acts only when no instance exists yet; if get() created one first, this call does
         * nothing, so neither listener is attached here.
         */
        fun createAndAttach(){
            if(!::mDataLifecycleObserver.isInitialized){
                CrashlyticsUtil.log("Attaching Lifecycle Observers")

                mDataLifecycleObserver = DataLifecycleObserver()
                get().attachSingletonLifecycleObserver()
                get().attachSingletonUserObserver()
            }
        }

        /**
         * Creates the instance lazily but attaches nothing, so callers that need the listeners
         * must go through createAndAttach or call the attach methods themselves.
         */
        fun get() = run {
            if(!::mDataLifecycleObserver.isInitialized){
                mDataLifecycleObserver = DataLifecycleObserver()
            }

            mDataLifecycleObserver
        }

    }

    /**
     * The session id arrives later, in the completion listener. The try/catch only covers
     * exceptions thrown while starting the request, and a failed task is only logged.
     */
    private fun fetchFirebaseSessionId() {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(CoreModule.appContext)
            firebaseAnalytics.sessionId.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let { sessionId ->
                        LogStash.setSessionId(sessionId.toString())
                        Timber.v("Firebase session ID set: $sessionId")
                    }
                } else {
                    Timber.d("Failed to get Firebase session ID: ${task.exception?.message}")
                }
            }
        } catch (e: Exception) {
            Timber.d("Error fetching Firebase session ID: ${e.message}")
        }
    }

    /**
     * ProcessLifecycleOwner reports ON_RESUME for the app as a whole, so this runs when the app
     * returns to the foreground, not for each screen.
     */
    private var  mLifecycleObserver: LifecycleObserver = object  : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResumed() {

            // Skip the first resume event after attachment
            if (skipNextResume) {
                skipNextResume = false
                Timber.v("Application onResumed() - Skipping initial resume after attachment")
                return
            }

            Timber.v("Application onResumed()")

            // Check for language changes on app resume
            LanguageProvider.get().checkForLanguageChange()

            // The manifest result goes to checkUpdateResult, which starts the configuration update
            // only when the manifest flags one.
            AdminDataProvider.loadAppManifest {
                checkUpdateResult(it)
            }

            // Fetch Firebase session ID when app becomes active
            fetchFirebaseSessionId()

        }
    }

    /**
     * Observes changes to the user and forces a background update of app and persona
     */
    private val userObserver = Observer<User> {
        // The true argument forces the refresh, and the three callback values are ignored; the
        // rules tags are fetched only after this update's callback runs.
        AppPersonaProvider.getAppAndPersonaForBackgroundUpdate(true){ _, _, _ ->
            Timber.v("DLO - AppPersonaProvider User Force Update Ran Force Background Update for App and Persona")
            RulesTagProvider.fetchAndUpdateRulesTags()
        }
    }

    private fun checkUpdateResult(result: ConfigurationUpdateData) {
        if(result.shouldUpdateConfig) {
            // On success the same timestamp is stored in two places, through AppPropertiesHelper
            // and under the "app_release_published_at" preference key; on failure neither is
            // written.
            AppPersonaProvider.runAdminConfigurationUpdateTasks { success, _ ->
                if (success) {
                    AppPropertiesHelper.updateLastConfigUpdate(result.lastUpdatedString)
                    Timber.i("AdminDataProvider setting published at to ${result.lastUpdatedString}")
                    PreferenceUtil.put("app_release_published_at", result.lastUpdatedString)
                }
            }
        }
    }

    fun attachSingletonLifecycleObserver() {

        if(isAttached) return

        isAttached = true
        // Skip the resume event dispatched right after the observer is added
        skipNextResume = true

        // Lifecycle registration must happen on the main thread, so posting here lets attach be
        // called from any thread.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(mLifecycleObserver)
        }
    }

    /**
     * Clears isAttached at once but leaves skipNextResume unchanged; a later attach sets it again.
     */
    fun removeSingletonLifecycleObserver() {
        isAttached = false
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(mLifecycleObserver)
        }
    }

    fun attachSingletonUserObserver(){
        if(isUserObserverAttached) return
        // observeForever keeps the observer active regardless of any lifecycle until
        // removeSingletonUserObserver runs. If the LiveData already holds a user, that value is
        // delivered at once and triggers a forced update. Unlike the lifecycle attach, this call
        // is not posted, so it must be made on the main thread.
        UserProvider.observableUser.observeForever(userObserver)
        isUserObserverAttached = true
    }

    fun removeSingletonUserObserver(){
        UserProvider.observableUser.removeObserver(userObserver)
        isUserObserverAttached = false
    }
}
