package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager

interface ITicketingCredentialManager {
    var ticketingProvider: TicketingCredentialManager
}
