/*
 * Runs one authentication round trip and then sends the user on to a destination deeplink.
 * onCreate reads the intent extras and picks one of three paths: an auth-login check that may skip
 * login when stored OAuth data exists, a token refresh on the IO dispatcher, or a full login that
 * builds an auth intent and launches it through an activity-result launcher. The launcher callback
 * sorts each result into success, NBA-specific handling, redirect errors or generic failure. Each
 * branch ends by routing to originalUri, a chained deeplink or the persona's initial deeplink, and
 * then finishing. setupOAuthLauncher must run before startOAuthFlow because oauthProvider and
 * oauthLauncher are lateinit and are only assigned there.
 */
package com.vallavel.alliance.sys.auth

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.auth.data.OAuthResult
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.android.PackageUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Short-lived host activity whose fields carry the intent extras and resolved config into the
 * asynchronous callbacks; every path ends in finish().
 */
class OAuthActivity : AppCompatActivity() {

    private lateinit var oauthProvider: OAuthProvider
    private lateinit var oauthLauncher: ActivityResultLauncher<Intent>
    /**
     * Destination opened by routeToDestination; the auth-login path overwrites it with the reload
     * deeplink or a configured post-login deeplink.
     */
    private var originalUri: String? = null
    private var provider: String? = null
    private var guid: String? = null
    private var mProgress: Dialog? = null
    private var isRefresh = false
    private var isAuthLoginLink = false
    private var authLoginGroupUuid: String? = null
    /**
     * Milliseconds that preRouteToDestination waits before routing; only the auth-login path sets
     * it, to 3000, and a nonzero value also keeps the progress dialog up after the auth intent is
     * built.
     */
    private var mDelay: Long = 0
    /**
     * Only assigned on the auth-login path; the other paths look the config up again through
     * getOAuthConfig by guid.
     */
    private var config: OAuthConfig? = null
    private var lastOAuthResult: OAuthResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        originalUri = intent.getStringExtra("original_uri")
        provider = intent.getStringExtra("provider")
        guid = intent.getStringExtra("oauth_guid")
        isRefresh = intent.getBooleanExtra("is_refresh", false)
        isAuthLoginLink = intent.getBooleanExtra("is_auth_login_link", false)
        authLoginGroupUuid = intent.getStringExtra("auth_login_group_uuid")

        // Order matters: the auth-login link is checked first, then refresh, and only the full
        // login path requires all three extras.
        if (isAuthLoginLink) {
            startAuthLoginCheckAndFlow()
            return
        }

        if (isRefresh) {
            startRefreshFlow()
            return
        }

        // isNullOrEmpty treats an empty extra the same as a missing one, so either ends the
        // activity at once.
        if (originalUri.isNullOrEmpty() || provider.isNullOrEmpty() || guid.isNullOrEmpty()) {
            OAuthLogger.e("Missing required extras for OAuth flow", "OAUTH_FLOW", "OAuthActivity.kt")
            finish()
            return
        }

