/*
 * Supplies a usable OAuth access token for a configured provider, refreshing it through the
 * provider's token endpoint when the stored token has expired or will expire within five minutes.
 * getValidAccessToken reads stored data from OAuthDataManager and either hands back the stored
 * token or calls refreshToken. refreshToken posts a form-encoded refresh_token grant, parses the
 * JSON reply into an OAuthResult, fetches user info when an endpoint is configured, and saves the
 * result. Every outcome is delivered through callbacks, where null means no usable token. The HTTP
 * exchange runs as blocking I/O on the calling thread.
 */
package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.auth.data.OAuthResult
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.extensions.getAsTimestamp
import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Handles OAuth refresh operations - token refresh
 */
object OAuthRefreshProvider {

    /**
     * Safety margin subtracted from the stored expiry, so a token expiring at 12:00:00 is treated
     * as expired from 11:55:00; the Int is widened to Long when subtracted.
     */
    const val TOKEN_BUFFER_TIME = 5 * 60 * 1000 // 5 minutes in milliseconds

    /**
     * Get current access token, refresh if needed
     */
    suspend fun getValidAccessToken(
        provider: String,
        config: OAuthConfig,
        onResult: (String?) -> Unit
    ) {
        // With no stored data there is nothing to return or refresh, so the caller gets null.
        val oauthData = OAuthDataManager.getOAuthData(config)
        if (oauthData == null) {
            onResult(null)
            return
        } else {
            val accessToken = oauthData.getAsString("access_token") ?: ""
            val expiresAt = oauthData.getAsTimestamp("expires_at")
            // A missing expires_at becomes 0, which makes the expiry check below true for any
            // current time and so forces a refresh.
            val expiresAtMillis = expiresAt?.toDate()?.time ?: 0L
            // An empty refresh token is still sent, and the endpoint's reply decides the outcome.
            val refreshToken = oauthData.getAsString("refresh_token") ?: ""

            if (accessToken.isEmpty()) {
                onResult(null)
                return
            }

            // Worked example: expiresAtMillis 1,000,000 minus the 300,000 buffer gives 700,000, so
            // any current time of 700,000 or more triggers a refresh.
            val isExpired = System.currentTimeMillis() >= (expiresAtMillis - TOKEN_BUFFER_TIME)

            if (isExpired) {
                OAuthLogger.d("Token expired or expiring soon for provider: $provider, refreshing...", "TOKEN_EXPIRY", "OAuthProvider.kt")
                refreshToken(config, refreshToken) { result ->
                    if (result != null) {
                        OAuthLogger.d("Token refresh successful for provider: $provider", "TOKEN_EXPIRY", "OAuthProvider.kt")
                        onResult(result.accessToken)
                    } else {
                        OAuthLogger.e("Token refresh failed for provider: $provider", "OAUTH_TOKEN_REFRESH", "OAuthProvider.kt", extraData = mapOf(
                            "token" to refreshToken.obfuscateToken(),
                            "provider" to config.provider
                        ))
                        onResult(null)
                    }
                }
            } else {
                // The stored token is still outside the buffer window, so it is returned without
                // any network call.
                onResult(accessToken)
            }
        }
    }

    /**
     * Refresh access token using refresh token
     */
    fun refreshToken(config: OAuthConfig, refreshToken: String, onResult: (OAuthResult?) -> Unit) {
        // OAuthDataManager.saveOAuthData runs only for a parsed result; failures reach the caller
        // as null and leave the stored data as it was.
        performRefreshTokenRequest(config, refreshToken, callback = { oauthResult ->
            if (oauthResult != null) {
                OAuthDataManager.saveOAuthData(config, oauthResult)
                onResult(oauthResult)
            } else {
                onResult(null)
            }
        })
    }

    private fun performRefreshTokenRequest(config: OAuthConfig, refreshToken: String, callback: (OAuthResult?) -> Unit) {
        val requestBodyString = buildRefreshTokenRequestBody(config, refreshToken)
        val customData = mapOf(
            "token" to refreshToken.obfuscateToken(),
            "provider" to config.provider,
            "url" to config.tokenEndpoint
        )
        OAuthLogger.d("Refresh token request", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", customData)

        var connection: HttpURLConnection? = null
        try {
            val url = URL(config.tokenEndpoint)
            // Wraps the connection for Firebase Performance Monitoring, then casts it so
            // HTTP-specific properties can be set.
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                doOutput = true
            }

            // The use block closes the stream once the UTF-8 body has been written.
            connection.outputStream.use { os ->
                os.write(requestBodyString.toByteArray(Charsets.UTF_8))
                os.flush()
            }

            // Reading the response code sends the request and waits for the reply.
            val responseCode = connection.responseCode

            // Only exactly 200 counts as success; any other code, including other 2xx codes, takes
            // the failure branch.
            if (responseCode == 200) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                OAuthLogger.d("Refresh token request successful", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", mapOf("provider" to config.provider))
                // Passes the current refresh token so it is kept when the reply omits a new one.
                val oauthResult = parseRefreshTokenResponse(response, config, refreshToken)
                if (oauthResult != null) {
                    // User-info handling and saving start before the callback is invoked.
                    handleUserInfoAfterRefresh(config, oauthResult)
                }
                callback(oauthResult)
            } else {
                // A failed response may have no error stream, which is why "Unknown error" is
                // logged instead.
                val errorResponse = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "Unknown error"
                OAuthLogger.e("Token refresh failed with response code $responseCode", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", extraData = mapOf(
                    "responseCode" to responseCode.toString(),
                    "errorResponse" to errorResponse,
                    "provider" to config.provider,
                    "refreshToken" to refreshToken.obfuscateToken()
                ))

                // Only 400 clears the local session; other codes such as 401 or 500 leave the
                // stored data in place.
                when (responseCode) {
                    400 -> {
                        OAuthLogger.w(
                            message = "Refresh returned 400 — clearing local OAuth session for provider: ${config.provider}",
                            event = "OAUTH_TOKEN_REFRESH",
                            file = "OAuthRefreshProvider.kt",
                            extraData = mapOf("provider" to config.provider)
                        )
                        // Clear the local OAuth session for this provider.
                        val updateMap = OAuthHelper.buildLoggedInProvidersUpdateMap(config.provider, false)
                        OAuthDataManager.clearOAuthData(config, updateMap)
                    }
                }

                callback(null)
            }
        } catch (e: Exception) {
            // Covers a malformed endpoint URL, network failures and stream errors; each of them
            // ends in callback(null).
            OAuthLogger.e("Exception during token refresh", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", e)
            callback(null)
        } finally {
            // Runs on every path, including parse failures and exceptions.
            connection?.disconnect()
        }
    }

