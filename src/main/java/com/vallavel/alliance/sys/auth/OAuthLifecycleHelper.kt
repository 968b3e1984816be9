/*
 * Each public method launches a coroutine on the application IO scope that walks every component
 * tagged "auth_provider", resolves its OAuth config from cache, and skips providers that have no
 * stored OAuth data. For the rest, both ask OAuthRefreshProvider for a valid access token, which
 * may refresh an expiring one first. refreshDataForLoggedInProviders then uses that token to fetch
 * user info and save it. refreshTokenForLoggedInProviders only logs.
 */
package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Triggers OAuth-related tasks for providers that have stored OAuth data.
 */
object OAuthLifecycleHelper {

    /**
     * Returns before any work is done, and nothing is reported back to the caller. Results show
     * only as saved user info and log lines.
     */
    fun refreshDataForLoggedInProviders() {
         CoreModule.applicationIOScope.launch {
            ComponentProvider.allComponentsWith("auth_provider").forEach { component ->
                // Get component and its OAuthConfig
                OAuthConfigProvider.getOAuthConfigForComponent(
                    component,
                    useCache = true
                )?.let { config ->
                    // Only continue for providers with stored OAuth data
                    val oauthData = OAuthDataManager.getOAuthData(config)
                    // The stored data serves only as a presence check. Null means this provider
                    // has no saved login, so no token or network call is made for it.
                    oauthData?.let {
                        // Proactively check and refresh expiring tokens
                        OAuthRefreshProvider.getValidAccessToken(
                            provider = config.provider,
                            config = config
                        ) { accessToken ->
                            if (!accessToken.isNullOrEmpty()) {
                                // Refresh user info using the fresh token
                                OAuthUserInfoProvider.fetchUserInfo(
                                    accessToken = accessToken,
                                    userInfoEndpoint = config.userInfoEndpoint,
                                    provider = config.provider
                                ) { userInfo ->
                                    userInfo?.let {
                                        // Called only when the fetch returns non-null user info. A
                                        // null result leaves this provider's stored data as it
                                        // was.
                                        OAuthDataManager.saveUserInfo(config, userInfo)
                                        Timber.i("User info saved")
                                    }
                                }
                            } else {
                                // A null token and an empty token both land here, so the user-info
                                // request is skipped for this provider.
                                Timber.w("Skipping userInfo refresh for provider ${config.provider}: no valid access token")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same traversal as refreshDataForLoggedInProviders but omits the user-info step.
     * The token passed to the callback is ignored.
     */
    fun refreshTokenForLoggedInProviders() {
        CoreModule.applicationIOScope.launch {
            ComponentProvider.allComponentsWith("auth_provider").forEach { component ->
                // Get component and its OAuthConfig
                OAuthConfigProvider.getOAuthConfigForComponent(
                    component,
                    useCache = true
                )?.let { config ->
                    // Only continue for providers with stored OAuth data
                    val oauthData = OAuthDataManager.getOAuthData(config)
                    oauthData?.let {
                        // Proactively check and refresh expiring tokens
                        OAuthRefreshProvider.getValidAccessToken(
                            provider = config.provider,
                            config = config
                        ) {
                            // Logged on every callback, whether or not a refresh happened or
                            // succeeded, because the callback's argument is never inspected.
                            Timber.v("Refreshed token for provider: ${config.provider} if it was about to expire")

                        }
                    }
                }
            }
        }
    }
}