        setupOAuthLauncher()
        startOAuthFlow()
    }

    private fun startAuthLoginCheckAndFlow() {
        // preRouteToDestination redirects to UriProvider.createComponentDeeplink("reload")
        originalUri = UriProvider.createComponentDeeplink("reload").toString()

        // Resolution chain: auth_login component for the group uuid, then its
        // auth_provider_group_uuid setting, then the component with that guid; a null at any step
        // falls through to routing to the reload deeplink.
        val component = ComponentProvider.component("auth_login", authLoginGroupUuid)
        val authProviderGuid = component?.getStringConfigurationOrNull("auth_provider_group_uuid")
        val authProviderComponent = authProviderGuid?.let {
            ComponentProvider.componentByGuid(it)
        }

        authProviderComponent?.let { component ->

            guid = component.groupUuid
            // guid is replaced with the provider component's groupUuid so that the later
            // getOAuthConfig(guid!!) calls in the launcher callback resolve this same provider.
            config = OAuthConfigProvider.getOAuthConfigForComponent(component, true)
            provider = config?.provider
            config?.let {
                val oAuthData = OAuthDataManager.getOAuthData(it)
                if (oAuthData == null) {
                    // No active session - need to login
                    mDelay = 3000
                    setupOAuthLauncher()
                    startOAuthFlow()
                } else {
                    // User already logged in to auth provider
                    // Use postLoginAuthProviderDeeplink if configured, otherwise fall back to originalUri
                    val deeplink = it.postLoginAuthProviderDeeplink
                    // An empty or null post-login deeplink keeps the reload URI as the
                    // destination.
                    if (!deeplink.isNullOrEmpty()) {
                        originalUri = it.postLoginAuthProviderDeeplink
                    }
                    preRouteToDestination()
                }

                // Returns only when a config was found; a null config falls through to the reload
                // routing below.
                return
            }
        }

        // No auth provider configuration found - fall back to reload
        preRouteToDestination()
    }

    private fun setupOAuthLauncher() {

        oauthProvider = OAuthProvider(this)
        // registerForActivityResult must be called before the activity reaches STARTED, which
        // holds here because both callers run from onCreate.
        oauthLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            oauthProvider.handleActivityResult(result, getOAuthConfig()) { oauthResult ->
                lastOAuthResult = oauthResult

                if (oauthResult.isAuthorized) {
                    OAuthLogger.d("OAuth successful for provider: $provider with guid $guid", "OAUTH_FLOW", "OAuthActivity.kt")

                    // Analyze NBA OIDC linking status
                    if (NBALinkingStatusParser.isNBAProvider(provider)) {
                        OAuthLogger.d("NBA OIDC provider detected, handling linking status", "OAUTH_FLOW", "OAuthActivity.kt", mapOf(
                            "provider" to provider
                        ))
                        // Login is recorded before the NBA handler runs, so it happens even when
                        // that handler takes over navigation; the return also skips
                        // onOAuthSuccess, so post-login provider chaining is not applied for NBA
                        // providers.
                        handleSuccessfulLogin()
                        // Handle NBA-specific flow
                        handleNBAOIDCFlow(oauthResult)
                        return@handleActivityResult
                    }

                    onOAuthSuccess()
                } else {
                    // Check if it's an OIDC error before treating as generic failure
                    if (oauthResult.redirectUrl != null &&
                        OAuthErrorHandler.hasError(oauthResult.redirectUrl)
                    ) {
                        // Check for NBA access_denied error
                        if (NBALinkingStatusParser.isNBAProvider(provider) &&
                            NBALinkingStatusHandler.hasAccessDeniedError(oauthResult.redirectUrl)
                        ) {
                            // An NBA access_denied redirect is passed to its own handler and the
                            // activity simply finishes, with no routing and no clearing of stored
                            // data.
                            OAuthLogger.d("NBA OIDC error=access_denied detected, handling Flow Tickets Sign In Only Flow", "OAUTH_FLOW", "OAuthActivity.kt", mapOf(
                                "provider" to provider
                            ))
                            NBALinkingStatusHandler.handleAccessDeniedIfPresent(this, oauthResult.redirectUrl, provider)
                            finish()
                            return@handleActivityResult
                        }

                        OAuthLogger.d("OIDC error detected in redirect URL for provider: $provider", "OAUTH_FLOW", "OAuthActivity.kt", mapOf(
                            "provider" to provider,
                            "error" to OAuthErrorHandler.parseFromUri(oauthResult.redirectUrl, provider)?.code?.name
                        ))
                        // Other redirect errors are reported and then leave through
                        // launchInitialDeepLinkIfRoot, without the stored-data clearing that
                        // onOAuthFailure does.
                        OAuthErrorHandler.handleErrorFromUri(this, oauthResult.redirectUrl, provider)
                        launchInitialDeepLinkIfRoot()
                        return@handleActivityResult
                    }

                    OAuthLogger.w("OAuth failed for provider: $provider with guid $guid: ${oauthResult.errorMessage}", "OAUTH_FLOW", "OAuthActivity.kt", mapOf(
                        "provider" to provider
                    ))
                    onOAuthFailure(oauthResult.errorMessage)
                }
            }
        }

    }

    /**
     * Handles NBA OIDC authorization flow with linking status analysis.
     */
    private fun handleNBAOIDCFlow(oauthResult: OAuthResult) {
        // getOAuthConfig throws IllegalStateException when the guid has no config; here that
        // happens inside the result callback, outside any try.
        val oauthConfig = getOAuthConfig()

        // Try to handle NBA linking status
        val handled = NBALinkingStatusHandler.handleNBAOIDCResult(
            context = this,
            idToken = oauthResult.idToken,
            redirectUri = oauthResult.redirectUrl,
            originalUri = originalUri,
            provider = provider ?: oauthConfig.provider,
            linkingMirrorProvider = oauthConfig.linkingMirrorProvider
        )

        // true means the NBA handler has already started the next screen, so this activity only
        // needs to close.
        if (handled) {
            // NBA handler took control of navigation
            finish()
            return
        }

        // Not a linking callback - continue with normal flow
        AppPersonaProvider.getAppAndPersona(true) { appRelease, persona ->
            runOnUiThread {
                // Routing waits for the app and persona callback and is posted back to the UI
                // thread because that callback may arrive on another thread.
                preRouteToDestination()
            }
        }
    }

    private fun getOAuthConfig(): OAuthConfig {
        // A null guid fails on the !! before the lookup, and a missing config fails with the
        // IllegalStateException; both are caught only when called from startOAuthFlow.
        return OAuthConfigProvider.getOAuthConfig(guid!!)
            ?: throw IllegalStateException("No OAuth configuration found for guid: $guid")
    }

    private fun startOAuthFlow() {
        // The catch covers only exceptions thrown while starting the request, not ones raised
        // later inside the asynchronous callback.
        try {
            showProgressDialog()
            oauthProvider.getAuthIntent(lifecycleScope, getOAuthConfig()) { authIntent ->
                if (mDelay == 0.toLong())
                    hideProgressDialog()

                authIntent?.let {

                    oauthLauncher.launch(it)
                } ?: run {

                    // A null auth intent means the login screen could not be built, so the user is
                    // told and the activity closes.
                    Toast.makeText(this, "There was an error launching the login screen", Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        } catch (e: Exception) {

            OAuthLogger.e("Failed to start OAuth flow for provider: $provider", "OAUTH_FLOW", "OAuthActivity.kt",
                extraData = mapOf("provider" to provider))
            finish()
        }
    }

    private fun showProgressDialog() {
        try {
            // Cancelling any earlier dialog first keeps repeated calls from stacking dialogs.
            mProgress?.cancel()
            val promptView = layoutInflater.inflate(R.layout.vw_progress_dialog, null)
            mProgress = Dialog(this, R.style.Theme_AdeptAppTheme_ProgressDialog).apply {
                setContentView(promptView)
                setCancelable(false)
            }
            mProgress?.show()
            if (!this@OAuthActivity.isFinishing && !this@OAuthActivity.isDestroyed)
                mProgress?.show()
        } catch (_: Exception) {
            Timber.w("Failed to show progress dialog")
        }
    }

    private fun hideProgressDialog() {
        try {
            // mProgress is set to null afterwards, so repeated calls, such as the one from
            // onDestroy, do nothing.
            mProgress?.hide()
            mProgress?.cancel()
            mProgress = null
        } catch (_: Exception) { Timber.w("Failed to hide progress dialog")

        }
    }


    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        hideProgressDialog()
        super.onDestroy()
    }

    private fun onOAuthSuccess() {

        handleSuccessfulLogin()

        // Check if there is an auth provider that must follow this one
        val postLoginProviderDeepLink = getOAuthConfig().postLoginAuthProviderDeeplink

        // isNullOrBlank here also ignores a whitespace-only deeplink, unlike the isNullOrEmpty
        // check on the auth-login path.
        if (!postLoginProviderDeepLink.isNullOrBlank()) {
            OAuthLogger.d("Auth provider chaining detected, launching post-login deeplink: $postLoginProviderDeepLink",
                "OAUTH_FLOW", "OAuthActivity.kt",
                mapOf("current_provider" to provider, "post_login_deeplink" to postLoginProviderDeepLink)
            )
            // Chaining opens the next provider's deeplink in place of originalUri, so the original
            // destination is not opened from here.
            launchPostLoginDeeplink(postLoginProviderDeepLink)
        } else {
            AppPersonaProvider.getAppAndPersona(true) { appRelease, persona ->
                runOnUiThread {
                    preRouteToDestination()
                }
            }
        }
    }

    private fun launchPostLoginDeeplink(deeplink: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, deeplink.toUri())
            startActivity(intent)
            // finish follows startActivity only on success; a failed launch drops into the catch
            // and routes normally instead.
            finish()
        } catch (e: Exception) {
            OAuthLogger.e("Failed to launch post-login auth provider deeplink: $deeplink",
                "OAUTH_FLOW", "OAuthActivity.kt",
                throwable = e,
                extraData = mapOf("post_login_deeplink" to deeplink, "current_provider" to provider))
            // Fall back to normal route handling if deeplink launch fails
            preRouteToDestination()
        }
    }

    private fun handleSuccessfulLogin() {
        // With no provider name, no login is recorded.
        provider?.let { providerName ->
            oauthProvider.login(providerName)
        }
    }

    private fun onOAuthFailure(errorMessage: String?) {
        // A null error message becomes a generic text, and the error is always reported with
        // UNKNOWN code and source.
        val message = errorMessage ?: "Authentication failed"
        val oauthError = OAuthError(
            code = OAuthErrorCode.UNKNOWN,
            errorDescription = message,
            provider = provider,
            source = OAuthErrorSource.UNKNOWN
        )

        // Handle error through centralized handler
        OAuthErrorHandler.handleError(this, oauthError)

        // Clear stored data for the component's config, or else for the provider's config
        val activeGuid = guid
        // Stored data is cleared from the config of the component with this guid if one exists,
        // otherwise from the config found by provider name; if neither resolves, nothing is
        // cleared.
        val component =
            activeGuid?.let { ComponentProvider.componentByGuid(it) }

        val componentConfig =
            component?.let { OAuthConfigProvider.getOAuthConfigForComponent(it, true) }

        when {
            componentConfig != null -> {
                OAuthDataManager.clearOAuthData(componentConfig)
            }

            else -> {
                provider?.let { providerName ->
                    OAuthConfigProvider.getOAuthConfigByProvider(providerName)?.let {
                        OAuthDataManager.clearOAuthData(it)
                    }
                }
            }
        }
        // Redirect to routes and finish activity
        launchInitialDeepLinkIfRoot()
    }

    /**
     * Routes after the refresh callback whatever token comes back; a missing provider or config
     * returns before the dialog is shown.
     */
    private fun startRefreshFlow() {
        provider?.let { providerName ->
            val config = OAuthConfigProvider.getOAuthConfig(guid!!) ?: return
            showProgressDialog()
            // The refresh runs on the IO dispatcher, and its result hops back to the UI thread
            // before the dialog and navigation are touched.
            lifecycleScope.launch(Dispatchers.IO) {
                OAuthRefreshProvider.getValidAccessToken(providerName, config, onResult = { refreshedToken ->
                    runOnUiThread {
                        hideProgressDialog()
                        preRouteToDestination()
                    }
                })}
        }
    }

    fun preRouteToDestination() {
        if (mDelay > 0) {
            // For example, an mDelay of 3000 routes three seconds later on the main looper, hiding
            // the dialog left open by startOAuthFlow at the same time.
            Handler(Looper.getMainLooper()).postDelayed({
                hideProgressDialog()
                routeToDestination()
            }, mDelay)
        } else routeToDestination()
    }

    private fun routeToDestination() {
        // A null originalUri just closes the activity without navigating.
        originalUri?.let { uri ->
            try {
                val toUri = uri.toUri()
                // The URI is passed through OAuthHelper.removeOAuthParams before it is reopened.
                val cleanUri = OAuthHelper.removeOAuthParams(toUri)
                val launchIntent = Intent(Intent.ACTION_VIEW, cleanUri)

                // Preserve intent's extras
                val currentIntent = intent.extras

                currentIntent?.let {

                    // Every incoming extra, including provider, oauth_guid and the is_refresh
                    // flag, is copied onto the outgoing intent.
                    launchIntent.putExtras(it)
                }

                startActivity(launchIntent)
                finish()
            } catch (e: Exception) {
                OAuthLogger.e("Failed to navigate to destination",
                    "OAUTH_ERROR", "OAuthActivity.kt",
                    throwable = e,
                    extraData = mapOf("url" to uri, "provider" to provider))
                finish()
            }
        } ?: run {

            finish()
        }
    }

    private fun launchInitialDeepLinkIfRoot() {
        // We'll launch the initial deep link if we're the task root and no other activity
        // is underneath us. This indicates we're likely the only activity.  If either
        // of these two conditions is not true, we'll just go back to the previous
        // activity in the stack.
        if (isTaskRoot) {
            // As task root there is no screen to return to, so the persona's initialDeepLink is
            // opened, or else the first menu item's deeplink; either may be null when handed to
            // safeLaunchUrl.
            AppPersonaProvider.getAppAndPersona { appRelease, persona ->
                runOnUiThread {
                    val deepLink = AppPersonaProvider.currentPersona.initialDeepLink
                        ?: AppPersonaProvider.currentPersona.menu.menuItems.firstOrNull()?.deepLink
                    PackageUtils.safeLaunchUrl(this, deepLink)
                    finish()
                }
            }

        } else {
            // Not the task root, so finishing returns to the activity underneath.
            finish()
        }
    }

}
