package com.vallavel.alliance.sys.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.auth.data.ConfigDomainType
import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsMutableMap
import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.tracking.UserLoggedOut
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.ReflectionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * Orchestrator class for OAuth operations
 * Delegates to specialized modules for focused functionality
 */
object OAuthHelper {

    private val cookieManager = CookieManager.getInstance()

    fun hasOAuthDomain(url: String?): Pair<Boolean, ConfigDomainType> {
        // A null or unparseable URL reports no match instead of throwing.
        if (url == null) return Pair(false, ConfigDomainType.NONE)
        return try {
            hasOAuthDomain(Uri.parse(url))
        } catch (_: Exception) {
            Pair(false, ConfigDomainType.NONE)
        }
    }

    /**
    * Checks if a URI is from any configured OAuth provider domain.
    */
    fun hasOAuthDomain(uri: Uri): Pair<Boolean, ConfigDomainType> {
        val host = uri.host
        // A URI without a host, such as a relative path, can never match a domain.
        if (host.isNullOrEmpty()) return Pair(false, ConfigDomainType.NONE)

        val configs = OAuthConfigProvider.getOAuthConfigs()

        // The three loops set a priority. Cookie domains of every config are checked before any
        // proxy domain, and proxy before header, so a host listed under more than one kind reports
        // COOKIE, then PROXY.
        for (config in configs) {
            val domains = config.cookieDomain
            if (domains != null && hostMatchesDomains(host, domains)) {
                return Pair(true, ConfigDomainType.COOKIE)
            }
        }

        for (config in configs) {
            val proxyDomains = config.ssoProxyDomains
            if (proxyDomains != null && hostMatchesDomains(host, proxyDomains)) {
                return Pair(true, ConfigDomainType.PROXY)
            }
        }

        for (config in configs) {
            val headerDomains = config.headerDomains
            if (headerDomains != null && hostMatchesDomains(host, headerDomains)) {
                return Pair(true, ConfigDomainType.HEADER)
            }
        }
        return Pair(false, ConfigDomainType.NONE)
    }

    /**
     * Safely checks if a host matches any of the domains in a comma-separated string.
     * Handles whitespace and leading dots.
     * * Examples:
     * - hostMatchesDomains("api.google.com", "google.com") -> true
     * - hostMatchesDomains("google.com", "google.com") -> true
     * - hostMatchesDomains("malicious-google.com", "google.com") -> false
     */
    private fun hostMatchesDomains(host: String, domainsString: String): Boolean {
        val domains = domainsString.split(",")
        if (domains.isEmpty()) return false

        for (rawDomain in domains) {
            // Clean the domain: remove whitespace and leading dots
            // "  .google.com  " -> "google.com"
            val domain = rawDomain.trim().removePrefix(".")

            // Check 1: Exact match
            if (host.equals(domain, ignoreCase = true)) return true

            // Check 2: Subdomain match (host must end with .domain)
            // This prevents "notgoogle.com" from matching "google.com"
            // because "notgoogle.com".endsWith(".google.com") is false.
            if (host.endsWith(".$domain", ignoreCase = true)) return true
        }

        return false
    }