    private fun buildRefreshTokenRequestBody(config: OAuthConfig, refreshToken: String): String {
        // Example: client_id abc, token x+y and scope "openid email" give
        // grant_type=refresh_token&client_id=abc&refresh_token=x%2By&scope=openid+email, because
        // URLEncoder turns spaces into + and + into %2B.
        val params = "grant_type=refresh_token" +
                "&client_id=${URLEncoder.encode(config.clientId, "UTF-8")}" +
                "&refresh_token=${URLEncoder.encode(refreshToken, "UTF-8")}" +
                "&scope=${URLEncoder.encode(config.scope, "UTF-8")}"

        // client_secret is appended only when it is non-null, so an empty secret is still sent as
        // an empty value.
        return if (config.clientSecret != null) {
            "$params&client_secret=${URLEncoder.encode(config.clientSecret, "UTF-8")}"
        } else {
            params
        }
    }

    private fun parseRefreshTokenResponse(
        response: String,
        config: OAuthConfig,
        existingRefreshToken: String
    ): OAuthResult? {
        return try {
            val json = JSONObject(response)
            // getString throws when access_token is missing, so the catch below returns null.
            val accessToken = json.getString("access_token")
            val refreshToken = json.optString("refresh_token", existingRefreshToken)
            val idToken = json.optString("id_token", "")
            // When the reply has no expires_in, the token is assumed to last 3600 seconds.
            val expiresIn = json.optLong("expires_in", 3600)
            val scope = json.optString("scope", config.scope)

            // Converts the relative lifetime to an absolute epoch time: expires_in 3600 gives now
            // plus 3,600,000 ms.
            val expiresAt = System.currentTimeMillis() + (expiresIn * 1000)

            // Scopes are split on single spaces, so "openid email" becomes ["openid", "email"].
            OAuthResult.success(accessToken, refreshToken, idToken, expiresAt, scope.split(" ").toTypedArray(), null)
        } catch (e: Exception) {
            OAuthLogger.e("Failed to parse refresh token response", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", e, extraData = mapOf(
                "provider" to config.provider
            ))
            // A parse failure is reported to the caller as null, the same as a failed request.
            null
        }
    }

    /**
     * Handle userInfo fetching and saving after successful token refresh
     */
    private fun handleUserInfoAfterRefresh(config: OAuthConfig, oauthResult: OAuthResult) {
        // Without a user-info endpoint, only the token data is saved, and that happens right away.
        if (config.userInfoEndpoint != null) {
            OAuthLogger.d("Fetching userInfo after refresh", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", extraData = mapOf(
                "userInfoEndpoint" to config.userInfoEndpoint,
                "provider" to config.provider
            ))

            OAuthUserInfoProvider.fetchUserInfo(
                accessToken = oauthResult.accessToken,
                userInfoEndpoint = config.userInfoEndpoint,
                provider = config.provider
            ) { userInfo ->
                if (userInfo != null) {
                    // Saves the token data together with the fetched user info in one call.
                    OAuthDataManager.saveOAuthDataWithUserInfo(config, oauthResult, userInfo)
                } else {
                    OAuthLogger.w("Failed to fetch userInfo after refresh, saving only OAuth data", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", extraData = mapOf(
                        "provider" to config.provider
                    ))
                    // A failed user-info fetch does not fail the refresh; the new tokens are still
                    // saved without user info.
                    OAuthDataManager.saveOAuthData(config, oauthResult)
                }
            }
        } else {
            OAuthLogger.d("No userInfoEndpoint configured, saving OAuth data immediately after refresh", "OAUTH_TOKEN_REFRESH", "OAuthRefreshProvider.kt", extraData = mapOf(
                "provider" to config.provider
            ))
            OAuthDataManager.saveOAuthData(config, oauthResult)
        }
    }

}
