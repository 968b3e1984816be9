// Stand-in for the ticketing SDK's pending transfer list (com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list).
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list

import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer

class GetPendingTransfersUseCase(private val transfers: List<PendingTransfer>) {
    suspend operator fun invoke(forceUpdate: Boolean): List<PendingTransfer> = transfers.toList()
}
