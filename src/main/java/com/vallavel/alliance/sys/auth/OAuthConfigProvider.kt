package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import timber.log.Timber

/**
 * Provides OAuth 2.0 configuration from Alliance components.
 * Reads OIDC settings from component configurations.
 */
object OAuthConfigProvider {

    // Cache for OAuth configs by component GUID or group UUID
    private val configCache: MutableMap<String?, OAuthConfig?> = mutableMapOf()

    /**
     * Get OAuth configuration for a specific component by GUID
     * @param guid The component's release GUID
     * @return OAuthConfig if available, null otherwise
     */
    fun getOAuthConfig(guid: String?): OAuthConfig? {
        // A null GUID returns null without touching the cache.
        if (guid == null) return null

        // Uses containsKey rather than a null check so that a cached null is returned as-is. A
        // component that lacks required keys is then not rebuilt on every call.
        if (configCache.containsKey(guid)) {
            return configCache[guid]
        }

        // A GUID with no matching component is not cached, so later calls look it up again.
        val component =
            ComponentProvider.releaseComponentByGuid(guid) ?: return null

        val config = getOAuthConfigForComponent(component)
        // This map also holds entries keyed by groupUuid from getOAuthConfigByProvider.
        configCache[guid] = config

        return config
    }

    /**
     * Get OAuth configuration by provider name, caching the result.
     *
     * @param provider Provider name
     * @return OAuthConfig if available, null otherwise
     */
    fun getOAuthConfigByProvider(provider: String?): OAuthConfig? {
        if (provider == null) return null

        // Find the component with this provider
        val allComponents = AppPersonaProvider.appStoreRelease.components
        // The first matching component wins. Any later auth_provider component with the same
        // provider name is never read.
        val component = allComponents.firstOrNull { component ->
            component.lookupKey == "auth_provider" &&
                    component.getStringConfigurationNonNull("provider") == provider
        } ?: return null

        // Check cache
        if (component.groupUuid != null && configCache.containsKey(component.groupUuid)) {
            // The component scan runs before the cache check on every call. A component whose
            // groupUuid is null is rebuilt each time and never cached.
            return configCache[component.groupUuid]
        }

        // Generate config from the component
        val config = getOAuthConfigForComponent(component)

        // Cache by groupUuid
        component.groupUuid?.let { configCache[it] = config }

        return config
    }

