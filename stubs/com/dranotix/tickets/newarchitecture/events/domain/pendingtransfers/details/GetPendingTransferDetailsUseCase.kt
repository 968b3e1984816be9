// Stand-in for the ticketing SDK's pending transfer details (com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details).
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError

data class PendingTransferDetails(val transfer: PendingTransfer)

class GetPendingTransferDetailsUseCase(private val transfers: List<PendingTransfer>) {
    suspend operator fun invoke(transfer: PendingTransfer): BaseResult<PendingTransferDetails, PendingTransferError> =
        if (transfer in transfers) BaseResult.Success(PendingTransferDetails(transfer))
        else BaseResult.SpecificError(PendingTransferError.NOT_FOUND)
}
