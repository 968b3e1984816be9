/*
 * Keeps the event list screen's state and the pending ticket transfer flows in an MVI-style view
 * model. reduce maps each intent to a new State synchronously. process runs the suspending use
 * case call for some intents and returns a completion intent carrying the result, which reduce
 * then applies. Creation dispatches Refresh, which loads pending transfers and the event list.
 * withEventListResult splits the list into upcoming and past events, falls back to cached events
 * on network errors, and maps HTTP statuses to a SessionState.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.isSuccess
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.eventlist.TmxEventListModel.EventInfo
import com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent
import com.dranotix.tickets.eventlist.domain.usecase.GetEventListUseCase
import com.dranotix.tickets.eventlist.suspended_account.SuspendedAccountResponseObject
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransfer
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.PendingTransferError
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.AcceptPendingTransferUseCase
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.GetPendingTransferDetailsUseCase
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.list.GetPendingTransfersUseCase
import com.dranotix.tickets.newarchitecture.gameday.GameDayManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.koin.android.annotation.KoinViewModel

/**
 * The injected model is stateful: withEventListResult fills it first and then reads the processed
 * EventInfo list back from it, so every event load goes through the same model instance.
 */
@KoinViewModel
class EventsViewModel(
    private val model: TmxEventListModel,
    private val dataStorage: TmxListDataStorage<TmEvent>,
    private val gameDayManager: GameDayManager,
    private val getEventListUseCase: GetEventListUseCase,
    private val errorBannerHelper: ErrorBannerHelper,
    private val acceptPendingTransferUseCase: AcceptPendingTransferUseCase,
    private val getPendingTransferDetailsUseCase: GetPendingTransferDetailsUseCase,
    private val getPendingTransfersUseCase: GetPendingTransfersUseCase,
) :
    BaseViewModel<EventsViewModel.Intent, EventsViewModel.State>(State()) {

    /**
     * The status codes are compared against BaseResult.NetworkError.status. A 401 marks the
     * session expired and a 403 marks the account suspended; any other status keeps the session
     * active.
     */
    companion object {
        const val ERROR_UNAUTHORIZED_STATUS_CODE = 401
        const val GENERIC_ERROR = -1
        const val SUSPENDED_ACCOUNT = 403
        const val TAG = "EventsViewModel"
    }

    sealed class SessionState {
        data object Active : SessionState()

        data object Expired : SessionState()

        /**
         * Support contacts are parsed from the 403 error message body, and either one is null when
         * parsing yields no object or the field is absent.
         */
        data class Suspended(val phone: String?, val email: String?) : SessionState()
    }

    /**
     * lastUpdated holds the timestamp errorBannerHelper returns for the "events_last_updated" key,
     * which is recorded on each successful event load.
     */
    data class ErrorBannerState(
        val lastUpdated: Long,
    )

    sealed class Intent : BaseIntent {
        data object Refresh : Intent()
        /**
         * RefreshCompleted and GetEventsLoaded are reduced the same way, through
         * withEventListResult. Refresh also reloads pending transfers, but GetEventList does not.
         */
        data class RefreshCompleted(
            val eventListResult: BaseResult<TmxEventListResponseBody, Exception>,
        ) : Intent()

        /**
         * This branch replaces both lists and reactivates the session, but it leaves
         * errorBannerState and gameDayUrl unchanged.
         */
        data class OnEventsLoaded(
            val upcomingEvents: List<EventInfo>,
            val pastEvents: List<EventInfo>,
        ) : Intent()

        data class SetLoading(val isLoading: Boolean) : Intent()

        data object GetEventList : Intent()

        data class GetEventsLoaded(
            val eventList: BaseResult<TmxEventListResponseBody, Exception>,
        ) : Intent()

        data class ToggleErrorBanner(val shouldShow: Boolean) : Intent()

        data class OnAcceptPendingTransfer(
            val pendingTransfer: PendingTransferDetails,
        ) : Intent()

        data class OnClickViewPendingTransfer(val pendingTransfer: PendingTransfer) : Intent()

        /**
         * The EventViewModel needs to handle this in order to reduce the state.
         */
        data class OnTransferAcceptCompleted(
            val result: BaseResult<PendingTransferDetails, PendingTransferError>,
        ) : Intent()

        /**
         * The EventViewModel needs to handle this in order to reduce the state.
         */
        data class OnGetPendingTransferDetailsCompleted(val pendingTransferDetails: BaseResult<PendingTransferDetails, PendingTransferError>) : Intent()

        /**
         * The Consume intents clear one-shot fields once the UI has acted on them, so the same
         * details, acceptance result or game day URL is not handled twice.
         */
        data object ConsumePendingTransferDetailsState : Intent()

        data object ConsumeAcceptTransferState : Intent()

        data object ConsumeGameDayUrl : Intent()

        data class ClientConfigFetched(val config: BaseResult<ClientConfig, Exception>) : Intent()

        /**
         * forceUpdate is passed unchanged to GetPendingTransfersUseCase. Refresh always sends
         * true.
         */
        data class LoadPendingTransfers(val forceUpdate: Boolean) : Intent()

        data class OnPendingTransfersLoaded(val pendingTransfers: List<PendingTransfer>) : Intent()

        /**
         * With a single pending transfer this opens it directly, otherwise it shows the pending transfer list.
         */
        data object OnPendingToastClicked : Intent()

        data object DismissPendingTransferList : Intent()
    }

    /**
     * A null event list means there are no events to show, which the error paths set, while an
     * empty list means a load succeeded with no matches. pendingTransferAcceptanceState goes from
     * Loading to Data or Error.
     */
    data class State(
        val upcomingEvents: List<EventInfo>? = null,
        val pastEvents: List<EventInfo>? = null,
        val isLoading: Boolean = false,
        val errorBannerState: ErrorBannerState? = null,
        val sessionState: SessionState = SessionState.Active,
        val pendingTransferDetailsState: PendingTransferDetails? = null,
        val pendingTransferAcceptanceState: ContentState<PendingTransferDetails>? = null,
        val gameDayUrl: String? = null,
        val pendingTransfers: List<PendingTransfer> = emptyList(),
        val isPendingTransferListShowing: Boolean = false,
    ) : BaseState

    /**
     * The first load starts as soon as the view model is created, so State begins with isLoading
     * set to true.
     */
    init {
        invoke(Intent.Refresh)
    }

    override fun reduce(state: State, intent: Intent): State = when (intent) {
        is Intent.Refresh -> {
            // Clearing the banner here means an earlier failure's banner is not shown while the
            // new request is in flight.
            state.copy(isLoading = true, errorBannerState = null)
        }

        is Intent.RefreshCompleted -> withEventListResult(state, intent.eventListResult)

        is Intent.OnEventsLoaded -> state.copy(
            upcomingEvents = intent.upcomingEvents,
            pastEvents = intent.pastEvents,
            isLoading = false,
            sessionState = SessionState.Active,
        )

        is Intent.SetLoading -> {
            state.copy(isLoading = intent.isLoading)
        }

        is Intent.GetEventList -> {
            state.copy(isLoading = true, errorBannerState = null)
        }

        is Intent.GetEventsLoaded -> {
            withEventListResult(state, intent.eventList)
        }

        is Intent.ToggleErrorBanner -> {
            // Showing the banner also stops the loading indicator, while hiding it leaves
            // isLoading as it was.
            state.copy(
                isLoading = if (intent.shouldShow) false else state.isLoading,
                errorBannerState = if (intent.shouldShow) {
                    ErrorBannerState(
                        errorBannerHelper.getLastUpdate(
                            "events_last_updated",
                        ),
                    )
                } else {
                    null
                },
            )
        }

        is Intent.OnAcceptPendingTransfer -> state.copy(
            pendingTransferAcceptanceState = ContentState.Loading,
        )

        is Intent.OnTransferAcceptCompleted -> {
            val result = intent.result
            state.copy(
                pendingTransferAcceptanceState = if (result is BaseResult.Success) {
                    ContentState.Data(result.value)
                } else {
                    ContentState.Error()
                },
            )
        }

        is Intent.OnClickViewPendingTransfer -> state

        // The details are cleared together with the acceptance result, so the details view for the
        // accepted transfer does not stay open.
        Intent.ConsumeAcceptTransferState -> {
            state.copy(
                pendingTransferAcceptanceState = null,
                pendingTransferDetailsState = null,
            )
        }

        is Intent.ConsumePendingTransferDetailsState -> {
            state.copy(pendingTransferDetailsState = null)
        }

        is Intent.ConsumeGameDayUrl -> state.copy(gameDayUrl = null)

        is Intent.OnGetPendingTransferDetailsCompleted -> {
            // A failed details lookup leaves pendingTransferDetailsState null, so the UI simply
            // opens nothing.
            state.copy(pendingTransferDetailsState = if (intent.pendingTransferDetails.isSuccess()) (intent.pendingTransferDetails as BaseResult.Success).value else null)
        }

        is Intent.ClientConfigFetched -> state
        is Intent.LoadPendingTransfers -> state
        is Intent.OnPendingTransfersLoaded -> {
            state.copy(pendingTransfers = intent.pendingTransfers)
        }

        Intent.OnPendingToastClicked -> {
            when {
                // For example, with exactly one transfer, the click dispatches
                // OnClickViewPendingTransfer for it and returns the state unchanged. With three
                // transfers, it shows the list instead. With none, nothing changes.
                state.pendingTransfers.size == 1 -> {
                    // Dispatching from inside reduce hands the details lookup to process, which
                    // fetches the details and reports back with
                    // OnGetPendingTransferDetailsCompleted.
                    invoke(Intent.OnClickViewPendingTransfer(state.pendingTransfers.first()))
                    state
                }

                state.pendingTransfers.isNotEmpty() -> {
                    state.copy(isPendingTransferListShowing = true)
                }

                else -> state
            }
        }

        Intent.DismissPendingTransferList -> {
            state.copy(
                isPendingTransferListShowing = false,
                pendingTransferDetailsState = null,
            )
        }
    }

    /**
     * Intents without a branch here return null and need only their reduce step.
     */
    override suspend fun process(
        state: State,
        intent: Intent,
    ): Intent? = when (intent) {

        is Intent.Refresh -> {
            // LoadPendingTransfers is dispatched as a separate intent before this branch waits on
            // the event list, and it reports through its own OnPendingTransfersLoaded.
            invoke(Intent.LoadPendingTransfers(forceUpdate = true))
            val eventListResult = getEventListUseCase()
            Intent.RefreshCompleted(eventListResult)
        }

        is Intent.GetEventList -> {
            val eventList = getEventListUseCase()
            Intent.GetEventsLoaded(eventList)
        }

        is Intent.OnAcceptPendingTransfer -> {
            val result = acceptPendingTransferUseCase(intent.pendingTransfer)
            // On success, the details the user accepted are sent back as the value, so the Data
            // state shows them. Error results are passed through unchanged.
            val mappedResult = when (result) {
                is BaseResult.Success -> BaseResult.Success(intent.pendingTransfer)
                is BaseResult.GenericError -> result
                is BaseResult.SpecificError -> result
                is BaseResult.NetworkError -> result
            }
            Intent.OnTransferAcceptCompleted(mappedResult)
        }

        is Intent.OnClickViewPendingTransfer -> {
            val pendingTransferDetails =
                getPendingTransferDetailsUseCase(intent.pendingTransfer)
            Intent.OnGetPendingTransferDetailsCompleted(pendingTransferDetails)
        }

        is Intent.LoadPendingTransfers -> {
            val pendingTransfers = getPendingTransfersUseCase(intent.forceUpdate)
            Intent.OnPendingTransfersLoaded(pendingTransfers)
        }

        else -> null
    }

    /**
     * The order delegate is called only when it is set and the list has at least one event. Null
     * or empty lists are not forwarded.
     */
    private fun sendEventsToPresenceOrderDelegate(tmEventList: List<TmEvent>?) {
        TicketsSDKSingleton.orderDelegate?.apply {
            if (!tmEventList.isNullOrEmpty()) didUpdateEvents(tmEventList)
        }
    }

    /**
     * Builds the state for an event list result. Success applies fresh data. A network error may
     * fall back to the locally stored list. Any other error clears the lists.
     */
    private fun withEventListResult(
        state: State,
        eventListResult: BaseResult<TmxEventListResponseBody, Exception>,
    ): State {
        return when (eventListResult) {
            is BaseResult.Success -> {
                // handleResponse must run before getEventInfoList, because the processed list is
                // read back from the model and would otherwise reflect an earlier load.
                model.handleResponse(eventListResult.value)
                val postProcessedList = model.getEventInfoList() ?: emptyList()

                sendEventsToPresenceOrderDelegate(eventListResult.value.events)

                // Each event lands in exactly one list according to mIsPastEvent. For example,
                // five events with two past ones give three upcoming and two past.
                val upcomingList = postProcessedList.filter { !it.mIsPastEvent }
                val pastList = postProcessedList.filter { it.mIsPastEvent }
                // Only upcoming events are offered to GameDayManager, and gameDayUrl is reset to
                // null whenever it declines, so a URL from an earlier load does not persist.
                val gameDayUrl = if (gameDayManager.shouldShowGameDay(upcomingList)) {
                    gameDayManager.getGameDayUrl()
                } else {
                    null
                }
                // Only success records this timestamp, so the error banner reports when the data
                // was last fetched successfully.
                errorBannerHelper.logLastUpdate("events_last_updated")
                state.copy(
                    upcomingEvents = upcomingList,
                    pastEvents = pastList,
                    isLoading = false,
                    sessionState = SessionState.Active,
                    gameDayUrl = gameDayUrl
                )
            }

            is BaseResult.NetworkError -> {
                // The cached list is read before the status is checked, but it is used only when
                // the status check below allows it.
                val eventList =
                    dataStorage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)

                // For example, a NetworkError with status 403 parses its message into support
                // phone and email. Status 401 gives Expired, and a status such as 500 keeps the
                // session Active.
                val sessionState = when (eventListResult.status) {
                    ERROR_UNAUTHORIZED_STATUS_CODE -> SessionState.Expired
                    SUSPENDED_ACCOUNT -> {
                        val suspendedAccount = SuspendedAccountResponseObject.fromJson(eventListResult.message)
                        SessionState.Suspended(phone = suspendedAccount?.supportPhone, email = suspendedAccount?.supportEmail)
                    }

                    else -> SessionState.Active
                }

                val newState = state.copy(
                    isLoading = false,
                    errorBannerState = ErrorBannerState(
                        errorBannerHelper.getLastUpdate("events_last_updated"),
                    ),
                    sessionState = sessionState,
                )

                // Cached events are shown only for network errors that do not end the session, so
                // a 401 or 403 never leaves the previous user's data on screen.
                if (eventList != null && eventListResult.status != ERROR_UNAUTHORIZED_STATUS_CODE && eventListResult.status != SUSPENDED_ACCOUNT) {
                    // The model is reloaded from the cached list so that getEventInfoList returns
                    // the processed cached events for both filters below.
                    model.populateEventInfoList(eventList)
                    sendEventsToPresenceOrderDelegate(eventList)
                    newState.copy(
                        upcomingEvents = model.getEventInfoList()?.filter { !it.mIsPastEvent },
                        pastEvents = model.getEventInfoList()?.filter { it.mIsPastEvent },
                    )
                } else {
                    newState.copy(
                        upcomingEvents = null,
                        pastEvents = null,
                    )
                }
            }

            is BaseResult.GenericError,
            is BaseResult.SpecificError,
            -> {
                // Generic and specific errors do not fall back to the cache: they clear both
                // lists, show the banner and keep the session Active.
                state.copy(
                    upcomingEvents = null,
                    pastEvents = null,
                    isLoading = false,
                    errorBannerState = ErrorBannerState(
                        errorBannerHelper.getLastUpdate("events_last_updated"),
                    ),
                    sessionState = SessionState.Active,
                )
            }
        }
    }
}
