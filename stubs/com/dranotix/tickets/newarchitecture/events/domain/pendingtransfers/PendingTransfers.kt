// Stand-in for the ticketing SDK's pending transfer types (com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers).
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers

data class PendingTransfer(val inviteId: String, val eventName: String?, val ticketCount: Int)

enum class PendingTransferError { NOT_FOUND }
