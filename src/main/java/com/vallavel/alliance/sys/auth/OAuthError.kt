package com.vallavel.alliance.sys.auth

/**
 * Represents a parsed OAuth error with normalized information.
 *
 * @property code Normalized OAuth error code (OIDC spec format)
 * @property errorDescription Optional human-readable error description from the provider
 * @property provider The OAuth provider name if known
 * @property source Where in the OAuth flow the error occurred
 * @property uri The full error URI if available (for redirect callback errors)
 */
data class OAuthError(
    val code: OAuthErrorCode,
    val errorDescription: String?,
    val provider: String?,
    val source: OAuthErrorSource,
    val uri: String? = null,
) {
    /**
     * Get a user-friendly error message appropriate for display.
     */
    fun getUserMessage(): String = code.userMessage
}
