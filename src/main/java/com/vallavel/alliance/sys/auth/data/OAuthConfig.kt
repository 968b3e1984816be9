package com.vallavel.alliance.sys.auth.data

/**
 * OAuth configuration.
 */
data class OAuthConfig(
    val clientId: String,
    val clientSecret: String? = null,
    val redirectUri: String,
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val revokeEndpoint: String,
    val userInfoEndpoint: String? = null,
    val scope: String,
    val responseType: String = "code",
    val responseMode: String? = null,
    val userAttributeMapping: String? = null,
    val logoutEndpoint: String? = null,
    val provider: String,
    val userInfoMethod: String? = null,
    val cookieDomain: String? = null,
    val cookieName: String? = null,
    val cookieTemplate: String? = null,
    val ssoProxyDomains: String? = null,
    val ssoProxyUrl: String? = null,
    val headerDomains: String? = null,
    val headerPayload: String? = null,
    val groupUuid: String? = null,
    val postLoginAuthProviderDeeplink: String? = null,
    val loginHint: String? = null,
    val logoutIdTokenHint: String? = null,
    val linkingMirrorProvider: String? = null
)
