/*
 * Connects an external ticketing SDK to the app's provider system. The companion `init` creates
 * one provider instance, registers it as an SDK provider and as the handler for a set of deep-link
 * hosts, and installs its SSO adapter if the app is configured for it. Construction starts an
 * asynchronous setup on the main dispatcher. That setup builds a `TMAuthentication` from persona
 * or release configuration, publishes a tickets client to `TicketsSDKSingleton`, then attaches a
 * process-lifecycle observer. From then on, every app resume and every "updateValidTokens"
 * `methodCall` fetch tokens on the IO dispatcher and pass them to `TicketmasterHelper` and
 * `ProviderHelper`. Deep links are routed by URI host to one of four activities.
 */
package com.vallavel.alliance.sdks.ticketmaster2.provider

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TicketmasterHelper
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPrePurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.debug.IgniteDebugActivity
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteKeyManager
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.util.ProviderHelper
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.ticketssdk.TicketsColor
import com.dranotix.tickets.ticketssdk.TicketsColorScheme
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Concrete implementation of [LaunchableSdkProvider]. The primary purpose of the class is
 * to handle simple data structures of messages and return the appropriate activities or modals.
 */
class TicketmasterIgniteProvider(
    activity: FragmentActivity,
    callbacks: InitializationCallbacks? = null
) : LaunchableSdkProvider, DeepLinkable, IDebugLauncher {
    /**
     * Assigned once in the init block from the activity's application context, so the provider
     * does not hold on to the activity itself.
     */
    private val mAppContext: Context
    /**
     * Resolved on first access, which happens inside `setupTMAuth` when the color scheme is built;
     * it reads through `CoreModule.appContext`, not `mAppContext`.
     */
    private val brandingColor by lazy { ColorProvider.getColor(CoreModule.appContext, "style_config.primary_color") }

    /**
     * Null until `setupTMAuth` builds it successfully; every token call reaches it through a safe
     * call, so before setup or after a failed build, token lookups give null instead of throwing.
     */
    private var authentication: TMAuthentication? = null

    /**
     * Set during construction by `checkIfSSOProvider`; the companion `init` reads it right after
     * construction to decide whether to install `mSSOProvider`.
     */
    private var mIsSSOProvider = false
    /**
     * Becomes true only when the posted runnable in `registerLifecycleListener` has run, not at
     * the moment that method is called.
     */
    private var isListenerAttached = false

    /**
     * Checks if Ticketmaster is the configured SSO auth provider
     */
    private fun checkIfSSOProvider() {
        // The comparison ignores case, so "Ticketmaster" and "TICKETMASTER" both match; any other
        // value leaves the flag as it was, and nothing here sets it back to false.
        val authProvider = CoreModule.env.appParameters.authProvider
        if(authProvider.equals("ticketmaster", ignoreCase = true)) {
            mIsSSOProvider = true
        }
    }

    /**
     * Initializes the Provider and initialize the Ticketmaster SDK
     */
    private fun initialize(activity: FragmentActivity, callbacks: InitializationCallbacks? = null) {
        // The setup is launched rather than awaited, so the constructor returns before the SDK is
        // ready and callers learn the outcome only through the callbacks.
        CoreModule.applicationScope.launch(Dispatchers.Main) {
            setupTMAuth(activity, callbacks)
        }
    }

    /**
     * Once true, `setupTMAuth` skips the rebuild and reports success straight away.
     */
    private var mInitComplete = false

    /**
     * Installed into `SSOProvider` by the companion `init` only when `mIsSSOProvider` is true; it
     * closes over this instance's `authentication`.
     */
    private val mSSOProvider = object : SSOAuthProvider {
            override fun launchLogin(context: Context?, args: Bundle?) {
                // Login starts only if the bundle carries a "force_initial_deeplink" string; with
                // null args or no such key, nothing is launched. The URI is opened as a VIEW
                // intent with the whole bundle forwarded.
                args?.getString("force_initial_deeplink")?.let {
                    val parsed: Uri = UriProvider.parseUri(it)
                    val newIntent = Intent(Intent.ACTION_VIEW, parsed)
                    newIntent.putExtras(args)
                    newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(newIntent)
                }
            }

            override fun logout() {
                super.logout()
                // The SDK logout is launched and not awaited, so `onLogoutFromTicketing` and the
                // app-side ticketing logout begin before the SDK logout finishes.
                CoreModule.applicationScope.launch(Dispatchers.Main) {
                    authentication?.logout()
                }
                onLogoutFromTicketing()
            }

            override var ssoEnabled: Boolean = true

            override fun isLoggedIn(): Boolean {
                // Blocks the calling thread until the token lookup on the IO dispatcher returns;
                // the user counts as logged in only when a token with a non-null `accessToken`
                // comes back, so a null `authentication` gives false.
                return runBlocking {
                    val tokenResult = async {
                        withContext(Dispatchers.IO) {
                            authentication?.getTMAuthToken(AuthSource.ARCHTICS)
                        }
                    }
                    tokenResult.await()?.accessToken != null
                }
            }
        }

    /**
     * Once attached, `onResumed` fires on every process `ON_RESUME`; exceptions thrown
     * synchronously by `updateAccessToken` are logged and swallowed, but this catch does not cover
     * failures inside the coroutine it launches.
     */
    private var mLifecycleObserver: LifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResumed() {
            try {
                updateAccessToken()
            } catch (e: Exception) {
                Timber.v("Failed to update access token")
            }
        }
    }

    /**
     * Runs after the property initializers declared above it, so `mInitComplete`, `mSSOProvider`
     * and `mLifecycleObserver` already exist when `initialize` is called.
     */
    init {
        mAppContext = activity.applicationContext
        checkIfSSOProvider()
        initialize(activity, callbacks)
    }

    /**
     * Registers an observer on the process lifecycle that refreshes the access token
     * whenever the app resumes.
     */
    private fun registerLifecycleListener() {
        if(!isListenerAttached) {
            // Posted to the main looper because lifecycle observers must be added on the main
            // thread; this also means the flag flips later than the call.
            Handler(Looper.getMainLooper()).post {
                Timber.v("TM Attaching Lifecycle Listener")
                ProcessLifecycleOwner.get().lifecycle.addObserver(mLifecycleObserver)
                isListenerAttached = true
            }
        }
    }

    private suspend fun setupTMAuth(activity: FragmentActivity, callbacks: InitializationCallbacks? = null) {
        // A repeat call reports success without building new SDK objects.
        if(mInitComplete) {
            callbacks?.onInitializationComplete(true)
            return
        }

        // Falls back to a default `TMIgniteConfiguration` when neither the persona component nor
        // the release component exists.
        val config = getTicketmasterConfig()
        // Environment and region are fixed here; `build` returns a `Result`, and a failure leaves
        // `authentication` null.
        val result = TMAuthentication.Builder(config.consumerKey, config.serviceTeam)
            .environment(TMXDeploymentEnvironment.Production)
            .region(TMXDeploymentRegion.US)
            .build(activity)

        authentication = result.getOrNull()
        if(authentication != null) {
            Timber.v("Good Ticketmaster Ignite object ${result.isSuccess}")
            // The tickets client wraps the same `authentication` instance and is published through
            // the singleton; only then are the flag, the lifecycle listener and the success
            // callback applied, in that order.
            val ticketSDKClient = TicketsSDKClient.Builder(createTicketsColors(brandingColor))
                .authenticationSDKClient(authentication!!)
                .build(activity)

            TicketsSDKSingleton.setTicketsSdkClient(ticketSDKClient)
            mInitComplete = true
            registerLifecycleListener()
            callbacks?.onInitializationComplete(true)
        } else {
            Timber.w(
                "Bad configuration for TM or something went wrong with init"
            )
            // Only a failed `Result` carries an exception to log; a success holding null produces
            // just the warning and a false callback.
            if(result.isFailure) {
                val ex = result.exceptionOrNull()
                LogStash.e(
                    "Ticketmaster Authentication failed to initialize with error message: ${ex?.message}",
                    "TicketmasterProvider",
                    "setupTMAuth",
                    "auth.ticketmaster",
                    "sdk_initialized",
                    "ticketmaster",
                    throwable = ex
                )
            }
            callbacks?.onInitializationComplete(false)
        }
    }

    /**
     * Creates the required Ticketing Ignite Colors for branding
     */
    private fun createTicketsColors(
        color: Int
    ): TicketsColorScheme {
        // Widens the Int to Long and uses the same value for both colors of the scheme; for
        // example, 1056816 stays 1056816.
        val colorValue = color.toLong()
        return TicketsColorScheme(
            TicketsColor(colorValue),
            TicketsColor(colorValue)
        )
    }

    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // Three ticket hosts open `TicketmasterActivity`, attraction and venue open pre-purchase
        // with their detail type, and event opens purchase. Any other host, including
        // "ticketmaster_purchase_tickets" (registered in `init` but not listed here), falls
        // through to `launchPurchase`.
        when (uri.host) {
            "ticketmaster_ignite_manage_tickets",
            "ticketmaster_ignite_ticket_detail",
            "ticketmaster_manage_tickets"
                -> launch(context, args)
            "ticketmaster_ignite_attraction_detail"
                -> launchPreRetail(context, args, TMPrePurchaseDetailType.ATTRACTION)
            "ticketmaster_ignite_event_detail"
                -> launchPurchase(context, args)
            "ticketmaster_ignite_venue_detail"
                -> launchPreRetail(context, args, TMPrePurchaseDetailType.VENUE)
            "tm-ignite-debug"
                -> loadDebugScreen(context)
            else -> {
                launchPurchase(context, args)
            }
        }
    }

    /**
     * A null context makes this a no-op. All extras are copied, and "source" is also written as
     * "came_from"; for example, args {source="home"} give an intent with both source="home" and
     * came_from="home".
     */
    override fun launch(context: Context?, args: Bundle?) {
        if (context == null) {
            return
        }

        val intent = Intent(context, TicketmasterActivity::class.java)

        // `NEW_TASK` lets a non-activity context, such as the application context, start the
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        args?.let {
            intent.putExtras(it)

            if (it.containsKey("source")) {
                intent.putExtra(
                    "came_from",
                    it.getString("source")
                )
            }
        }

        context.startActivity(intent)
    }

    private fun launchPreRetail(context: Context?, args: Bundle, initialType: TMPrePurchaseDetailType) {
        // The detail type is written into the caller's bundle before the null-context check, so
        // the bundle is modified even when nothing is launched.
        args.putSerializable("tm_detail_type", initialType)
        if (context == null) {
            return
        }
        val intent = Intent(context, TicketmasterPrePurchaseActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(args)

        if (args.containsKey("source")) {
            intent.putExtra(
                "came_from",
                args.getString("source")
            )
        }

        context.startActivity(intent)
    }

    /**
     * Follows the same intent-building steps as `launch`, but targets the purchase activity and
     * requires a non-null bundle.
     */
    private fun launchPurchase(context: Context?, args: Bundle) {
        if (context == null) {
            return
        }
        val intent = Intent(context, TicketmasterPurchaseActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(args)
        if (args.containsKey("source")) {
            intent.putExtra(
                "came_from",
                args.getString("source")
            )
        }

        context.startActivity(intent)
    }

    fun updateAccessToken() {
        // Runs fire-and-forget on the IO dispatcher. The access token is passed on even when it is
        // null (no authentication or no token), while the id token is updated in both helpers only
        // when present.
        CoreModule.applicationScope.launch(Dispatchers.IO) {
            val tmToken = authentication?.getTMAuthToken(AuthSource.ARCHTICS)
            TicketmasterHelper.updateTicketmasterToken(tmToken?.accessToken)

            tmToken?.idToken?.let {
                TicketmasterHelper.updateTicketmasterIdToken(it)
                ProviderHelper.setTicketingIdToken(it)
            }
        }
    }

    /**
     * Recognizes only "updateValidTokens" and ignores `params`; it returns true once the refresh
     * has been queued, not when it finishes, and returns false for any other method.
     */
    override fun methodCall(method: String, params: Map<String, Any?>?): Any? {
        var result = false
        if (method == "updateValidTokens") {
            updateAccessToken()
            result = true
        }
        return result
    }

    override fun loadDebugScreen(context: Context?) {
        // No intent flags are set here, unlike the launch paths; a null context does nothing.
        context?.let {
            val debugIntent = Intent(it, IgniteDebugActivity::class.java)
            it.startActivity(debugIntent)
        }
    }

    /**
     * Builds five entries; only the first has a press action, and its deep link uses the
     * "tm-ignite-debug" host, which `handleDeepLink` routes to `loadDebugScreen`.
     */
    override fun getSdkInformation(): MutableList<SdkInformation>? {
        val returnList = mutableListOf<SdkInformation>()
        returnList.add(
            SdkInformation(
                "Ticketmaster Ignite Authentication SDK",
                "3.16.3",
                pressAction = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
                deeplink = UriProvider.createComponentDeeplink("tm-ignite-debug").toString()
            )
        )
        returnList.add(
            SdkInformation(
                "Ticketmaster Ignite Tickets SDK",
                "3.17.4",
                packageName = "com.dranotix.tickets"
            )
        )
        returnList.add(
            SdkInformation(
                "Ticketmaster Ignite Prepurchase SDK",
                "3.8.16",
                packageName = "com.dranotix.prepurchase"
            )
        )
        returnList.add(
            SdkInformation(
                "Ticketmaster Ignite Purchase SDK",
                "3.8.16"
            )
        )
        returnList.add(
            SdkInformation(
                "Ticketmaster Ignite DiscoveryAPI SDK",
                "3.8.16",
                packageName = "com.dranotix.discoveryapi"
            )
        )
        return returnList
    }

    fun onLogoutFromTicketing() {
        // The helper logout is launched on the application scope and not awaited;
        // `ProviderHelper.ticketingLogout` runs immediately after.
        CoreModule.applicationScope.launch {
            TicketmasterHelper.logoutFromTicketmaster()
        }
        Handler(Looper.getMainLooper())
        ProviderHelper.ticketingLogout(TicketingProvider.TICKETMASTER)
    }

    companion object {
        @JvmStatic
        fun getTicketmasterConfig(): TMIgniteConfiguration {
            // The persona component takes priority; the release component is used only when there
            // is no current persona or the persona lacks that component.
            val config = AppPersonaProvider.currentPersona?.component(
                "ticketmaster_ignite_persona_config"
            ) ?: AppPersonaProvider.appStoreRelease?.component(
                "ticketmaster_ignite_config"
            )
            return config?.let {
                TMIgniteKeyManager.getIgniteConfigurationFromComponent(
                    it
                )
            } ?: TMIgniteConfiguration()
        }

        @JvmStatic
        fun init(container: InitContainer) {
            init(container.activity, container.callbacks)
        }

        @JvmStatic
        fun init(activity: FragmentActivity, callbacks: InitializationCallbacks? = null) {
            // Acts as a singleton guard. The first call constructs and registers the provider, and
            // later calls skip registration and report success at once, even if the first
            // instance's setup is still running or failed.
            if (!Companion::tmProvider.isInitialized) {
                tmProvider = TicketmasterIgniteProvider(activity, callbacks)

                ProviderManager.addSdkProvider("tmignite", tmProvider)
                // `mIsSSOProvider` is set synchronously in the constructor, so its value is
                // already settled here.
                if (tmProvider.mIsSSOProvider) {
                    SSOProvider.ssoAuthProvider = tmProvider.mSSOProvider
                }

                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_manage_tickets",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_manage_tickets",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_attraction_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_venue_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_event_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_ignite_ticket_detail",
                    tmProvider
                )
                ProviderManager.registerDeepLinkable(
                    "ticketmaster_purchase_tickets",
                    tmProvider
                )

                ProviderManager.registerDeepLinkable(
                    "tm-ignite-debug",
                    tmProvider
                )
            } else {
                callbacks?.onInitializationComplete(true)
            }
        }

        @JvmStatic
        fun onContextInit(context: Application) {
            TicketsSDKSingleton.init(context)
        }

        @JvmStatic
        fun get(activity: FragmentActivity): TicketmasterIgniteProvider {
            if (!Companion::tmProvider.isInitialized) {
                init(activity)
            }

            return tmProvider
        }

        /**
         * Reading this before any `init` throws `UninitializedPropertyAccessException`; `get` and
         * `init` both check `isInitialized` first.
         */
        lateinit var tmProvider: TicketmasterIgniteProvider
    }
}
