package com.vallavel.alliance.sys.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.google.firebase.Timestamp

/**
 * Handles OAuth URI interception and routing logic.
 * This object is responsible for determining whether a given URI requires OAuth flow
 * and setting up the appropriate OAuth activity flow when necessary.
 */
object OAuthInterceptor {

    /**
     * Handles OAuth flows if the bundle contains an `sso` key.
     *
     * @param context The calling context (Activity).
     * @param uri The URI being handled.
     * @param bundle The extras bundle; may include `sso`, `is_legacy_flow`, etc.
     * @return `true` if an OAuth flow was started or the configuration is missing, `false` otherwise.
     */
    fun interceptIfNeeded(
        context: Context,
        uri: Uri,
        bundle: Bundle
    ): Boolean {
        // The `sso` value carries the OAuth config guid
        val guid = bundle.getString("sso", "false")
        // An absent key means this URI needs no OAuth. Without this return, the "false" default
        // above would be looked up as a config guid.
        if (!bundle.containsKey("sso")) {
            return false
        }
        // A value of "true" is a flag, not a guid, so it is passed on to normal routing.
        if (guid == "true") {
            return false
        }

        // Legacy-flow bundles bypass this interceptor entirely, even when they carry an `sso`
        // guid.
        if (bundle.getString("is_legacy_flow", "false") == "true") {
            return false
        }


        // Only initiate if a non-empty guid is provided
        if (guid.isNullOrEmpty()) return false

        val oAuthConfig = OAuthConfigProvider.getOAuthConfig(guid)
        // Returning true stops the caller's routing, so the user sees only the toast and no
        // destination opens.
        if (oAuthConfig == null) {
            OAuthLogger.e(
                message = "No or Invalid OAuth configuration found for guid: $guid",
                event = "OAUTH_FLOW",
                file = "OAuthInterceptor.kt",
                extraData = mapOf(
                    "guid" to guid,
                    "uri" to uri.toString()
                )
            )

            Toast.makeText(
                context,
                "We’re having trouble connecting to the login service. This usually means something is misconfigured on our end. Please try again later, or contact support if the problem continues.",
                Toast.LENGTH_LONG
            ).show()

            return true
        }
        val provider = oAuthConfig.provider

        // Set the provider as the logging tag for OAuth-related logs
        OAuthLogger.setTag(provider)

        // Check if we already have valid OAuth data for this provider
        val existingOAuthData = OAuthDataManager.getOAuthData(oAuthConfig)

        if (existingOAuthData != null) {
            // `expires_at` must be a Firebase Timestamp. Any other type yields null and falls
            // through to a full login.
            val expiresAt = (existingOAuthData["expires_at"] as? Timestamp)?.toDate()?.time
            val refreshToken = existingOAuthData["refresh_token"] as? String

            // If either field is missing, no refresh is attempted and a new OAuth flow starts
            // below.
            if (expiresAt != null && refreshToken != null) {
                // With the 5-minute buffer, an expiry at T counts as expired from T − 300000 ms.
                if (System.currentTimeMillis() < expiresAt - 5 * 60 * 1000) {
                    // Token is still valid (with 5-minute buffer)
                    // Clean up the URI to remove OAuth-only parameters so downstream routing won't treat as OAuth
                    return routeToDestinationWithCleanUri(context, uri, bundle)
                } else if (refreshToken.isNotEmpty()) {
                    // Token is expired/expiring but we have a refresh token, navigate to OAuth for refresh
                    OAuthLogger.d(
                        message = "OAuth token expired or near expiring for provider: $provider, attempting refresh",
                        event = "OAUTH_TOKEN_REFRESH",
                        file = "OAuthInterceptor.kt"
                    )

                    // This is the same intent as the fresh flow plus `is_refresh`. An empty
                    // refresh token skips this branch and starts a full login.
                    val intent = Intent(context, OAuthActivity::class.java).apply {
                        putExtras(bundle)
                        putExtra("original_uri", uri.toString())
                        putExtra("provider", provider)
                        putExtra("oauth_guid", guid)
                        putExtra("is_refresh", true)
                    }
                    context.startActivity(intent)
                    return true
                }
            }
        }

        // No valid OAuth data and no way to refresh, start new OAuth flow
        OAuthLogger.d(
            message = "Starting OAuth flow for provider: $provider",
            event = "OAUTH_FLOW",
            file = "OAuthInterceptor.kt"
        )

        val intent = Intent(context, OAuthActivity::class.java).apply {
            putExtras(bundle)
            putExtra("original_uri", uri.toString())
            putExtra("provider", provider)
            putExtra("oauth_guid", guid)
        }
        context.startActivity(intent)
        return true
    }

    /**
     * Removes OAuth-only parameters from a URI and routes to the destination.
     * The cleaned URI is stored in the bundle under `clean_uri` and the `sso` key is
     * removed, so downstream routing uses the clean URI instead of starting OAuth again.
     */
    private fun routeToDestinationWithCleanUri(
        context: Context,
        uri: Uri,
        bundle: Bundle
    ): Boolean {
        try {
            val cleanUri = removeOAuthParams(uri)
            // Provide the cleaned URI to downstream modules and disable `sso`
            bundle.putString("clean_uri", cleanUri.toString())
            // This mutates the caller's bundle. A later call with it returns false at the
            // `containsKey` check, so routing does not start OAuth again.
            bundle.remove("sso")
            // Return false so callers continue routing using the bundle which now contains the clean uri
            return false
        } catch (e: Exception) {
            OAuthLogger.e(
                message = "Failed to prepare clean URI for routing",
                event = "OAUTH_ERROR",
                file = "OAuthInterceptor.kt",
                throwable = e
            )
            // On failure routing still continues, but with the original URI and possibly the `sso`
            // key left in the bundle.
            return false
        }
    }

    /**
     * Removes the `sso` query parameter from a URI, keeping all other query parameters.
     */
    private fun removeOAuthParams(uri: Uri): Uri {
        // `getQueryParameter` returns only the first value, so repeated keys collapse. For
        // example, "?a=1&a=2&sso=x" becomes "?a=1". Null values are dropped.
        val paramsToKeep = mutableMapOf<String, String?>()

        // Preserve all query parameters except the `sso` param
        uri.queryParameterNames.forEach { key ->
            if (key != "sso") paramsToKeep[key] = uri.getQueryParameter(key)
        }


        // Build a new URI with preserved query parameters
        val builder = uri.buildUpon()
        // The old query is cleared first; otherwise appending would keep `sso` alongside the
        // preserved parameters.
        builder.clearQuery()
        paramsToKeep.forEach { (k, v) -> if (v != null) builder.appendQueryParameter(k, v) }

        return builder.build()
    }
}
