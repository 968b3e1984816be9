// Stand-in for the ticketing SDK's analytics relay (com.dranotix.tickets.eventanalytic).
package com.dranotix.tickets.eventanalytic

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

class UserAnalyticsDelegate private constructor() {
    data class AnalyticsData(val actionName: String, val data: Bundle?)

    private val liveData = MutableLiveData<AnalyticsData?>()

    fun getLiveData(): MutableLiveData<AnalyticsData?> = liveData

    companion object {
        private val handler = UserAnalyticsDelegate()

        fun getHandler() = handler
    }
}

object UserAnalyticsActions {
    enum class Action {
        ACTION_ADDPAYMENTINFOSCREENSHOWED,
        ACTION_MYTICKETSCREENSHOWED,
        ACTION_MANAGETICKETSCREENSHOWED,
        ACTION_TICKETDETAILSSCREENSHOWED,
        ACTION_MYTICKETBARCODESCREENSHOWED,
        ACTION_TRANSFERINITIATED,
        ACTION_TRANSFERCANCELLED,
        ACTION_TRANSFERACCEPTED,
        ACTION_RESALECANCELLED,
        ACTION_SCREENSHOTTAKEN;

        val actionName: String get() = name.lowercase()
    }

    enum class ActionData {
        EVENT_ID,
        EVENT_NAME,
        EVENT_DATE,
        EVENT_ORDER_ID,
        INITIATE_TRANSFER_TICKET_COUNT,
        INITIATE_TRANSFER_TICKET_FACEVALUE,
        CANCEL_TRANSFER_ID,
        CANCEL_TRANSFER_ORDER_ID,
        EVENT_ARTIST_ID,
        EVENT_ARTIST_NAME,
        CANCEL_RESALE_POSTING_ID;

        val actionDataName: String get() = name.lowercase()
    }
}

/** Sends the SDK's own analytics actions through the [UserAnalyticsDelegate] relay. */
class TmxProxyAnalyticsApi private constructor() {
    fun screenshotTaken() {
        UserAnalyticsDelegate.getHandler().getLiveData()
            .postValue(UserAnalyticsDelegate.AnalyticsData(UserAnalyticsActions.Action.ACTION_SCREENSHOTTAKEN.actionName, null))
    }

    companion object {
        private val instance = TmxProxyAnalyticsApi()

        fun getInstance() = instance
    }
}
