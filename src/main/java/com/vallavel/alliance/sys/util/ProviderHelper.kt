package com.vallavel.alliance.sys.util

import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.providers.ProviderManager

/**
 * Hands app-wide changes (theme, ticketing sign-in) to every provider that takes them.
 */
object ProviderHelper {

    /** Every themeable provider re-reads the current theme. */
    fun updateProviderThemes() {
        ProviderManager.getThemeableProviders().forEach { it.updateTheme() }
    }

    /** Passes a ticketing sign-in to every ticketing credential manager. */
    fun ticketingLoginWithCredentials(
        source: TicketingProvider,
        memberId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        flashMemberId: String? = null,
        flashMobileId: String? = null
    ) {
        ProviderManager.getTicketingCredentialManagers().forEach {
            it.ticketingProvider.setCredentials(source, memberId, firstName, lastName, email, flashMemberId, flashMobileId)
        }
    }

    /** Passes the ticketing id token to every ticketing credential manager. */
    fun setTicketingIdToken(token: String?) {
        ProviderManager.getTicketingCredentialManagers().forEach { it.ticketingProvider.setToken(token) }
    }

    /** Clears the ticketing sign-in of [source] in every ticketing credential manager. */
    fun ticketingLogout(source: TicketingProvider) {
        ProviderManager.getTicketingCredentialManagers().forEach { it.ticketingProvider.clearCredentials(source) }
    }
}
