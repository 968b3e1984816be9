package com.vallavel.alliance.sys.providers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.extras.AcknowledgementResponse
import com.vallavel.alliance.data.models.extras.OfferData
import com.vallavel.alliance.data.models.extras.ReceiptRequest
import com.vallavel.alliance.data.models.extras.ReceiptResponse
import com.vallavel.alliance.sys.auth.OAuthLifecycleHelper
import com.vallavel.alliance.sys.extensions.toQueryMap
import com.vallavel.alliance.sys.lifecycle.ApplicationLaunchFinished
import com.vallavel.alliance.sys.lifecycle.ApplicationOnResume
import com.vallavel.alliance.sys.lifecycle.LifecycleEvent
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.lifecycle.LifecycleEventListener
import com.vallavel.alliance.sys.lifecycle.SplashLaunchFinished
import com.vallavel.alliance.sys.providers.base.DefaultSSONetworkProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.providers.interfaces.SSONetworkProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOSubscriberProvider
import com.vallavel.alliance.sys.user.LegacyAuthStateBroadcaster
import com.vallavel.alliance.sys.user.User
import com.vallavel.alliance.sys.user.UserInfo
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.CleengHelper
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.logging.RemoteLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Handles the required calls and checks based on SSO usage
 */
object SSOProvider {
    /**
     * While this default is in place, the user, tag and entitlement loaders below skip all network
     * work.
     */
    private var networkProvider: SSONetworkProvider = DefaultSSONetworkProvider()