    /**
     * Extract OAuth configuration from a component's configuration keys.
     *
     * @param component The auth provider component
     * @param useCache Whether to use cached value (default: false)
     * @return OAuthConfig if the component has valid OAuth configuration
     */
    fun getOAuthConfigForComponent(
        component: Component,
        useCache: Boolean = false,
    ): OAuthConfig? {
        // Check cache first if requested
        if (useCache && component.groupUuid != null) {
            // useCache only reads the cache and nothing in this function writes it. Hits come only
            // from entries stored by the other getters, and a cached null comes back as null.
            if (configCache.containsKey(component.groupUuid)) {
                return configCache[component.groupUuid]
            }
        }

        // 1. Read config keys
        val authHost = component.getStringConfigurationOrNull("auth_host")
            ?: return null

        // If any required key (auth_host, client_id, authorization_path, token_path, revoke_path,
        // scopes, provider) is absent, the whole config is null.
        val clientId = component.getStringConfigurationOrNull("client_id")
            ?: return null

        val redirectUri =
            "${CoreModule.env.appParameters.allianceAuthScheme}://auth_redirect"

        val authorizationPath = component.getStringConfigurationOrNull(
            "authorization_path",
        ) ?: return null

        val tokenPath = component.getStringConfigurationOrNull("token_path")
            ?: return null

        val revokePath =
            component.getStringConfigurationOrNull("revoke_path")
                ?: return null

        // This path is optional, and userinfoUrl stays null without it.
        val userinfoPath = component.getStringConfigurationOrNull(
            "userinfo_path",
        )

        val scopes = component.getStringConfigurationOrNull("scopes")
            ?: return null

        val provider = component.getStringConfigurationOrNull("provider")
            ?: return null

        // 2. Optional config fields
        val userAttributeMapping = component.getStringConfigurationOrNull(
            "user_attribute_mapping",
        )
        val webLogoutPath =
            component.getStringConfigurationOrNull("web_logout_path")
        val userinfoPathMethod = component.getStringConfigurationOrNull(
            "userinfo_path_method",
        )
        // Defaults to GET when the component sets no method.
        val userinfoMethod = userinfoPathMethod ?: "GET"
        val cookieDomain = component.getStringConfigurationOrNull("cookie_domain")
        val cookieName = component.getStringConfigurationOrNull("cookie_name")
        val cookieTemplate =
            component.getStringConfigurationOrNull("cookie_template")
        val ssoProxyDomains =
            component.getStringConfigurationOrNull("sso_proxy_domains")
        val ssoProxyUrl =
            component.getStringConfigurationOrNull("sso_proxy_url")
        val headerDomains =
            component.getStringConfigurationOrNull("header_domains")
        val headerPayload =
            component.getStringConfigurationOrNull("header_payload")
        val postLoginAuthProviderDeeplink = component.getStringConfigurationOrNull(
            "post_login_auth_provider_deeplink",
        )
        val loginHint =
            component.getStringConfigurationOrNull("login_hint")
        val webLogoutIdTokenHint =
            component.getStringConfigurationOrNull("web_logout_id_token_hint")
        // A blank value is treated the same as an absent one.
        val linkingMirrorProvider = component.getStringConfigurationOrNull(
            "linking_mirror_provider",
        )?.takeIf { it.isNotBlank() }

        // generateUrl returns null for an empty path. A required path that is present but empty
        // therefore still fails the whole config.
        val authorizationUrl = generateUrl(authHost, authorizationPath) ?: return null
        val tokenUrl = generateUrl(authHost, tokenPath) ?: return null
        val revokeUrl = generateUrl(authHost, revokePath) ?: return null
        // Optional URLs stay null when their path is missing or empty.
        val userinfoUrl = generateUrl(authHost, userinfoPath)
        val webLogoutUrl = generateUrl(authHost, webLogoutPath)

        // Create config
        val config = OAuthConfig(
            clientId = clientId,
            redirectUri = redirectUri,
            authorizationEndpoint = authorizationUrl,
            tokenEndpoint = tokenUrl,
            revokeEndpoint = revokeUrl,
            userInfoEndpoint = userinfoUrl,
            scope = scopes,
            userAttributeMapping = userAttributeMapping,
            logoutEndpoint = webLogoutUrl,
            provider = provider,
            userInfoMethod = userinfoMethod,
            cookieDomain = cookieDomain,
            cookieName = cookieName,
            cookieTemplate = cookieTemplate,
            ssoProxyDomains = ssoProxyDomains,
            ssoProxyUrl = ssoProxyUrl,
            headerDomains = headerDomains,
            headerPayload = headerPayload,
            groupUuid = component.groupUuid,
            postLoginAuthProviderDeeplink = postLoginAuthProviderDeeplink,
            loginHint = loginHint,
            logoutIdTokenHint = webLogoutIdTokenHint,
            linkingMirrorProvider = linkingMirrorProvider,
        )

        return config
    }

    /**
     * Generate a full URL by combining auth host with a path.
     *
     * @param host The authentication host
     * @param path The path (e.g., "/oauth2/authorization" or full URL)
     * @return Full URL or null if the path is null or empty
     */
    private fun generateUrl(host: String?, path: String?): String? {
        if (path.isNullOrEmpty()) return null

        // If path is already a full URL, return it as is
        if (path.startsWith("http")) return path

        return "$host$path"
    }

    /**
     * Check if a provider has OAuth configuration available.
     *
     * @param provider The provider name to check
     * @return true if OAuth configuration exists, false otherwise
     */
    fun hasOAuthConfig(provider: String): Boolean {
        return getOAuthConfigByProvider(provider) != null
    }

    /**
     * Get all available OAuth configurations.
     *
     * @return List of all OAuth configurations found in components
     */
    fun getOAuthConfigs(): List<OAuthConfig> {
        val authComponents = ComponentProvider.allComponentsWith("auth_provider")
        // Bypasses the cache and stores nothing. Components missing required keys are dropped from
        // the list silently.
        return authComponents.mapNotNull { getOAuthConfigForComponent(it) }
    }

    /**
     * Clear the OAuth configuration cache
     */
    fun clearConfigCache() {
        // Drops entries under both GUID and groupUuid keys, including cached nulls.
        configCache.clear()
        Timber.v("OAuth Config Cache Cleared")
    }
}
