// Stand-in for the ticketing SDK's client configuration (com.dranotix.tickets.newarchitecture.clientsupport.domain).
package com.dranotix.tickets.newarchitecture.clientsupport.domain

data class ClientConfig(val gameDayUrl: String?)
