// Stand-in for the ticketing SDK's transfer polling answers (com.dranotix.tickets.transfer.inapp.polling.response).
package com.dranotix.tickets.transfer.inapp.polling.response

enum class PollingTransferStatus { PENDING, ACCEPTED, FAILED }

sealed class TransferPollingResponse {
    data class Accept(val acceptTransferStatus: PollingTransferStatus, val pollingKey: String) : TransferPollingResponse()
}
