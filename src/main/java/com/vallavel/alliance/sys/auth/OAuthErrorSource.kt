package com.vallavel.alliance.sys.auth

/**
 * Indicates where in the OAuth flow the error occurred.
 */
enum class OAuthErrorSource(val value: String) {
    /** Error occurred during authorization endpoint redirect */
    AUTHORIZATION_ENDPOINT("authorization_endpoint"),

    /** Error occurred during token exchange */
    TOKEN_ENDPOINT("token_endpoint"),

    /** Error source could not be determined */
    UNKNOWN("unknown"),
}