    /**
     * This default reports SSO as disabled and the user as logged out, so launchSubscribeFlow
     * always calls launchLogin. Login only opens something when args carry
     * "force_initial_deeplink".
     */
    var ssoAuthProvider : SSOAuthProvider = object : SSOAuthProvider {
        override var ssoEnabled: Boolean = false
        override fun isLoggedIn(): Boolean = false

        override fun launchLogin(context: Context?, args: Bundle?) {
            // Check if this is for a specific app or push notification
            args?.getString("force_initial_deeplink")?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW, UriProvider.parseUri(url))
                // Every arg is forwarded, so the deep-link target receives the same bundle.
                intent.putExtras(args)
                // NEW_TASK is required when context is not an Activity, such as an application
                // context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            }
        }
    }
    private var ottSubscriberProvider: SSOSubscriberProvider = object : SSOSubscriberProvider {
        override fun launchSubscriptionPitch(context: Context?) {
            Timber.v("Default Launch Subscription Method Called")
        }
    }

    /**
     * Splash and launch events reload the user and tags. Resume reloads only the access tags, and
     * that reload is gated by mUpdateAccessTagsAt.
     */
    private val mLifecycleEventListener = object : LifecycleEventListener {
        override fun onLifecycleEvent(event: LifecycleEvent) {
            if (event is SplashLaunchFinished) {
                getUserandTags()
                loadEntitlements()
                OAuthLifecycleHelper.refreshDataForLoggedInProviders()
            } else if (event is ApplicationOnResume) {
                loadAccessTags()
                loadEntitlements()
                OAuthLifecycleHelper.refreshDataForLoggedInProviders()
            } else if (event is ApplicationLaunchFinished) {
                getUserandTags()
                loadEntitlements()
            }
        }
    }

    /**
     * Time in milliseconds before which access tags are not reloaded; persisted in preferences
     */
    private var mUpdateAccessTagsAt: Long = PreferenceUtil.getLong("update_tags_at", 0L)

    /**
     * This runs on first access to the object, which registers both listeners. initProvider exists
     * to force that access early.
     */
    init {
        registerForUserAuthUpdates()
        LifecycleEventBridge.addLifecycleListener(mLifecycleEventListener)
    }

    /**
     * Just a way to make sure the object is created and assigned in the application
     */
    fun initProvider(){
        Timber.v("Initializing SSO Provider Manually")
    }

    /**
     * the response if the SSO Provider is configured for use
     */
    fun isSSOEnabled(): Boolean = ssoAuthProvider.ssoEnabled

    /**
     * Sets the network provider for sso provider use and interaction
     */
    fun setNetworkProvider(ssoNetworkProvider: SSONetworkProvider) {
        networkProvider = ssoNetworkProvider
    }

    /**
     * Sets the subscription provider for sso provider use
     */
    fun setSubscriptionFlowProvider(ssoSubscriberProvider: SSOSubscriberProvider) {
        ottSubscriberProvider = ssoSubscriberProvider
    }

    /**
     * If not logged in, will launch the login flow
     * if logged in, will launch the subscription pitch
     */
    fun launchSubscribeFlow(context: Context?, args: Bundle? = null) {
        if (!isLoggedIn()) {
            ssoAuthProvider.launchLogin(context, args)
        } else {
            ottSubscriberProvider.launchSubscriptionPitch(context)
        }
    }

    /**
     * Helpful method to check if logged in,
     * NOTE: use isSSOEnabled to check if SSO is available */
    fun isLoggedIn(): Boolean = ssoAuthProvider.isLoggedIn()

    /**
     * Helper method that only returns the values from it's response, if present.
     */
    suspend fun getOffers(): List<OfferData> {
        val response = networkProvider.getOffers()

        // A null data field becomes an empty list, so callers never receive null.
        return response.data ?: emptyList()
    }

    /**
     * Fetches the user's entitlements and stores them as subscriber plan codes
     */
    suspend fun getUserEntitlements(): List<String> {
        val entitlements = networkProvider.getUserEntitlements()

        //It is possible the user now has 0 entitlements, in which case we need to clear the planCodes
        if (entitlements.isNotEmpty()) {
            // For example, ["gold", "silver"] is stored as "gold,silver".
            CleengHelper.updateSubscriberPlanCodes(entitlements.joinToString(separator = ","))
        } else {
            CleengHelper.updateSubscriberPlanCodes(null)
        }

        return entitlements
    }

    suspend fun getUser(): UserInfo {
        return networkProvider.getUser()
    }

    /**
     * Post Receipt to provider network provider to confirm subscription purchase
     */
    suspend fun postReceipt(purchase: ReceiptRequest, requestAddition: String? = null): ReceiptResponse {
        // toQueryMap may return null, so an empty map is used instead. language_code is set
        // afterwards and replaces any same-named key from requestAddition.
        val additionParams = requestAddition.toQueryMap()?.toMutableMap() ?: mutableMapOf()
        additionParams["language_code"] = LanguageProvider.getCurrentLanguage()
        val response = networkProvider.postReceipt(purchase, additionParams)
        if (response.success) {
            // The reload time is persisted so loadAccessTags stays throttled across restarts. Tags
            // are only touched when the post succeeded.
            response.data.updateAccessTagsAt?.let {
                mUpdateAccessTagsAt = it.time
                PreferenceUtil.put("update_tags_at", mUpdateAccessTagsAt)
            }
            response.data.accessTags?.let {
                CleengHelper.updateAccessTags(it)
            }
        }
        return response
    }

    suspend fun postAcknowledgement(
        acknowledgementRequest: ReceiptRequest,
        requestAddition: String? = null
    ): AcknowledgementResponse {
        val additionParams = requestAddition.toQueryMap()?.toMutableMap() ?: mutableMapOf()
        additionParams["language_code"] = LanguageProvider.getCurrentLanguage()
        return networkProvider.acknowledgePurchase(acknowledgementRequest, additionParams)
    }

    /**
     * Should be called often in order to sync with any cache values. *
     * this only loads if provider is set
     */
    fun getUserandTags() {
        // This is the same gate as isNotLoggedInOrUsingStubNetworkProvider, written inline.
        if (isLoggedIn() && networkProvider !is DefaultSSONetworkProvider) {
            updateUser()
            loadAccessTags()
        }
    }

    /**
     * Loads entitlements if needed.
     */
    fun loadEntitlements() {
        if (isLoggedIn() && networkProvider !is DefaultSSONetworkProvider) {
            // This is fire-and-forget on a fresh IO scope. The result is dropped, and only the
            // plan codes stored by getUserEntitlements persist.
            CoroutineScope(Dispatchers.IO).launch {
                getUserEntitlements()
            }
        }
    }

    /**
     * Performs a network call to grab user information. *
     * If network provider is not set the function exits.
     */
    fun updateUser() {
        if (isNotLoggedInOrUsingStubNetworkProvider()) {
            return
        }

        // fetch user in the background
        CoroutineScope(Dispatchers.IO).launch {
            getUser()
        }
    }

    /**
     * Reloads access tags when logged in with a real network provider and the reload time has passed;
     * otherwise reports false to the callback
     */
    fun loadAccessTags(callback: (Boolean) -> Unit = { _ -> }) {
        // The reload is skipped until the stored time passes. For example, if mUpdateAccessTagsAt
        // is 1_000_000 and now is 999_000, the callback gets false. The initial 0 never blocks.
        if (isNotLoggedInOrUsingStubNetworkProvider() || System.currentTimeMillis() < mUpdateAccessTagsAt) {
            return callback(false)
        }

        // fetch access tags in the background
        CoroutineScope(Dispatchers.IO).launch {
            // The callback runs on an IO thread. The fetched user is stored; it reports true only
            // if that did not throw.
            callback(runCatching { CleengHelper.updateCleengUserInformation(getUser()) }.isSuccess)
        }
    }

    fun logout() {
        ssoAuthProvider.logout()
    }

    fun logoutUserForInvalidAuthenticationToken() {
        // The breadcrumb is written before the logout so the forced logout is traced.
        RemoteLogger.logger?.breadcrumb("Expired or Invalid Authentication Token Detected and Server Returned 401. Forcing a Logout.")
        ssoAuthProvider.logoutUserForInvalidAuthenticationToken()
    }

    private fun isNotLoggedInOrUsingStubNetworkProvider() =
        !isLoggedIn() || networkProvider is DefaultSSONetworkProvider

    private fun registerForUserAuthUpdates() {
        // Only transitions to logged in trigger reloads; logouts are ignored here.
        LegacyAuthStateBroadcaster.register { _, isLoggedIn ->
            if (isLoggedIn) {
                getUserandTags()
                loadEntitlements()
            }
        }
    }

    /**
     * Uses the [Media.accessTags] and the users [UserProvider.tags] to determine if the user has the correct access
     */
    fun userHasAccessToMedia(user: User, media: Media): Boolean {
        // Media with null access tags, or with an empty list, never grants access. One shared tag
        // with the user is enough.
        val mediaTags = media.accessTags?.toSet()
        if (mediaTags != null) {
            val userTags = UserProvider.tags.toSet()
            if (mediaTags.intersect(userTags).isNotEmpty()) {
                return true
            }
        }

        return false
    }
}
