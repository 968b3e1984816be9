/*
 * Runs an OAuth authorization-code login through AppAuth and reports each outcome as an
 * OAuthResult. getAuthIntent builds the authorization request on an IO coroutine and returns the
 * browser intent on the main thread. handleActivityResult reads the returned intent and passes a
 * successful response to handleAuthorizationResponse, which exchanges the code for tokens. The
 * tokens go into the shared authState and lastOAuthResult and are saved straight away, or after
 * fetchUserInfoAfterAuth when a user-info endpoint is configured. After destroy, getAuthIntent
 * reports null and handleAuthorizationResponse fails on the released service, so destroy belongs
 * at the end of the flow.
 */
package com.vallavel.alliance.sys.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.auth.data.OAuthResult
import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.tracking.UserLoggedIn
import com.vallavel.alliance.sys.util.ReflectionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/**
 * Each instance owns one AuthorizationService and one AuthState, so the intent, the result
 * handling and the token exchange of one login should go through the same instance.
 */
class OAuthProvider(private val context: Context) {

    /**
     * Built from the application context and nullable so that destroy can dispose of it and drop
     * the reference.
     */
    private var authService: AuthorizationService? = AuthorizationService(context.applicationContext)
    /**
     * Receives each successful token response through update, and fetchUserInfoAfterAuth reads its
     * access token from here.
     */
    private var authState: AuthState? = AuthState()
    /**
     * Assigned before fetchUserInfoAfterAuth runs, because that method reads it with !! in both of
     * its branches.
     */
    private var lastOAuthResult: OAuthResult? = null

    fun getAuthIntent(scope: CoroutineScope, config: OAuthConfig, callback: (Intent?) -> Unit) {
        // Both the success and the failure path switch to Dispatchers.Main before calling the
        // callback, so the caller always gets exactly one call on the main thread.
        scope.launch(Dispatchers.IO) {
            try {
                val serviceConfig =
                    AuthorizationServiceConfiguration(
                        Uri.parse(config.authorizationEndpoint),
                        Uri.parse(config.tokenEndpoint),
                    )

                val authRequestBuilder =
                    AuthorizationRequest.Builder(
                        serviceConfig,
                        config.clientId,
                        ResponseTypeValues.CODE,
                        Uri.parse(config.redirectUri),
                    )
                        .setScope(config.scope)

                // The response mode is set only when configured; otherwise AppAuth's default is
                // used.
                config.responseMode?.let {
                    authRequestBuilder.setResponseMode(it)
                }

                var loginHint = config.loginHint
                if (loginHint != null) {
                    // Placeholders in the hint are resolved only when the first value of the
                    // returned pair says some are present; the second value is ignored.
                    val (hasPlaceholders, _) = ReflectionUtil.needToResolveParameters(loginHint)
                    if (hasPlaceholders) {
                        loginHint = ReflectionUtil.resolveParametersInString(loginHint)
                    }
                }
                // A hint that is null, or blank after resolving, such as "  ", is left off the
                // request.
                if (!loginHint.isNullOrBlank()) {
                    authRequestBuilder.setLoginHint(loginHint)
                }

                val authRequest = authRequestBuilder.build()

                // Throws if destroy has already run; the catch below turns that into a null
                // intent.
                val intent = authService!!.getAuthorizationRequestIntent(authRequest)

                withContext(Dispatchers.Main) {
                    callback(intent)
                }
            } catch (e: Exception) {
                // Any failure while building the request is logged and reported as a null intent
                // rather than thrown.
                OAuthLogger.e(
                    "Failed to get authorization intent with error ${e.message}",
                    event = "OAUTH_FLOW",
                    file = "OAuthProvider.kt",
                    throwable = e,
                )
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            }
        }
    }