    /**
     * Refresh OAuth data for a logged-in provider and fetch updated user information.
     *
     * This method handles the complete OAuth data refresh flow:
     * 1. Gets a valid access token (refreshing if necessary)
     * 2. Fetches updated user information from the provider's user info endpoint
     * 3. Updates local OAuth data storage with new user information
     *
     * Runs on the application IO scope; the refresh is given up after two seconds
     * and the callback is then invoked on the main thread.
     *
     * @param config The OAuth config of the provider to refresh data for
     * @param callback Invoked on the main thread once the refresh has finished or timed out
     */
    fun refreshDataForLoggedInProviderWithCallback(
        config: OAuthConfig,
        callback: () -> Unit
    ) {
        CoreModule.applicationIOScope.launch {
            try {
                // Only the timeout is caught. The callback then runs on the main thread after a
                // result or after 2000 ms, and the Boolean from the refresh is discarded. Any
                // other exception skips the callback.
                withTimeout(2000) {
                    refreshDataForLoggedInProvider(config)
                }
            } catch (_: TimeoutCancellationException) { }

            withContext(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }

    /**
     * Turns the callback chain into one suspending call. It resumes with true only after the user
     * info is saved, and with false when no OAuth data is stored or the fetch returns null. A
     * resume that comes after the timeout has cancelled the wait is ignored.
     */
    private suspend fun refreshDataForLoggedInProvider(
        config: OAuthConfig
    ): Boolean = suspendCancellableCoroutine { continuation ->
        CoreModule.applicationIOScope.launch {
            if (OAuthDataManager.getOAuthData(config) != null) {
                OAuthRefreshProvider.getValidAccessToken(config.provider, config) { accessToken ->
                    OAuthUserInfoProvider.fetchUserInfo(
                        accessToken,
                        config.userInfoEndpoint,
                        config.provider
                    ) { updatedFields ->
                        if (updatedFields != null) {
                            // The save runs in its own coroutine so the continuation is resumed
                            // only once saveUserInfoAndWait returns. Callers waiting on the result
                            // then see the new fields.
                            CoreModule.applicationIOScope.launch {
                                OAuthDataManager.saveUserInfoAndWait(config, updatedFields)
                                continuation.resume(true) { _, _, _ -> } // OAuth data refresh completed
                            }
                        } else {
                            continuation.resume(false) { _, _, _ -> } // User info fetch failed
                        }
                    }
                }
            } else {
                continuation.resume(false) { _, _, _ -> } // No OAuth data found
            }
        }
    }

    /**
     * Logout from OAuth provider and clear all associated data.
     *
     * This method performs a complete OAuth logout:
     * 1. Revokes the provider's access and refresh tokens
     * 2. Clears OAuth data and the logged-in provider user properties
     * 3. Removes OAuth cookies from the cookie store
     * 4. Opens the logout activity for provider-specific logout
     *
     * An error is logged when no config is found or no context is given.
     *
     * @param context Context used to launch the logout activity
     * @param provider The OAuth provider to logout from
     * @param passedInConfig Config to use instead of looking it up by provider
     */
    fun logout(context: Context?, provider: String, passedInConfig: OAuthConfig? = null) {
        LogStash.d("Clearing OAuth Data For $provider", "OAuthProvider.kt", null, "auth.oauth", "user_logged_out", "oauth_flow")

        // An explicit config takes precedence. Otherwise the first auth_provider component whose
        // "provider" setting equals the given name is used.
        val config = passedInConfig ?: AppPersonaProvider.appStoreRelease.components.firstOrNull {
            it.lookupKey == "auth_provider" && provider == it.getStringConfigurationOrNull("provider")
        }.let {
            it?.let { OAuthConfigProvider.getOAuthConfigForComponent(it) }
        }

        // Revocation, clearing and cookie removal all happen even when context is null. Only the
        // activity launch needs a context, and without one, control falls through to the error log
        // below.
        if (config != null) {
            var idTokenHint = config.logoutIdTokenHint?.let {
                ReflectionUtil.resolveParametersInString(it, mutableMapOf("user" to UserProvider.user))
            }
            UserProvider.getAccessTokenForAuthProvider(config.provider)?.let { token ->
                TrackingManager.track(UserLoggedOut(provider))
                LogStash.d("User is logged into ${config.provider}. Attempting to revoke token.", "OAuthProvider.kt", null, "auth.oauth", "token_revoked", "oauth_flow", null, null, null, null, null, mapOf("token" to token.obfuscateToken()))
                OAuthLogoutManager.revokeToken(config, token)
                var updates = buildLoggedInProvidersUpdateMap(provider, isLogin = false)
                // OAuth data and the logged-in provider list are cleared only when an access token
                // was present. Cookies are deleted in every case.
                OAuthDataManager.clearOAuthData(config, updates)
            }

            UserProvider.getRefreshTokenForAuthProvider(config.provider)?.let { refreshToken ->
                LogStash.d("User is logged into ${config.provider}. Attempting to revoke refresh token.", "OAuthProvider.kt", null, "auth.oauth", "token_revoked", "oauth_flow", null, null, null, null, null, mapOf("token" to refreshToken.obfuscateToken()))
                OAuthLogoutManager.revokeToken(config, refreshToken)
            }

            deleteCookiesForAllConfigs(setOf(config))
            val intent = Intent(context, OAuthLogoutActivity::class.java).apply {
                putExtra("providers", arrayOf(config.groupUuid))
                putExtra(
                    "id_token_hints",
                    hashMapOf<String, String>().apply {
                        // A hint is passed only when it resolved to a non-empty string. It is
                        // keyed by the config's group UUID, or by "" when there is none.
                        idTokenHint?.let {
                            if (it.isNotEmpty()) {
                                put(config.groupUuid.orEmpty(), it)
                            }
                        }
                    }
                )
            }
            if (context != null) {
                context.startActivity(intent)
                return
            }
        }
        LogStash.e("No config found for $provider", "OAuthProvider.kt", null, "auth.oauth", "oauth_failed", "oauth_flow")
    }

    fun logoutWithGuid(context: Context?, guid: String) {
        // An unknown guid is only logged, and no logout is attempted.
        val config = OAuthConfigProvider.getOAuthConfig(guid)

        if (config != null) {
            logoutWithConfig(context, config)
        } else {
            LogStash.w("No oauth config found to logout of oauth for guid $guid", "OAuthProvider.kt", null, "auth.oauth", "user_logged_out", "oauth_flow")
            return
        }
    }

    fun logoutWithConfig(context: Context?, cfg: OAuthConfig?) {
        if (cfg != null) {
            var idTokenHint = cfg.logoutIdTokenHint?.let {
                ReflectionUtil.resolveParametersInString(it, mutableMapOf("user" to UserProvider.user))
            }
            UserProvider.getAccessTokenForAuthProvider(cfg.provider)?.let { token ->
                TrackingManager.track(UserLoggedOut(cfg.provider))
                LogStash.d("User is logged into ${cfg.provider}. Attempting to revoke token.", "OAuthProvider.kt", null, "auth.oauth", "token_revoked", "oauth_flow", null, null, null, null, null, mapOf("token" to token.obfuscateToken()))
                OAuthLogoutManager.revokeToken(cfg, token)
                var updates = buildLoggedInProvidersUpdateMap(cfg.provider, isLogin = false)
                OAuthDataManager.clearOAuthData(cfg, updates)
            }

            UserProvider.getRefreshTokenForAuthProvider(cfg.provider)?.let { refreshToken ->
                LogStash.d("User is logged into ${cfg.provider}. Attempting to revoke refresh token.", "OAuthProvider.kt", null, "auth.oauth", "token_revoked", "oauth_flow", null, null, null, null, null, mapOf("token" to refreshToken.obfuscateToken()))
                OAuthLogoutManager.revokeToken(cfg, refreshToken)
            }

            // Each config's cookies are removed regardless of whether a refresh token was found.
            deleteCookiesForAllConfigs(setOf(cfg))
            val intent = Intent(context, OAuthLogoutActivity::class.java).apply {
                putExtra("providers", arrayOf(cfg.groupUuid))
                putExtra(
                    "id_token_hints",
                    hashMapOf<String, String>().apply {
                        idTokenHint?.let {
                            if (it.isNotEmpty()) {
                                put(cfg.groupUuid.orEmpty(), it)
                            }
                        }
                    }
                )
            }
            if (context != null) {
                context.startActivity(intent)
                return
            }
        }
        LogStash.w("Null config passed to logoutWithConfig", "OAuthProvider.kt", null, "auth.oauth", "oauth_failed", "oauth_flow")
    }

    /**
     * Logout from all OAuth providers and clear all OAuth data.
     *
     * Performs cleanup across all auth provider components:
     * 1. Revokes access and refresh tokens for each provider
     * 2. Clears OAuth data and removes all providers from the user properties
     * 3. Removes all OAuth cookies
     * 4. Opens the logout activity for every group that had an access token
     *
     * @param context Context used to launch the logout activity
     */
    fun logoutAll(context: Context) {
        LogStash.d("Clearing all OAuth data", "OAuthProvider.kt", null, "auth.oauth", "user_logged_out", "oauth_flow")
        val components = AppPersonaProvider.appStoreRelease.components.filter{
            it.lookupKey == "auth_provider"
        }
        val groupsUUIDs: MutableSet<String> = mutableSetOf()
        val configsByGroupUUID: MutableSet<OAuthConfig> = mutableSetOf()

        val logoutIdTokenHints = hashMapOf<String, String>()
        for (component in components) {
            OAuthConfigProvider.getOAuthConfigForComponent(component)?.let { config ->
                configsByGroupUUID.add(config)
                // Hints are collected for every config, but a group goes into groupsUUIDs only
                // when its provider held an access token.
                config.logoutIdTokenHint?.let { logoutHint ->
                    ReflectionUtil.resolveParametersInString(logoutHint, mutableMapOf("user" to UserProvider.user))?.let { resolvedHint ->
                        if (resolvedHint.isNotEmpty()) {
                            component.groupUuid?.let { glist ->
                                logoutIdTokenHints[glist] = resolvedHint
                            }
                        }
                    }
                }
                UserProvider.getAccessTokenForAuthProvider(config.provider)?.let { token ->
                    TrackingManager.track(UserLoggedOut(config.provider))
                    LogStash.d("User is logged into ${config.provider}. Attempting to revoke token.", "OAuthProvider.kt", null, "auth.oauth", "token_revoked", "oauth_flow", null, null, null, null, null, mapOf("token" to token.obfuscateToken()))
                    OAuthLogoutManager.revokeToken(config, token)
                    component.groupUuid?.let { groupUuid ->
                        groupsUUIDs.add(groupUuid)
                    }
                }

                UserProvider.getRefreshTokenForAuthProvider(config.provider)?.let { refreshToken ->
                    LogStash.d("User is logged into ${config.provider}. Attempting to revoke refresh token.", "OAuthProvider.kt", null, "auth.oauth", "token_revoked", "oauth_flow", null, null, null, null, null, mapOf("token" to refreshToken.obfuscateToken()))
                    OAuthLogoutManager.revokeToken(config, refreshToken)
                }
            } ?: run {
                LogStash.e("No config found for ${component.lookupKey} with GUID ${component.groupUuid}", "OAuthProvider.kt", null, "auth.oauth", "oauth_failed", "oauth_flow")
            }
        }

        val providerNames = configsByGroupUUID.map { it.provider }.toSet()
        val updates = buildRemoveLoggedInProvidersUpdateMap(providerNames)
        // Data and cookies are cleared for every config found, whether or not it had tokens.
        OAuthDataManager.clearOAuthData(configsByGroupUUID, updates)
        deleteCookiesForAllConfigs(configsByGroupUUID)
        // The logout activity opens only if at least one provider had an access token.
        if (groupsUUIDs.size > 0) {
            val intent = Intent(context, OAuthLogoutActivity::class.java).apply {
                putExtra("providers", groupsUUIDs.toTypedArray())
                putExtra("id_token_hints", logoutIdTokenHints)
            }
            context.startActivity(intent)
        }
    }

    fun setCookiesForLoggedInProviders(callback: (Boolean) -> Unit) {
        CoreModule.applicationIOScope.launch {
            val configsWithLogin = OAuthConfigProvider.getOAuthConfigs().filter { config ->
                config.cookieDomain != null && OAuthDataManager.hasOAuthData(config)
            }

            // Cookies are written on the main thread. The callback always receives true, whatever
            // each setAuthCookie reported.
            withContext(Dispatchers.Main) {
                configsWithLogin.forEach { config ->
                    setAuthCookie(config, useSyncMethod = true)
                }
                callback(true)
            }
        }
    }

    fun setAuthCookie(config: OAuthConfig, useSyncMethod: Boolean = false, callback: (Boolean) -> Unit = {}) {
        val cookieDomain = config.cookieDomain
        val cookieTemplate = config.cookieTemplate
        val cookieName = config.cookieName

        if (cookieDomain != null && cookieTemplate != null && cookieName != null) {
            val cookieValue = getCookieValue(cookieTemplate)
            // Entries are trimmed and blanks are dropped. For example, " .a.com, b.com," gives
            // [".a.com", "b.com"]. A list that ends up empty reports false without touching any
            // cookie.
            val domains = cookieDomain.split(",").map { it.trim() }.filter { it.isNotEmpty() }

            if (domains.isEmpty()) {
                callback(false)
                return
            }

            // Domains are handled one after another. Each cookie is written only after the old one
            // for that domain has been cleared. The callback reports true once every domain is
            // done.
            processDomainsSequentially(domains, cookieName, cookieValue, 0, callback = {
                callback(true)
            })
        } else {
            callback(false)
        }
    }

    private fun processDomainsSequentially(
        domains: List<String>,
        cookieName: String,
        cookieValue: String,
        index: Int,
        callback: () -> Unit
    ) {
        if (index < domains.size) {
            val domain = domains[index]
            // clearCookiesForDomainAndName calls onComplete before it returns, so this recursion
            // runs synchronously, one level per domain.
            clearCookiesForDomainAndName(domain, cookieName) {
                // Construct cookie for this domain
                val cookieUrl = "https://$domain"
                // A leading dot adds a Domain attribute, so the cookie is sent to subdomains too.
                // Without the dot, the cookie stays host-only. The delete in
                // clearCookiesForDomainAndName uses the same rule, so it targets the same cookie.
                val cookieString = if (domain.startsWith(".")) {
                    "$cookieName=$cookieValue; path=/; Domain=$domain"
                } else {
                    "$cookieName=$cookieValue; path=/"
                }

                // Set the new cookie for this domain
                cookieManager.setCookie(cookieUrl, cookieString)
                // The cookie value is left out of the log as it carries the user's credentials
                LogStash.v("Setting cookie for $domain: $cookieName", "OAuthHelper.kt", "processDomainsSequentially", "auth.oauth", "OAUTH_COOKIE_SET", "oauth_cookie", null, null, null, null, null, mapOf("domain" to domain, "cookie_name" to cookieName))
                cookieManager.flush()

                // Process next domain
                processDomainsSequentially(domains, cookieName, cookieValue, index + 1, callback)
            }
        } else {
            // All domains processed
            callback()
        }
    }

    private fun getCookieValue(cookieTemplate: String): String {
        var template = cookieTemplate
        var wasWrapped = false

        // Check if template is wrapped in curly braces
        if (template.startsWith("{") && template.endsWith("}")) {
            wasWrapped = true
            // The outer braces are stripped before resolution and put back afterwards, so only the
            // inner content is resolved.
            template = template.substring(1, template.length - 1) // Remove outer braces
        }

        // Now resolve parameters in the inner content
        val resolvedParams = ReflectionUtil.resolveParametersInString(template, mutableMapOf("user" to UserProvider.user))

        // Add back the braces if they were present and then encode
        val finalValue = if (wasWrapped) {
            "{$resolvedParams}"
        } else {
            resolvedParams
        }

        // The value is URI-encoded, so characters such as ';', '=' and spaces cannot split the
        // cookie string. A resolved value r that was wrapped in braces is sent as "%7Br%7D".
        return Uri.encode(finalValue)
    }

    fun hasCookieForDomain(config: OAuthConfig): Boolean {
        // Returns true for the first listed domain whose cookie string contains the name, and
        // false when the config has no name or no domains.
        val cookieName = config.cookieName ?: return false
        val domains = config.cookieDomain?.split(",")?.map { it.trim() } ?: return false

        for (domain in domains) {
            val cookieUrl = "https://$domain"
            val cookie = cookieManager.getCookie(cookieUrl)
            if (cookie?.contains(cookieName) == true) {
                return true
            }
        }
        return false
    }

    fun getHeadersForUrl(url: String): Map<String, String> {
        val host = try {
            Uri.parse(url).host
        } catch (_: Exception) {
            null
        }

        if (host.isNullOrEmpty()) return emptyMap()

        // The first config whose header domains cover the host wins, and the others are not
        // consulted. Entries are trimmed and a leading dot is dropped before the domain is
        // compared.
        val config = OAuthConfigProvider.getOAuthConfigs().firstOrNull { config ->
            config.headerDomains?.isNotEmpty() == true &&
                    config.headerDomains.split(",").any { domain ->
                        val cleanDomain = domain.trim().removePrefix(".")
                        host.equals(cleanDomain, ignoreCase = true) || host.endsWith(".$cleanDomain", ignoreCase = true)
                    }
        } ?: return emptyMap()

        val headerPayloadJson = config.headerPayload
        if (headerPayloadJson.isNullOrEmpty()) {
            LogStash.v("Provider ${config.provider} matched header domain but has no header_payload", "OAuthHelper.kt", "getHeadersForUrl", "auth.oauth", "OAUTH_HEADER_RESOLVED", "oauth_header")
            return emptyMap()
        }

        return try {
            val headers = mutableMapOf<String, String>()
            val jsonObject = JSONObject(headerPayloadJson)
            // Every JSON value is turned into its string form, so numbers and nested objects
            // become text before their parameters are resolved.
            jsonObject.keys().forEach { key ->
                headers[key] = jsonObject.get(key).toString()
            }
            val resolvedHeaders = ReflectionUtil.resolveParametersInMapNotNull(headers, mutableMapOf("user" to UserProvider.user))
            LogStash.v("Resolved ${resolvedHeaders.size} header(s) for $host from provider ${config.provider}", "OAuthHelper.kt", "getHeadersForUrl", "auth.oauth", "OAUTH_HEADER_RESOLVED", "oauth_header", null, null, null, null, null, mapOf("header_domain" to host))
            resolvedHeaders
        } catch (e: Exception) {
            LogStash.e("Failed to parse header_payload for provider ${config.provider}: ${e.message}", "OAuthHelper.kt", "getHeadersForUrl", "auth.oauth", "OAUTH_HEADER_RESOLVED", "oauth_header", null, null, null, null, e)
            emptyMap()
        }
    }

    fun deleteCookiesForAllConfigs(configs: Set<OAuthConfig>) {
        configs.forEach { cfg ->
            val domains = cfg.cookieDomain?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            val cookieName = cfg.cookieName
            domains?.forEach { domain ->
                cookieName?.let {
                    clearCookiesForDomainAndName(domain, cookieName)
                }
            }
        }
    }

    /**
     * Clear cookies for a specific domain AND cookie name pair
     * @param domain The domain to clear cookies for (with or without a leading dot)
     * @param cookieName The specific cookie name to delete (e.g., "oauthToken")
     * @param onComplete Callback invoked after cookie cleanup is complete
     */
    private fun clearCookiesForDomainAndName(domain: String, cookieName: String, onComplete: () -> Unit = {}){
        val cookieUrl = "https://$domain"
        val existingCookies = cookieManager.getCookie(cookieUrl)
        if (!existingCookies.isNullOrEmpty() && existingCookies.contains("$cookieName=")) {
            LogStash.v("Found cookie '$cookieName' for domain: $domain", "OAuthHelper.kt", "clearCookiesForDomainAndName", "auth.oauth", "OAUTH_COOKIE_FOUND", "oauth_cookie", null, null, null, null, null, mapOf("domain" to domain, "cookie_name" to cookieName))
            // Delete the cookie by setting it with an expired date or empty value
            val deleteValue = if (domain.startsWith(".")) {
                "$cookieName=; path=/; Max-Age=0; Domain=$domain"
            } else {
                "$cookieName=; path=/; Max-Age=0"
            }
            cookieManager.setCookie(cookieUrl, deleteValue)
            // Flush to ensure changes are written
            cookieManager.flush()
            // Verify deletion for this domain and cookie name
            val verifyCookies = cookieManager.getCookie(cookieUrl)
            val stillExists = verifyCookies?.contains("$cookieName=") == true
            LogStash.v("Target cookie '$cookieName' ${if (stillExists) "STILL EXISTS" else "successfully deleted"} for $domain", "OAuthHelper.kt", "clearCookiesForDomainAndName", "auth.oauth", "OAUTH_COOKIE_DELETE", "oauth_cookie", null, null, null, null, null, mapOf("domain" to domain, "cookie_name" to cookieName, "deleted" to !stillExists))
        } else {
            LogStash.v("Cookie '$cookieName' not found for $domain", "OAuthHelper.kt", "clearCookiesForDomainAndName", "auth.oauth", "OAUTH_COOKIE_NOT_FOUND", "oauth_cookie", null, null, null, null, null, mapOf("domain" to domain, "cookie_name" to cookieName))
        }

        // Runs whether or not a cookie was found, so callers always continue.
        onComplete()
    }

    // region OAuth helpers
    fun buildLoggedInProvidersUpdateMap(provider: String, isLogin: Boolean): Map<String, Any?> {
        // On logout, LOGGED_IN is set to false only when no providers remain. On login, LOGGED_IN
        // is always set to true.
        val updatedLoggedIntoValue = if(isLogin) UserPropertiesHelper.addLoggedInProviders(UserProvider.loggedInto, provider) else UserPropertiesHelper.removeLoggedInProviders(UserProvider.loggedInto, provider)
        val updateMap = mutableMapOf<String, Any?>("${UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)}" to updatedLoggedIntoValue)
        // Besides building the remote update map, this writes LOGGED_INTO straight into the cached
        // user data, so local reads agree before the remote write lands.
        UserProvider.firebaseUserData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).put(UserKey.UserProperties.LOGGED_INTO.string, updatedLoggedIntoValue)
        if (isLogin) {
            updateMap["${UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)}"] = true
            return updateMap
        } else if (!updatedLoggedIntoValue.isNullOrEmpty()) {
            return updateMap
        } else {
            updateMap["${UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)}"] = false
            UserProvider.firebaseUserData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).put(UserKey.UserProperties.LOGGED_IN.string, false)
            return updateMap
        }
    }

