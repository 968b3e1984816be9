/*
 * Connects the app's ticketing credential calls to the Rover SDK's per-provider authorizers. For
 * AXS, Ticketmaster and SeatGeek, each call looks up the matching authorizer singleton on the
 * shared Rover instance and sets or clears the user's identifier there. Ticketmaster also has an
 * SDK-wide authorization ID token. setToken stores that token, and clearing Ticketmaster
 * credentials removes it. Every lookup goes through Rover.failableShared with safe calls, so
 * nothing happens when there is no shared instance. Any other provider value only writes a verbose
 * log line.
 */
package com.vallavel.alliance.sdks.rover.providers

import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager
import io.rover.sdk.axs.AxsAuthorizer
import io.rover.sdk.core.Core
import io.rover.sdk.core.Rover
import io.rover.sdk.seatgeek.SeatGeekAuthorizer
import io.rover.sdk.ticketmaster.TicketmasterAuthorizer
import timber.log.Timber

class RoverTicketingProvider() : TicketingCredentialManager {

    /**
     * Each branch resolves its own authorizer type. An authorizer is touched only when
     * Rover.failableShared is non-null.
     */
    override fun clearCredentials(source: TicketingProvider) {
        when (source) {
            TicketingProvider.AXS -> {
                val authorizer = Rover.failableShared?.resolveSingletonOrFail(
                    AxsAuthorizer::class.java)
                authorizer?.clearCredentials()
            }
            // Ticketmaster is the only branch that logs, and the only one that clears more than
            // the authorizer's own credentials.
            TicketingProvider.TICKETMASTER -> {
                LogStash.v(
                    "Clearing Ticketmaster ID Token and Credentials from Rover",
                    "RoverTicketingProvider",
                    "clearCredentials",
                    "auth.rover",
                    "rover_auth_cleared",
                    "auth.rover"
                )
                val authorizer = Rover.failableShared?.resolveSingletonOrFail(
                    TicketmasterAuthorizer::class.java)
                authorizer?.clearCredentials()
                // This removes the token stored by setToken. After clearing Ticketmaster
                // credentials, setToken must be called again before the SDK has an ID token. The
                // AXS and SeatGeek branches leave the token unchanged.
                Rover.failableShared?.let { Core.clearSdkAuthorizationIdToken(it) }
            }
            TicketingProvider.SEATGEEK -> {
                val authorizer = Rover.failableShared?.resolveSingletonOrFail(
                    SeatGeekAuthorizer::class.java)
                authorizer?.clearCredentials()
            }
            else -> {
                Timber.v("clearCredentials called with unknown source")
            }
        }
    }

    /**
     * memberId goes to every known provider's authorizer. Only the AXS branch also forwards
     * flashMemberId and flashMobileId, and those may be null.
     */
    override fun setCredentials(
        source: TicketingProvider,
        memberId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        flashMemberId: String?,
        flashMobileId: String?
    ) {
        when (source)  {
            TicketingProvider.AXS -> {
                val authorizer = Rover.failableShared?.resolveSingletonOrFail(
                    AxsAuthorizer::class.java
                )
                // AXS receives all three identifiers together, for example setUserId(memberId,
                // null, null) when no flash ids are known.
                authorizer?.setUserId(memberId, flashMemberId, flashMobileId)
            }
            TicketingProvider.TICKETMASTER -> {
                val authorizer = Rover.failableShared?.resolveSingletonOrFail(
                    TicketmasterAuthorizer::class.java
                )
                authorizer?.setTicketmasterId(memberId)
            }
            TicketingProvider.SEATGEEK -> {
                val authorizer = Rover.failableShared?.resolveSingletonOrFail(
                    SeatGeekAuthorizer::class.java
                )
                authorizer?.setSeatGeekId(memberId)
            }
            else -> {
                Timber.v("setCredentials called with unknown source")
            }
        }
    }

    /**
     * The token applies to the Rover Core SDK as a whole, not to one authorizer. That is why
     * clearing Ticketmaster credentials also clears it.
     */
    override fun setToken(token: String?) {
        if (token != null) {
            LogStash.v(
                "Setting Ticketmaster ID Token to Rover",
                "RoverTicketingProvider",
                "setToken",
                "analytics.rover",
                "token_updated",
                "analytics.rover",
                extraData = mapOf("token" to token.obfuscateToken())
            )
            // With no shared Rover instance the token is dropped silently, although the log line
            // above has already been written.
            Rover.failableShared?.let { Core.setSdkAuthorizationIdToken(it, token) }
        } else {
            // A null token only logs a warning. Any token stored earlier stays in the SDK until
            // Ticketmaster credentials are cleared.
            LogStash.w(
                "Ticketmaster ID Token is null",
                "RoverTicketingProvider",
                "setToken",
                "analytics.rover",
                "token_updated",
                "analytics.rover"
            )
        }
    }
}