    fun handleActivityResult(result: ActivityResult, config: OAuthConfig, onResult: (OAuthResult) -> Unit) {
        // When the result has no data intent, neither a response nor an exception can be parsed,
        // and onResult is not called at all.
        val intent = result.data
        val authResponse = intent?.let { AuthorizationResponse.fromIntent(it) }
        val authException = intent?.let { AuthorizationException.fromIntent(it) }

        // A parsed response is checked before a parsed exception.
        if (authResponse != null) {
            // Handle successful authorization response, using the redirect URI of the original request
            handleAuthorizationResponse(authResponse, config, authResponse.request.redirectUri.toString(), onResult)
        } else if (authException != null) {
            // Handle authorization error
            val error = authException.message ?: "Authorization failed"
            // For auth exceptions, try to get redirect URI from the original intent data
            val originalRedirectUri = result.data?.data?.toString()
            // The failure carries the data URI of the result intent as the redirect URL, which may
            // be null.
            onResult(OAuthResult.failure(error, originalRedirectUri))
        }
    }

    /**
     * A response without an authorization code fails at once. Otherwise, the token exchange runs
     * asynchronously, and onResult is called later from AppAuth's callback or from
     * fetchUserInfoAfterAuth.
     */
    fun handleAuthorizationResponse(response: AuthorizationResponse, config: OAuthConfig, redirectUri: String, onResult: (OAuthResult) -> Unit) {
        // Check if we have an authorization code
        if (response.authorizationCode != null) {
            // Exchange authorization code for access token
            val tokenRequest = response.createTokenExchangeRequest()

            // Create client authentication based on whether we have a client secret
            val clientAuth =
                if (config.clientSecret != null) {
                    // With a client secret, the client authenticates through the HTTP Basic header
                    // of the token request.
                    ClientSecretBasic(config.clientSecret)
                } else {
                    // Without a secret, the token request carries no client authentication.
                    NoClientAuthentication.INSTANCE
                }

            // The scope string is split on single spaces, so "openid profile" becomes ["openid",
            // "profile"], and a null scope gives null.
            authService!!.performTokenRequest(
                tokenRequest,
                clientAuth,
            ) { tokenResponse, exception ->
                if (tokenResponse != null) {
                    // Save tokens to AuthState
                    authState!!.update(tokenResponse, exception)

                    // Create OAuthResult from TokenResponse
                    val oauthResult =
                        OAuthResult.success(
                            accessToken = tokenResponse.accessToken,
                            refreshToken = tokenResponse.refreshToken,
                            idToken = tokenResponse.idToken,
                            expiresAt = tokenResponse.accessTokenExpirationTime,
                            scopes = tokenResponse.scope?.split(" ")?.toTypedArray(),
                            redirectUrl = redirectUri,
                        )

                    // Store the result for later use with userInfo
                    lastOAuthResult = oauthResult

                    // Create login state fields for this provider
                    val loginStateFields = OAuthHelper.buildLoggedInProvidersUpdateMap(config.provider, true)

                    // If userInfoEndpoint is configured, fetch userInfo and save OAuth data
                    if (config.userInfoEndpoint != null) {
                        // In this branch, saving and onResult are both deferred to
                        // fetchUserInfoAfterAuth.
                        OAuthLogger.d(
                            message = "userInfoEndpoint configured, fetching userInfo",
                            event = "SAVE_USER_INFO",
                            file = "OAuthProvider.kt",
                        )
                        // The login-state map built above is passed along, so it is saved together
                        // with the user info.
                        fetchUserInfoAfterAuth(config, loginStateFields, onResult)
                    } else {
                        // In this branch, the token result is saved and returned in the same
                        // callback.
                        OAuthLogger.d(
                            message = "No userInfoEndpoint configured, saving OAuth data immediately",
                            event = "SAVE_USER_INFO",
                            file = "OAuthProvider.kt",
                        )
                        // Save OAuth data immediately if no userInfo endpoint is configured
                        OAuthDataManager.saveOAuthData(config, oauthResult, loginStateFields)
                        onResult(oauthResult)
                    }
                } else {
                    // A missing token response becomes a failure with the exception's message, or
                    // a fixed message when there is none.
                    val error = exception?.message ?: "Token exchange failed"

                    onResult(OAuthResult.failure(error, redirectUri))
                }
            }
        } else {
            // No authorization code received
            onResult(OAuthResult.failure("Authorization code not received", redirectUri))
        }
    }

