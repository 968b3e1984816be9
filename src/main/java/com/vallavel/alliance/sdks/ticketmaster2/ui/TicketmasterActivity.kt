package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMTicketsAnalyticsHelper
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TicketmasterHelper
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteKeyManager
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.ProviderHelper
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.activities.interfaces.SSOHandlingActivity
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.ticketssdk.TicketsColor
import com.dranotix.tickets.ticketssdk.TicketsColorScheme
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * TicketmasterActivity hosts the fan‑facing Ticketmaster flows:
 *  - Initializes Ticketmaster authentication (TMAuthentication).
 *  - Stands up the embedded Tickets SDK (TicketsSDKClient / TicketsSDKSingleton).
 *  - Routes the user to either the Events fragment or Login (if no tokens).
 *
 * Identity:
 *  - The ticketing id is derived from the member's memberId (format "x.y.z" → take "y").
 *    If the value is not in the 3‑part form, the whole value is used as the ticketing id.
 */
class TicketmasterActivity : AppCompatActivity(), SSOHandlingActivity {

    lateinit var mToolbar: Toolbar
    private var mCameFrom: String? = null
    private var viewmodel: TicketmasterViewModel? = null
    
    private var currentConfig: TMIgniteConfiguration = TMIgniteConfiguration()

    private val igniteIsMainAuthProvider = CoreModule.env.appParameters.authProvider == "ticketmaster"
    /**
     * Deferred until first use, which happens in loadAuth after onCreate.
     */
    private val brandingColor: Int by lazy {
        ColorProvider.getColor(this, "style_config.primary_color")
    }

    // region SDK Objects
    var authentication: TMAuthentication? = null

    override var mProgress: Dialog? = null
    // endregion

    private val userAnalyticsObserver = Observer<UserAnalyticsDelegate.AnalyticsData?> { data ->
        data?.let {
            Timber.v("TM User Analytics Action: ${it.actionName}\nAction Data: ${it.data}")
            TMTicketsAnalyticsHelper.onTicketsAnalyticsAction(it.actionName, it.data)
        }
    }

    //region Setup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticketmaster)

        mToolbar = findViewById(R.id.tm_toolbar)
        mToolbar.setTitleTextColor(ColorProvider.getColor("style_config.header_text_color_override"))
        mToolbar.setBackgroundColor(ColorProvider.getColor("style_config.toolbar_background_color"))
        setSupportActionBar(mToolbar)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        CrashlyticsUtil.log("Loading Ticketmaster Activity")

