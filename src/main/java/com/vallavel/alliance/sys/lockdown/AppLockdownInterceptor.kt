package com.vallavel.alliance.sys.lockdown

import android.net.Uri
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.OnboardingUtil
import java.net.URISyntaxException
import timber.log.Timber

/**
 * Persona Lockdown Mode interceptor.
 *
 * When the "persona_lockdown" component is deployed, deeplinks are blocked and
 * redirected to the lockdown deeplink.
 *
 * A deeplink is allowed through only when:
 *   - It is a system/routing route (settings, auth, debug, etc.), OR
 *   - It carries an sso query parameter, OR
 *   - Its host and query params match the lockdown deeplink URI, OR
 *   - Its host is on the component's client whitelist.
 */
object AppLockdownInterceptor {
    private const val TAG = "AppLockdownInterceptor"

    /**
     * Routes that are always allowed during Lockdown regardless of the configured
     * lockdown deeplink — covers system routing, auth, and developer tooling.
     */
    private val SYSTEM_ALLOWED_HOSTS = setOf(
        "auth_login",
        "logout",
        "sso_pitch",
        "ticketmaster_ignite_manage_tickets",
        "ticketmaster_manage_tickets",
        "settings",
        "debug",
        "debug_tools",
        "_",
        "oauth_redirect",
        "reload"
    )

    /**
     * Checks whether the given [uri] should be redirected to the lockdown deeplink.
     *
     * @return The lockdown [Uri] to redirect to, or null if the deeplink is allowed through.
     */
    fun getRedirectUri(uri: Uri): Uri? {
        // A missing component or a missing or blank deeplink turns lockdown off, and every uri is
        // allowed through.
        val lockdownDeeplink = getLockdownDeeplink()?.takeIf { it.isNotBlank() } ?: return null

        val lockdownUri = try {
            // The return inside also exits getRedirectUri, so a deeplink without a scheme or host
            // disables redirecting.
            Uri.parse(lockdownDeeplink).also { parsed ->
                if (parsed.scheme.isNullOrBlank() || parsed.host.isNullOrBlank()) {
                    Timber.e("$TAG: Invalid lockdown deeplink — missing scheme or host: $lockdownDeeplink")
                    return null
                }
            }
        } catch (e: URISyntaxException) {
            LogStash.e(
                "Failed to parse lockdown deeplink",
                "AppLockdownInterceptor.kt",
                "getRedirectUri",
                "system.routing",
                "uri_parse_failed",
                "system.routing",
                throwable = e,
                extraData = mapOf("lockdown_deeplink" to lockdownDeeplink, "uri" to uri.toString())
            )
            return null
        }

        // Don't override onboarding flow.
        if (OnboardingUtil.get().shouldShowOnboarding()) return null

        // A null result lets the uri through. Otherwise the parsed lockdown uri is returned in its
        // place.
        return if (isAllowed(uri, lockdownUri)) {
            null
        } else {

            LogStash.v(
                "Blocking Deeplink And Redirecting To Lockdown Screen",
                "AppLockdownInterceptor.kt",
                "getRedirectUri",
                "system.routing",
                "lockdown",
                "system.routing",
                extraData = mapOf(
                    "lockdown_deeplink" to lockdownDeeplink,
                    "uri" to uri.toString()
                ),
            )

            lockdownUri
        }
    }

    /**
     * Fetches the `deeplink` value from the "persona_lockdown" component's configuration.
     */
    private fun getLockdownDeeplink(): String? {
        // Configuration is read on every call, so a change takes effect on the next deeplink.
        return ComponentProvider.component("persona_lockdown")?.getStringConfigurationOrNull("deeplink")
    }

    /**
     * Returns true if [uri] should be allowed through Lockdown.
     *
     * Allow when:
     *  1. An sso query parameter is present, or
     *  2. It's a system route (auth, settings, debug, etc.), or
     *  3. Same host as the lockdown deeplink AND if the lockdown URI has query params,
     *     the incoming URI's matching params must have the same value, or
     *  4. Its host is on the client whitelist.
     */
    private fun isAllowed(uri: Uri, lockdownUri: Uri): Boolean {
        // A uri without a host is never allowed, so it is redirected.
        val host = uri.host ?: return false

        // Only the presence of sso is checked; its value is ignored.
        if (uri.getQueryParameter("sso") != null) return true
        if (host in SYSTEM_ALLOWED_HOSTS) return true

        if (host == lockdownUri.host) {
            val lockdownGroupUuid = lockdownUri.getQueryParameter("group_uuid")
            val lockdownId = lockdownUri.getQueryParameter("id")

            val uriGroupUuid = uri.getQueryParameter("group_uuid")
            val uriId = uri.getQueryParameter("id")

            val groupUuidMatches = lockdownGroupUuid == null || uriGroupUuid == lockdownGroupUuid
            val idMatches = lockdownId == null || uriId == lockdownId

            return groupUuidMatches && idMatches
        }

        if (isOnClientWhitelist(host)) return true

        return false
    }

    /**
     * Checks the comma-delimited `whitelist` field of the "persona_lockdown" component configuration.
     */
    private fun isOnClientWhitelist(host: String): Boolean {
        val whitelist = ComponentProvider.component("persona_lockdown")?.getStringConfigurationOrNull("whitelist")
            ?: return false

        // Entries are trimmed and empty ones are dropped, so " a, b ,,c" yields a, b and c. The
        // match is exact and case-sensitive.
        return whitelist.split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .any { it == host }
    }
}
