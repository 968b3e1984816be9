/*
 * Maps each raw OAuth error string to a fixed user-facing message and a flag for errors the user
 * caused. fromCode turns a string from a redirect or exception into an entry, falling back to
 * UNKNOWN, and the error logger uses the flag to choose warning over error level.
 */
package com.vallavel.alliance.sys.auth

/**
 * Normalized OAuth error codes per OIDC specification.
 */
enum class OAuthErrorCode(
    val code: String,
    val userMessage: String,
    val isUserInitiated: Boolean = false,
) {
    INVALID_REQUEST(
        code = "invalid_request",
        userMessage = "Login failed: Invalid request. Please try again.",
    ),
    INVALID_SCOPE(
        code = "invalid_scope",
        userMessage = "Login failed: The requested permissions are not available.",
    ),
    UNSUPPORTED_RESPONSE_TYPE(
        code = "unsupported_response_type",
        userMessage = "Login failed: Authentication method not supported.",
    ),
    SERVER_ERROR(
        code = "server_error",
        userMessage = "Login failed: Server error. Please try again later.",
    ),
    UNAUTHORIZED_CLIENT(
        code = "unauthorized_client",
        userMessage = "Login failed: This app is not authorized.",
    ),
    /**
     * The only entry flagged as user initiated, so it alone is logged as a warning.
     */
    ACCESS_DENIED(
        code = "access_denied",
        userMessage = "Login cancelled.",
        isUserInitiated = true,
    ),
    INVALID_CLIENT(
        code = "invalid_client",
        userMessage = "Login failed: Authentication error. Please contact support.",
    ),
    INVALID_GRANT(
        code = "invalid_grant",
        userMessage = "Login failed: Your session has expired. Please try again.",
    ),
    INVALID_TOKEN(
        code = "invalid_token",
        userMessage = "Login failed: Invalid token. Please try again.",
    ),
    UNKNOWN(
        code = "unknown_error",
        userMessage = "Login failed: An unexpected error occurred. Please try again.",
    ),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive: null, empty or "ACCESS_DENIED" give UNKNOWN, while
         * "access_denied" gives ACCESS_DENIED.
         */
        fun fromCode(code: String?): OAuthErrorCode = entries.find { it.code == code } ?: UNKNOWN
    }
}