        // Insets are handled only on API 35 and later, where content is drawn behind the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            handleInsets()
        }

        // Defaults to "app" when the launcher gave no origin; it is passed on with a fresh login.
        mCameFrom = intent.extras?.getString("came_from") ?: "app"

        viewmodel = ViewModelProvider(this)[TicketmasterViewModel::class.java]
        // The tickets SDK asks for each order's modules: My Tickets' marketing cards for the order.
        TicketsSDKSingleton.moduleDelegate = object : TicketsModuleDelegate {
            override fun modulesForOrder(order: TicketsModuleDelegate.Order, show: (List<Any>) -> Unit) {
                viewmodel?.loadMarketingCards(order, show)
            }
        }

        setupAnalytics()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            },
        )

        // Authentication waits until app and persona data are available; loadAuth is suspending,
        // so it runs in the lifecycle scope.
        AppPersonaProvider.getAppAndPersona { _, _ ->
            lifecycleScope.launch { loadAuth() }
        }
    }

    protected fun handleInsets() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar?>(R.id.tm_toolbar)
        toolbar?.let { tb ->
            ViewCompat.setOnApplyWindowInsetsListener(tb) { v, insets ->
                val statusInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                // Padding by the larger of the status bar and cutout top inset keeps the toolbar
                // below them; side and bottom padding are reset to zero.
                v.setPadding(0, statusInsets.top, 0, 0)
                // Insets are returned unconsumed so other views still receive them.
                insets
            }
        }
    }

    private fun setupAnalytics() {
        // Observe analytics signals coming from the TM SDKs and relay them to our analytics helper.
        UserAnalyticsDelegate.getHandler().getLiveData().observeForever(userAnalyticsObserver)
    }

    override fun onDestroy() {
        super.onDestroy()

        // observeForever is not tied to the lifecycle, so the observer must be removed here or it
        // keeps this activity referenced.
        UserAnalyticsDelegate.getHandler().getLiveData()
            .removeObserver(userAnalyticsObserver)
    }

    override fun onSupportNavigateUp(): Boolean {
        handleBackPressed()
        return true
    }

    /**
     * Both system back and toolbar up go through here.
     */
    private fun handleBackPressed() {
        launchInitialDeepLinkIfRoot()
        finish()
    }

    private fun launchInitialDeepLinkIfRoot() {
        if (isTaskRoot) {
            // If we're the task root (the first activity in the task), we should start from the team's initial deep link.
            AppPersonaProvider.getAppAndPersona { _, _ ->
                val team = AppPersonaProvider.currentPersona
                // Without an initial deep link the first menu item's link is used; both can be
                // absent.
                val initialDeepLink = team.initialDeepLink ?: team.menu.menuItems.firstOrNull()?.deepLink
                PackageUtils.safeLaunchUrl(this, initialDeepLink)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_logout, menu)

        menu?.findItem(R.id.menu_logout)
            ?.actionView
            ?.also { logoutButtonContainer ->
                logoutButtonContainer.setOnClickListener {
                    // Logout work runs on the IO dispatcher.
                    lifecycleScope.launch(Dispatchers.IO, block = logoutLaunchBlock(this@TicketmasterActivity))
                }
            }
            ?.also { logoutButtonContainer ->
                logoutButtonContainer.findViewById<TextView>(R.id.toolbar_logout)?.setTextColor(ColorProvider.getColor("style_config.header_text_color_override"))
            }

        return true
    }

    private fun onMainAuthRequestResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A missing ACCESS_TOKEN_DATA extra falls back to an empty AccessTokenData, and an
                // empty archtics token is passed on as null.
                val data = result.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA")
                        ?: AccessTokenData()
                val archticsToken = data.archticsAccessToken
                fetchUserDetails(isFreshLogin = true,
                    token = archticsToken.ifEmpty { null }) { _ ->
                    TicketmasterIgniteProvider.get(this@TicketmasterActivity).updateAccessToken()
                    // Check for deep link parameters to show the desired initial view
                    val bundle = (intent.extras ?: bundleOf())
                    // When the launch extras carry SSO parameters, the SSO result is handled after
                    // a second user fetch instead of showing the events list.
                    if (checkForSSOParams(bundle)) {
                        fetchUserDetails { handleSSOResult(this, bundle) }
                    } else {
                        fetchUserDetails()
                        presentTicketsView()
                    }
                }
            }

            // Cancelling login leaves the activity; if nothing else is in the task, the team's
            // start page is opened first. Other result codes leave the screen as it is.
            Activity.RESULT_CANCELED -> {
                launchInitialDeepLinkIfRoot()
                finish()
            }
        }
    }

    /**
     * Registered as a property so the launcher exists before the activity reaches STARTED, which
     * the result API requires.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onMainAuthRequestResult(it) }
    /**
     * Authenticate the fan with Ticketmaster and build the Tickets SDK client.
     * - Loads the current config; constructs TMAuthentication with colors.
     * - Updates the viewmodel's config and saves it.
     */
    suspend fun loadAuth() {
        // The config is loaded, handed to the view model and saved before the authentication
        // client is built from its keys.
        currentConfig = TicketmasterIgniteProvider.getTicketmasterConfig()

        viewmodel?.currentConfig = currentConfig
        TMIgniteKeyManager.saveCurrentIgniteConfiguration(currentConfig)

        val result = TMAuthentication.Builder(
            currentConfig.consumerKey,
            currentConfig.serviceTeam
        )
            .environment(TMXDeploymentEnvironment.Production)
            .region(TMXDeploymentRegion.US)
            .colors(createTMAuthenticationColors(brandingColor))
            .build(this)

        // A failed build leaves authentication null, which later user fetches treat as no data.
        authentication = result.getOrNull()

        Timber.i("TicketmasterIgniteActivity Auth Result " + result.isSuccess)
        CrashlyticsUtil.log("Loading Ticketmaster Authentication")

        setupTicketsSDKClient(authentication)
    }

    private fun createTMAuthenticationColors(
        @ColorInt primaryColorInt: Int,
    ): TMAuthentication.ColorTheme {
        // The same branding color fills primary and secondary in both light and dark schemes, with
        // white text on primary.
        val primaryColor = Color(primaryColorInt)

        // The branding color is used for both primary and secondary.
        val lightScheme = lightColorScheme(
            primary = primaryColor,
            onPrimary = Color.White,
            secondary = primaryColor,
        )


        val darkScheme = darkColorScheme(
            primary = primaryColor,
            onPrimary = Color.White,
            secondary = primaryColor,
        )


        return TMAuthentication.ColorTheme(lightScheme, darkScheme)
    }

    private fun createTicketsColors(@ColorInt primaryColorInt: Int): TicketsColorScheme {
        val primaryTicketsColor = TicketsColor(primaryColorInt.toLong())

        // The branding color fills both slots of the tickets scheme.
        return TicketsColorScheme(primaryTicketsColor, primaryTicketsColor)
    }

    /** Construct the Tickets SDK client if we have an authenticated TM session. */
    private suspend fun setupTicketsSDKClient(authentication: TMAuthentication?) {
        // Without a built authentication or its configuration, neither the tickets view nor the
        // login view is shown.
        if (null == authentication || null == authentication.getConfiguration()) return

        val tokens = TMHelper.validateAuthToken(authentication)

        val client = TicketsSDKClient.Builder(createTicketsColors(brandingColor))
            .authenticationSDKClient(authentication)
            .build(this)

        TicketsSDKSingleton.setTicketsSdkClient(client)

        // Stored tokens mean an existing session: the profile is refreshed, not logged in again,
        // and the events list is shown directly.
        if (tokens.isNotEmpty()) {
            fetchUserDetails(isFreshLogin = false)
            presentTicketsView()
        } else {
            // Else we do need to trigger login.
            presentLoginView()
        }
    }

    /** Launch the TM native login UI when tokens aren’t available. */
    private fun presentLoginView() {
        CrashlyticsUtil.log("Ticketmaster Present Login View")

        TicketsSDKSingleton.getLoginIntent(this)?.let { loginIntent ->
            loginLauncher.launch(loginIntent)
        }
    }

    /**
     * Show Events fragment.
     * - If an `event_id` is present in the current intent, ask TM to jump to the corresponding
     *   order/event.
     */
    private fun presentTicketsView() {
        CrashlyticsUtil.log("Ticketmaster Present Tickets View")

        // If the SDK returns no fragment, the container stays empty, but an event_id is still
        // used.
        TicketsSDKSingleton.getEventsFragment(this)?.also { frag ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, frag)
                .commit()
        }

        intent.getStringExtra("event_id")?.also {
            TicketsSDKSingleton.jumpToOrderOrEvent(applicationContext, it)
        }
    }

    /**
     * Pull the member profile from TM SDK and store the user's identity.
     * @param isFreshLogin true only right after login; triggers a full Ticketmaster login instead of an update.
     * Logs a warning when no user data could be fetched.
     */
    private fun fetchUserDetails(isFreshLogin: Boolean = false, token: String? = null, callback: (Boolean) -> Unit = { }) {
        // The profile request runs on the IO dispatcher; the callback is delivered on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val fetchedUserDetails = authentication?.fetchUserDetails()
            when {
                // The callback runs only when user data was fetched; on failure or a null
                // authentication it is never called.
                fetchedUserDetails?.isData == true -> {
                    val userData: TMMemberInfo? = fetchedUserDetails.getOrNull()
                    updateUserAccountData(isFreshLogin, userData, token, callback)
                }
                else ->
                    Timber.w("There was an error fetching user data")
            }
        }
    }

    private fun updateToken(token: String) {
        TicketmasterHelper.updateTicketmasterToken(token)
    }

    /**
     * Translate TM user data into the app's ticketing identity.
     * The ticketing id is the middle part of a 3‑part `memberId`, otherwise the whole `memberId`.
     */
    private suspend fun updateUserAccountData(
        isFreshLogin: Boolean,
        userData: TMMemberInfo?,
        token: String? = null,
        callback: (Boolean) -> Unit = { }
    ) {
        Timber.d("TM Ignite - updateUserAccountData(isFreshLogin=$isFreshLogin). Is Main SSO Provider: $igniteIsMainAuthProvider")
        // Parse identity from SSO payload
        val memberId = userData?.archticsMember?.memberId ?: userData?.hostMember?.memberId ?: ""
        val ticketingId = deriveTicketingIdFromMemberId(memberId)
        val firstName: String? = userData?.archticsMember?.firstName ?: userData?.hostMember?.firstName ?: userData?.sportXRMember?.firstName
        val lastName: String? = userData?.archticsMember?.lastName ?: userData?.hostMember?.lastName ?: userData?.sportXRMember?.lastName
        val email: String? = userData?.archticsMember?.email ?: userData?.hostMember?.email ?: userData?.sportXRMember?.email

        ProviderHelper.ticketingLoginWithCredentials(
            TicketingProvider.TICKETMASTER,
            ticketingId,
            firstName,
            lastName,
            email
        )

        // A fresh login records the full identity plus the archtics token and origin; otherwise
        // only the profile fields and memberId are refreshed.
        if (isFreshLogin) {
            TicketmasterHelper.loginWithTicketmaster(
                ticketingId,
                memberId,
                firstName,
                lastName,
                email,
                token,
                mCameFrom
            )
        } else if (!isFreshLogin) {
            TicketmasterHelper.updateTicketmasterUserInformation(
                firstName,
                lastName,
                email
            )
            TicketmasterHelper.updateTicketmasterMemberId(memberId)
        }

        kotlinx.coroutines.withContext(Dispatchers.Main) { callback(true) }
    }

    /**
     * Extract the middle part from a 3‑part TM memberId "x.y.z".
     * Otherwise the memberId is used directly.
     */
    private fun deriveTicketingIdFromMemberId(memberId: String): String =
        memberId.split(".").takeIf { it.size == 3 }?.get(1) ?: memberId

    /**
     * The toolbar's logout: signs out of the Ticketmaster SDK, clears the Ticketmaster user data
     * and ticketing credentials, then closes the screen.
     */
    private fun logoutLaunchBlock(activity: TicketmasterActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
        activity.authentication?.logout()
        TicketmasterHelper.logoutFromTicketmaster()
        ProviderHelper.ticketingLogout(TicketingProvider.TICKETMASTER)
        kotlinx.coroutines.withContext(Dispatchers.Main) { activity.finish() }
    }
}
