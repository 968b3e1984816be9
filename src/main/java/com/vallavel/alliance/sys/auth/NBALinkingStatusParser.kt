package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.sys.logging.LogStash
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

/**
 * Utility for parsing NBA-specific claims from Auth0 ID tokens.
 *
 * Reads the nested linking_status and nba_login_events objects from the ID token.
 */
object NBALinkingStatusParser {

    private const val FILE = "NBALinkingStatusParser"

    /**
     * Parses the ID token JWT and extracts NBA-specific claims.
     *
     * @param idToken The ID token from the Auth0 authentication response.
     * @return NBAOIDCTokenData containing parsed claims, or null if parsing fails.
     */
    fun parse(idToken: String?): NBAOIDCTokenData? {
        // An empty token is handled like a missing one: the caller gets null with only a verbose
        // log, not an error log.
        if (idToken.isNullOrEmpty()) {
            LogStash.v(
                message = "No NBA ID token to parse",
                file = FILE,
                event = "nba_link_parsed",
                service = "auth.oauth",
            )
            return null
        }

        return try {
            // JWT only decodes the token here and does not verify its signature, so these claims
            // are read as sent.
            val jwt = JWT(idToken)

            // Extract linking_status claim
            val linkingStatus: NBALinkingStatus? = jwt.getClaim("linking_status")
                .asObject(Map::class.java)
                ?.let { parseLinkingStatus(it as Map<String, Any?>) }
                ?.also {
                    // A missing claim gives null and parsing continues. A claim that is present
                    // but not an object makes asObject throw DecodeException, which discards the
                    // whole result. Inside linking_status, linked falls back to false when absent
                    // or not a boolean, while the other flags stay null.
                    LogStash.v(
                        message = "Parsed NBA linking status",
                        file = FILE,
                        event = "nba_link_parsed",
                        service = "auth.oauth",
                    )
                }

            // Extract nba_login_events claim
            val nbaLoginEvents: NBALoginEvents? = jwt.getClaim("nba_login_events")
                .asObject(Map::class.java)
                ?.let { parseLoginEvents(it as Map<String, Any?>) }
                ?.also {
                    LogStash.v(
                        message = "Parsed NBA login events",
                        file = FILE,
                        event = "nba_link_parsed",
                        service = "auth.oauth",
                    )
                }

            // Gson reads untyped JSON numbers as Double, so a claim of 42 appears here as 42.0.
            val rawClaims = jwt.claims.mapValues { (_, claim) ->
                claim.asObject(Any::class.java)
            }

            NBAOIDCTokenData(
                linkingStatus = linkingStatus,
                nbaLoginEvents = nbaLoginEvents,
                rawClaims = rawClaims,
            )
        } catch (e: DecodeException) {
            LogStash.e(
                message = "Failed to decode NBA ID token",
                file = FILE,
                event = "nba_link_parsed",
                service = "auth.oauth",
                throwable = e,
            )
            null
        } catch (e: Exception) {
            // Any other failure also returns null, so callers can't tell a bad token from an
            // unexpected error except through the logs.
            LogStash.e(
                message = "Failed to parse NBA ID token",
                file = FILE,
                event = "nba_link_parsed",
                service = "auth.oauth",
                throwable = e,
            )
            null
        }
    }

    /**
     * Parses the linking_status claim data into an NBALinkingStatus object.
     */
    private fun parseLinkingStatus(data: Map<String, Any?>): NBALinkingStatus = NBALinkingStatus(
        linked = data["linked"] as? Boolean ?: false,
        attemptedLinking = data["attemptedLinking"] as? Boolean,
        linkingSucceeded = data["linkingSucceeded"] as? Boolean,
        wentThroughProviderFrontDoorFlow = data["wentThroughProviderFrontDoorFlow"] as? Boolean,
    )

    /**
     * Parses the nba_login_events claim data into an NBALoginEvents object.
     */
    private fun parseLoginEvents(data: Map<String, Any?>): NBALoginEvents = NBALoginEvents(
        accountCreated = data["account_created"] as? Boolean,
    )

    /**
     * Checks whether the provider name contains "nba", ignoring case.
     */
    fun isNBAProvider(providerName: String?): Boolean {
        if (providerName == null) return false
        // This is a substring match, so "NBA-OIDC" and "my-nba-login" both count as NBA providers.
        return providerName.contains("nba", ignoreCase = true)
    }
}
