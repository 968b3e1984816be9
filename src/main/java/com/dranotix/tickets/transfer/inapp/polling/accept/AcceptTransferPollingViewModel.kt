/*
 * Tracks screen state while an accept-transfer is polled for its outcome. A StartPolling intent is
 * reduced to a loading state and, in process, calls the polling use case with its key, rate and
 * invite id. The use case result becomes PollingCompleted or PollingFailed, which reduce then
 * folds into the state. The state is immutable and is replaced by a copy on each intent.
 */
package com.dranotix.tickets.transfer.inapp.polling.accept

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptTransferPollingUseCase
import com.dranotix.tickets.transfer.inapp.polling.response.PollingTransferStatus
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class AcceptTransferPollingViewModel(
    private val acceptTransferPollingUseCase: AcceptTransferPollingUseCase,
) : BaseViewModel<AcceptTransferPollingViewModel.AcceptTransferIntent, AcceptTransferPollingViewModel.AcceptTransferState>(
        AcceptTransferState(),
    ) {
    override fun reduce(
        state: AcceptTransferState,
        intent: AcceptTransferIntent,
    ): AcceptTransferState {
        return when (intent) {
            is AcceptTransferIntent.StartPolling -> {
                // Clears any earlier error but keeps the last status and key until a new response
                // arrives.
                state.copy(
                    isLoading = true,
                    errorMessage = null,
                )
            }
            is AcceptTransferIntent.PollingCompleted -> {
                state.copy(
                    isLoading = false,
                    pollingStatus = intent.response.acceptTransferStatus,
                    pollingKey = intent.response.pollingKey,
                    errorMessage = null,
                )
            }

            is AcceptTransferIntent.PollingFailed -> {
                // Keeps the last status and key; errorMessage is the throwable's message, or null
                // when no throwable was given.
                state.copy(
                    isLoading = false,
                    errorMessage = intent.error?.message,
                )
            }
        }
    }

    override suspend fun process(
        state: AcceptTransferState,
        intent: AcceptTransferIntent,
    ): AcceptTransferIntent? {
        // Only StartPolling triggers work; completion and failure intents return null because
        // nothing follows them.
        return when (intent) {
            is AcceptTransferIntent.StartPolling -> {
                val result =
                    acceptTransferPollingUseCase(
                        pollingKey = intent.pollingKey,
                        pollingRate = intent.pollingRate,
                        inviteId = intent.inviteId,
                    )
                // A Success value is cast to the Accept response variant; every other result
                // becomes PollingFailed without a throwable, so errorMessage ends up null.
                when (result) {
                    is BaseResult.Success ->
                        AcceptTransferIntent.PollingCompleted(
                            result.value as TransferPollingResponse.Accept,
                        )

                    else -> AcceptTransferIntent.PollingFailed()
                }
            }

            else -> null
        }
    }

    sealed class AcceptTransferIntent : BaseIntent {
        data class StartPolling(
            val pollingKey: String,
            val pollingRate: Long,
            val inviteId: String,
        ) : AcceptTransferIntent()

        data class PollingCompleted(
            val response: TransferPollingResponse.Accept,
        ) : AcceptTransferIntent()

        data class PollingFailed(
            val error: Throwable? = null,
        ) : AcceptTransferIntent()
    }

    /**
     * The defaults describe the idle state before polling: not loading, with no status, key or
     * error.
     */
    data class AcceptTransferState(
        val isLoading: Boolean = false,
        val pollingStatus: PollingTransferStatus? = null,
        val pollingKey: String? = null,
        val errorMessage: String? = null,
    ) : BaseState
}
