// Stand-in for the ticketing SDK's transfer acceptance and its polling (com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept).
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.transfer.inapp.polling.response.PollingTransferStatus
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import kotlinx.coroutines.delay

/** Accepting takes the transfer off the pending list and marks its invite accepted. */
class AcceptPendingTransferUseCase(
    private val transfers: MutableList<PendingTransfer>,
    private val statuses: MutableMap<String, PollingTransferStatus>,
) {
    suspend operator fun invoke(details: PendingTransferDetails): BaseResult<PendingTransferDetails, PendingTransferError> =
        if (transfers.remove(details.transfer)) {
            statuses[details.transfer.inviteId] = PollingTransferStatus.ACCEPTED
            BaseResult.Success(details)
        } else {
            BaseResult.SpecificError(PendingTransferError.NOT_FOUND)
        }
}

/** Polls the held status of [inviteId] every [pollingRate] ms until it is no longer pending. */
class AcceptTransferPollingUseCase(private val statuses: Map<String, PollingTransferStatus>) {
    suspend operator fun invoke(pollingKey: String, pollingRate: Long, inviteId: String): BaseResult<TransferPollingResponse, PendingTransferError> {
        while (true) {
            val status = statuses[inviteId] ?: return BaseResult.SpecificError(PendingTransferError.NOT_FOUND)
            if (status != PollingTransferStatus.PENDING) return BaseResult.Success(TransferPollingResponse.Accept(status, pollingKey))
            delay(pollingRate)
        }
    }
}
