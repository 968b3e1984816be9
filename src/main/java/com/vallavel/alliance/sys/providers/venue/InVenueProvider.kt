/*
 * Works out whether the user is at a venue: it gets the device location, posts it with a persona
 * key to an isInVenue endpoint, and writes the in-venue flag plus country, state and city into
 * user properties. A single consent flag is shared by the privacy observer, the lifecycle listener
 * and the network path. Revoking consent clears the stored fields, and granting it starts a new
 * lookup. init builds the Retrofit API and registers both listeners, and getOrCreateApi runs init
 * lazily if the API is still unset. Results computed on the IO dispatcher reach callbacks on the
 * main dispatcher.
 */
package com.vallavel.alliance.sys.providers.venue

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.networking.NetworkClientFactory
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.venue.VenueDebugActivity
import com.vallavel.alliance.sys.lifecycle.ApplicationLaunchFinished
import com.vallavel.alliance.sys.lifecycle.ApplicationOnResume
import com.vallavel.alliance.sys.lifecycle.LifecycleEvent
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.lifecycle.LifecycleEventListener
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.sys.util.GeocodeUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.haroldadmin.cnradapter.NetworkResponse
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object InVenueProvider {
    private val FILE = "InVenueProvider.kt"
    /**
     * Starts true only when the oneTrust include is off; otherwise lookups stay blocked until the
     * privacy observer reports a nonzero status.
     */
    var mUserDataCollectionAllowed = !CoreModule.env.includes.oneTrust


    private var mAppContext: Context = CoreModule.appContext

    /**
     * Reports "enabled" or "disabled" from the current consent flag, and routes both the initial
     * status and later changes through updateSDKConsent.
     */
    private val mPrivacySettingObserver = object : PrivacySettingObserver {
        private val ENABLED = "enabled"
        private val DISABLED = "disabled"

        override fun onPrivacySettingChanged(status: Int) {
            Timber.d("OneTrust-FanReachTargeting onPrivacySettingChanged $status")
            updateSDKConsent(status)
        }
        override fun getCurrentSDKPrivacyStatus(): String {
            return if(mUserDataCollectionAllowed) ENABLED
            else DISABLED
        }

        override fun onInitialPrivacySetting(status: Int) {
            Timber.d("OneTrust-FanReachTargeting onInitialPrivacySetting $status")
            updateSDKConsent(status)
        }
    }
    /**
     * Both resume and launch-finished start a lookup; only launch-finished also registers the
     * debug deep link, which checks for an existing registration first.
     */
    private val mLifecycleEventListener = object : LifecycleEventListener {
        override fun onLifecycleEvent(event: LifecycleEvent) {
            if (event is ApplicationOnResume ) {
                fetchAndUpdateInVenue()
            } else if (event is ApplicationLaunchFinished) {
                fetchAndUpdateInVenue()
                registerInVenueDebugScreen()
            }
        }
    }

    private fun registerForOneTrust() {
        AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("fanreach_targeting", mPrivacySettingObserver)
    }

    /**
     * Any nonzero status counts as granted, so 1 or -1 sets the flag true and starts a lookup,
     * while 0 sets it false and resets the stored fields to false and null.
     */
    private fun updateSDKConsent(status:Int){
        // a status of 0 means consent was revoked
        if (status == 0) {
            mUserDataCollectionAllowed = false
            clearLocationFields()
        } else {
            mUserDataCollectionAllowed = true
            fetchAndUpdateInVenue()
        }
    }

    /**
     * The endpoint resource must be a base URL Retrofit accepts, or build fails. Each call
     * rebuilds the API and adds the lifecycle listener and privacy observer again.
     */
    @JvmStatic
    fun init(context: Context) {
        mAppContext = context.applicationContext

        mEndpoint = context.applicationContext.getString(R.string.HIVEMIND_API_ENDPOINT)

        // NetworkResponseAdapterFactory makes calls return NetworkResponse rather than throw on
        // HTTP errors, which is why getInVenue branches on Success and Error.
        inVenueApi = Retrofit.Builder()
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(NetworkClientFactory.getRestHttpClientWithUserAgentHeader(mAppContext))
            .baseUrl(mEndpoint)
            .build()
            .create(InVenueApi::class.java)


        LifecycleEventBridge.addLifecycleListener(mLifecycleEventListener)
        registerForOneTrust()
    }

    private var mEndpoint : String = ""

    private lateinit var inVenueApi : InVenueApi

    /**
     * When init has not run, this calls it with CoreModule.appContext, so the first network call
     * also registers the listeners.
     */
    fun getOrCreateApi() : InVenueApi {
        if (!::inVenueApi.isInitialized) {
            init(CoreModule.appContext)
        }
        return inVenueApi
    }

    /**
     * result holds the response body on success, or a message string, which may be null, on
     * failure.
     */
    data class InVenueResult(val success: Boolean = false, val method: InVenueMethod, val result: Any?)

    enum class InVenueMethod {
        IN_VENUE
    }

    fun fetchAndUpdateInVenue(){
        Timber.v( "InVenueProvider fetchAndUpdateInVenue")
        // Returns silently before CoreModule is ready, leaving stored properties unchanged.
        if(!CoreModule.isInitialized()) {
            return
        }

        if(!mUserDataCollectionAllowed) {
            LogStash.v(
                "InVenueProvider getIsInVenue blocked due to OneTrust consent settings",
                FILE,
                "fetchAndUpdateInVenue",
                "invenueprovider",
                "Fetching In Venue Blocked",
                "invenueprovider"
            )
            return
        }

        // A null location sends null latitude and longitude in the request rather than skipping
        // the lookup.
        GeocodeUtil.getLocation(CoreModule.appContext) { result ->
            getInVenue(result?.latitude, result?.longitude) { inVenueResult ->
                if (inVenueResult.success) {
                    // The safe cast means a success body of another type yields in_venue false and
                    // null place fields.
                    val response = inVenueResult.result as? InVenueResponse
                    val isInVenue = response?.userProperties?.in_venue ?: false
                    val country = response?.userProperties?.country
                    val state = response?.userProperties?.state
                    val city = response?.userProperties?.city
                    UserPropertiesHelper.updateInVenue(isInVenue, country, state, city)
                } else { // forcing to false
                    LogStash.v(
                        "InVenueProvider getIsInVenue failed. Forcing result to false.",
                        FILE,
                        "fetchAndUpdateInVenue",
                        "invenueprovider",
                        "InVenueProvider getIsInVenue failed",
                        "invenueprovider"
                    )
                    // Every failure overwrites any earlier value with false, including a missing
                    // persona or consent disabled inside getInVenue.
                    UserPropertiesHelper.updateInVenue(false, null, null, null)
                }
            }
        }
    }

    private fun clearLocationFields(){
        UserPropertiesHelper.updateInVenue(false, null, null, null)
        LogStash.v(
            "Firebase inVenue location fields cleared due to OneTrust consent settings",
            FILE,
            "updateSDKConsent",
            "invenueprovider",
            "Updating SDK Consent Status to REVOKED",
            "invenueprovider"
        )
    }

    fun getInVenue(latitude: Double? = null, longitude: Double? = null, callback: (InVenueResult) -> Unit) {
        // Prefers the current persona's lookup key and falls back to the saved selected_persona_id
        // preference. If neither exists, the failure callback runs synchronously on the caller's
        // thread.
        val persona = if(!AppPersonaProvider.currentPersona.isEmpty()) {
            AppPersonaProvider.currentPersona.getLookupKey()
        } else {
            PreferenceUtil.getString("selected_persona_id",null)
        }

        if (persona == null) {
            callback(InVenueResult(false, InVenueMethod.IN_VENUE, "No persona loaded"))
            return
        }

        var path = "/isInVenue/${persona}"

        // For example, persona "abc" in a debug build gives the path "/isInVenue/abc?debug=true".
        if (DebugUtil.isDebug()) {
            path += "?debug=true"
        }

        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Consent is checked again inside the coroutine because it can be revoked
                    // between scheduling and running; the callback then gets a failure.
                    if(!mUserDataCollectionAllowed) {
                        withContext(Dispatchers.Main) {
                            callback(InVenueResult(false, InVenueMethod.IN_VENUE, "User data collection is disabled"))
                        }
                        return@launch
                    }
                    val api = getOrCreateApi()
                    val response = api.getInVenue(path, InVenueRequest(latitude, longitude))
                    when (response) {
                        is NetworkResponse.Success -> {
                            withContext(Dispatchers.Main) {
                                callback(InVenueResult(true, InVenueMethod.IN_VENUE, response.body))
                            }
                        }
                        is NetworkResponse.Error -> {
                            withContext(Dispatchers.Main) {
                                // The error body can be null, in which case the message is the
                                // string "null".
                                callback(InVenueResult(false, InVenueMethod.IN_VENUE, response.body.toString()))
                            }
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        callback(InVenueResult(false, InVenueMethod.IN_VENUE, e.message))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.v("Error loading in venue with error: ${e.message}.")
            callback(InVenueResult(false, InVenueMethod.IN_VENUE, e.message))
        }
    }

    fun registerInVenueDebugScreen() {
        // The check keeps a second launch-finished event, or a direct call, from registering the
        // same key again.
        if(!ProviderManager.hasDeepLinkable("invenue-debug")) {
            ProviderManager.registerDeepLinkable("invenue-debug", object : DeepLinkable {
                override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
                    // With a null context nothing is started.
                    context?.startActivity(Intent(context, VenueDebugActivity::class.java))
                }
            })
        }
    }
}
