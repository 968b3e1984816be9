package com.vallavel.alliance.sys.auth

/**
 * Token data that includes parsed NBA-specific claims.
 *
 * @property linkingStatus Parsed linking_status claim, or null when absent.
 * @property nbaLoginEvents Parsed nba_login_events claim, or null when absent.
 * @property rawClaims All ID token claims as raw values.
 */
data class NBAOIDCTokenData(
    val linkingStatus: NBALinkingStatus?,
    val nbaLoginEvents: NBALoginEvents?,
    val rawClaims: Map<String, Any?>?,
)
