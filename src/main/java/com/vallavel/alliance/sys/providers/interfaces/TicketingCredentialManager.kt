package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.constants.TicketingProvider

interface TicketingCredentialManager {
    fun clearCredentials(source: TicketingProvider)

    fun setCredentials(
        source: TicketingProvider,
        memberId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        flashMemberId: String?,
        flashMobileId: String?
    )

    fun setToken(token: String?)
}