    /**
     * Fetches user info with the access token stored in authState, saves it together with
     * lastOAuthResult and the login-state fields, and then calls onResult with the token result,
     * not with the user info.
     */
    private fun fetchUserInfoAfterAuth(config: OAuthConfig, loginStateFields: Map<String, Any?>, onResult: (OAuthResult) -> Unit) {
        // handleAuthorizationResponse calls this only with a non-null endpoint, so the fallback is
        // not reached from there.
        val endpoint = config.userInfoEndpoint ?: ""

        OAuthLogger.d(
            message = "fetchUserInfoAfterAuth called with endpoint: $endpoint",
            event = "SAVE_USER_INFO",
            file = "OAuthProvider.kt",
            extraData =
                mapOf(
                    "endpoint" to (endpoint),
                    "provider" to (config.provider),
                    "authState" to (authState?.isAuthorized.toString()),
                    "accessToken" to (authState?.accessToken?.obfuscateToken() + "..."),
                ),
        )

        // The access token comes from the authState that was just updated with this same token
        // response.
        OAuthUserInfoProvider.fetchUserInfo(
            authState?.accessToken,
            endpoint,
            config.provider,
        ) { userInfo ->
            if (userInfo != null) {
                // Only the count and the names of the user-info fields are logged, never their
                // values.
                OAuthLogger.d(
                    message = "UserInfo fetched successfully",
                    event = "SAVE_USER_INFO",
                    file = "OAuthProvider.kt",
                    extraData =
                        mapOf(
                            "User Info Field Count" to userInfo.extraData.size.toString(),
                            "User Info Fields" to userInfo.extraData.keys.joinToString(","),
                        ),
                )

                // Save all OAuth data and user info with login state
                OAuthDataManager.saveOAuthDataWithUserInfo(config, lastOAuthResult!!, userInfo, loginStateFields)
            } else {
                // A failed user-info fetch still counts as a successful login, so the token data
                // and login state are saved anyway.
                OAuthLogger.e(
                    message = "Failed to fetch userInfo, but authentication was successful",
                    event = "SAVE_USER_INFO",
                    file = "OAuthProvider.kt",
                )
                // Still save OAuth data even if userInfo fetch failed
                OAuthDataManager.saveOAuthData(config, lastOAuthResult!!, loginStateFields)
                OAuthLogger.d("Saved only OAuth data (userInfo failed) for provider: ${config.provider}", "SAVE_USER_INFO", "OAuthProvider.kt")
            }

            // Reached after either branch, so the caller always gets the token result.
            onResult(lastOAuthResult!!)
        }
    }

    // Helper function to manually create TokenResponse from OAuthResult
    private fun createTokenResponseFromResult(config: OAuthConfig, result: OAuthResult): TokenResponse {
        // Rebuilds an AppAuth TokenResponse from a stored OAuthResult, using a new TokenRequest
        // for the same endpoints and client id.
        val serviceConfig =
            AuthorizationServiceConfiguration(
                Uri.parse(config.authorizationEndpoint),
                Uri.parse(config.tokenEndpoint),
            )

        val tokenRequest =
            TokenRequest.Builder(serviceConfig, config.clientId)
                .setRefreshToken(result.refreshToken)
                .setScope(result.scopes?.joinToString(" "))
                .build()

        // The scopes are joined with single spaces, which reverses the split used when the result
        // was created.
        return TokenResponse.Builder(tokenRequest)
            .setAccessToken(result.accessToken)
            .setRefreshToken(result.refreshToken)
            .setIdToken(result.idToken)
            .setAccessTokenExpirationTime(result.expiresAt)
            .setScope(result.scopes?.joinToString(" "))
            .build()
    }

    /**
     * Disposes of the service and clears the reference; authState and lastOAuthResult are left as
     * they are.
     */
    fun destroy() {
        authService?.dispose()
        authService = null
    }

    fun login(provider: String) {
        // Only records a UserLoggedIn tracking event for the provider; no authentication happens
        // here.
        TrackingManager.track(UserLoggedIn(provider))
    }
}
