package com.vallavel.alliance.sys.auth.data

// data class to represent final sso result

data class OAuthResult(
    val accessToken: String?,
    val refreshToken: String?,
    val idToken: String?,
    val expiresAt: Long?,
    val scopes: Array<String>?,
    val isAuthorized: Boolean,
    val errorMessage: String? = null,
    val redirectUrl: String? = null
) {
    /**
     * Initialize an OAuth Result
     *
     * @property accessToken The accessToken as a String
     * @property refreshToken The refreshToken as a String
     * @property idToken The idToken as a String
     * @property expiresAt The expiration timestamp
     * @property scopes An array of strings with permissions associated with this OAuth result
     * @property isAuthorized Whether or not the OAuth Provider authorized the user
     */
    companion object {
        /**
         * Always marks the result authorized and leaves errorMessage null, even when every token
         * argument is null.
         */
        fun success(
            accessToken: String?,
            refreshToken: String?,
            idToken: String?,
            expiresAt: Long?,
            scopes: Array<String>?,
            redirectUrl: String?
        ) = OAuthResult(
            accessToken = accessToken,
            refreshToken = refreshToken,
            idToken = idToken,
            expiresAt = expiresAt,
            scopes = scopes,
            isAuthorized = true,
            redirectUrl = redirectUrl
        )

        /**
         * All token, expiry and scope fields are null, but redirectUrl is kept so the caller can
         * still follow it after a failure.
         */
        fun failure(errorMessage: String, redirectUrl: String?) = OAuthResult(
            null, null, null, null, null,
            errorMessage = errorMessage,
            isAuthorized = false,
            redirectUrl = redirectUrl
        )
    }
}

/**
 * Convert OAuth result to Map
 */
fun OAuthResult.toMap(): Map<String, Any?> {
    // Leaves out errorMessage and redirectUrl, and puts the scopes array in as it is, without
    // converting it to a list.
    return mapOf(
        "access_token" to this.accessToken,
        "refresh_token" to this.refreshToken,
        "id_token" to this.idToken,
        "expires_at" to this.expiresAt,
        "scopes" to this.scopes,
        "is_authorized" to this.isAuthorized
    )
}