    fun buildRemoveLoggedInProvidersUpdateMap(providers: Set<String>): Map<String, Any?> {
        // Same as buildLoggedInProvidersUpdateMap for logout, but it removes several providers in
        // one update.
        val updatedLoggedIntoValue = UserPropertiesHelper.removeLoggedInProviders(UserProvider.loggedInto, providers)
        val updateMap = mutableMapOf<String, Any?>("${UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)}" to updatedLoggedIntoValue)
        UserProvider.firebaseUserData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).put(UserKey.UserProperties.LOGGED_INTO.string, updatedLoggedIntoValue)
        if (!updatedLoggedIntoValue.isNullOrEmpty()) {
            return updateMap
        } else {
            updateMap["${UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)}"] = false
            UserProvider.firebaseUserData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).put(UserKey.UserProperties.LOGGED_IN.string, false)
            return updateMap
        }
    }

    fun updateLoggedInProviders(provider: String, isLogin: Boolean) {
        val updateMap = buildLoggedInProvidersUpdateMap(provider, isLogin)
        // Sends the map as field-path updates, so only the listed user properties are changed.
        FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
    }

    private fun removeLoggedInProviders(providers: Set<String>) {
        val updateMap = buildRemoveLoggedInProvidersUpdateMap(providers)
        FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
    }

    /**
     * Removes common OAuth-related parameters from URLs.
     */
    fun removeOAuthParams(uri: Uri): Uri {
        val cleanParams = mutableMapOf<String, String>()

        // The sso, provider and oauth_guid parameters are dropped. A repeated key keeps only its
        // first value. For example, "?a=1&a=2&sso=x" becomes "?a=1".
        uri.queryParameterNames.forEach { param ->
            if (param != "sso" && param != "provider" && param != "oauth_guid") {
                uri.getQueryParameter(param)?.let { value ->
                    cleanParams[param] = value
                }
            }
        }

        return uri.buildUpon().apply {
            // The query is rebuilt from the decoded values, and appendQueryParameter encodes them
            // again.
            clearQuery()
            cleanParams.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }.build()
    }
    // endregion
}
