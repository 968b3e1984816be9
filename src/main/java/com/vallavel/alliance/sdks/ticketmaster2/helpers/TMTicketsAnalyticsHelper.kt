/*
 * Translates ticketing SDK analytics callbacks into the app's own tracking events.
 * onTicketsAnalyticsAction logs every incoming action and silently drops any that are not in the
 * allowlist. For the remaining actions it reads the shared event fields from the optional Bundle.
 * It then maps each action to a single TrackingManager call: the my-tickets screen becomes a
 * GenericEvent through track, and the other actions become purchase events through trackPurchase.
 * The only state kept is the immutable allowlist, so calls need no particular order.
 */
package com.vallavel.alliance.sdks.ticketmaster2.helpers

import android.os.Bundle
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMAnalyticsEventType
import com.vallavel.alliance.sys.tracking.GenericEvent
import com.vallavel.alliance.sys.tracking.PurchaseAddPayment
import com.vallavel.alliance.sys.tracking.PurchaseTicketBarcodeView
import com.vallavel.alliance.sys.tracking.PurchaseTicketDetail
import com.vallavel.alliance.sys.tracking.PurchaseTicketManage
import com.vallavel.alliance.sys.tracking.PurchaseTicketResaleCancelled
import com.vallavel.alliance.sys.tracking.PurchaseTicketTransferAccepted
import com.vallavel.alliance.sys.tracking.PurchaseTicketTransferCancelled
import com.vallavel.alliance.sys.tracking.PurchaseTicketTransferInitiated
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import timber.log.Timber

object TMTicketsAnalyticsHelper {
    // Only a select number of events should even be in this list coming from Ticketmaster
    // We don't track them all at the moment.
    private val analyticEventActions = arrayOf(
        UserAnalyticsActions.Action.ACTION_ADDPAYMENTINFOSCREENSHOWED.actionName,
        UserAnalyticsActions.Action.ACTION_MYTICKETSCREENSHOWED.actionName,
        UserAnalyticsActions.Action.ACTION_MANAGETICKETSCREENSHOWED.actionName,
        UserAnalyticsActions.Action.ACTION_TICKETDETAILSSCREENSHOWED.actionName,
        UserAnalyticsActions.Action.ACTION_MYTICKETBARCODESCREENSHOWED.actionName,
        UserAnalyticsActions.Action.ACTION_TRANSFERINITIATED.actionName,
        UserAnalyticsActions.Action.ACTION_TRANSFERCANCELLED.actionName,
        UserAnalyticsActions.Action.ACTION_TRANSFERACCEPTED.actionName,
        UserAnalyticsActions.Action.ACTION_RESALECANCELLED.actionName,
    )

    /**
     * Receives the SDK's action name and an optional data bundle. When data is null, every value
     * read below is null.
     */
    fun onTicketsAnalyticsAction(action: String, data: Bundle?) {
        // This runs before the allowlist check, so untracked actions are still logged here.
        Timber.d("TM Analytics action: $action, data: $data")

        // Filtering by action name string means a non-allowlisted action returns before any bundle
        // reads or tracking calls.
        if (action !in analyticEventActions) {
            return
        }

        // These fields are read once for every branch, and a missing key yields null.
        val eventId = data?.getString(UserAnalyticsActions.ActionData.EVENT_ID.actionDataName)
        val eventName = data?.getString(UserAnalyticsActions.ActionData.EVENT_NAME.actionDataName)
        val eventDate = data?.getString(UserAnalyticsActions.ActionData.EVENT_DATE.actionDataName)

        if (action == UserAnalyticsActions.Action.ACTION_ADDPAYMENTINFOSCREENSHOWED.actionName) {
            TrackingManager.trackPurchase(PurchaseAddPayment())
        }
        else if(action == UserAnalyticsActions.Action.ACTION_MYTICKETSCREENSHOWED.actionName){
            TrackingManager.track(GenericEvent(TMAnalyticsEventType.MY_EVENTS.rawValue))
        }
        else if (action == UserAnalyticsActions.Action.ACTION_MANAGETICKETSCREENSHOWED.actionName) {
            // Order IDs arrive as an integer list and are joined with commas. For example, [101,
            // 202] becomes "101,202". An empty list or a missing key gives null rather than an
            // empty string.
            val eventOrderIds = data?.getIntegerArrayList(UserAnalyticsActions.ActionData.EVENT_ORDER_ID.actionDataName)
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString(",")

            TrackingManager.trackPurchase(
                PurchaseTicketManage(
                   eventId,
                   eventName,
                   orderId = eventOrderIds,
                )
            )
        }
        else if (action == UserAnalyticsActions.Action.ACTION_TICKETDETAILSSCREENSHOWED.actionName) {
            TrackingManager.trackPurchase(
                PurchaseTicketDetail(
                    eventId,
                )
            )
        }
        else if (action == UserAnalyticsActions.Action.ACTION_MYTICKETBARCODESCREENSHOWED.actionName) {
            // Can add more context here if need be
            TrackingManager.trackPurchase(
                PurchaseTicketBarcodeView(
                    eventId,
                )
            )
        }
        else if (action == UserAnalyticsActions.Action.ACTION_TRANSFERINITIATED.actionName) {
            // Bundle.getInt and Bundle.getDouble return 0 for absent keys. So with a non-null
            // bundle, a missing count becomes 0L and a missing face value becomes 0.0, not null;
            // only a null bundle yields nulls.
            val transferTicketCount = data?.getInt(UserAnalyticsActions.ActionData.INITIATE_TRANSFER_TICKET_COUNT.actionDataName)?.toLong()
            val transferTicketFaceValue = data?.getDouble(UserAnalyticsActions.ActionData.INITIATE_TRANSFER_TICKET_FACEVALUE.actionDataName)

            TrackingManager.trackPurchase(
                PurchaseTicketTransferInitiated(
                    eventId = eventId,
                    eventName = eventName,
                    quantity = transferTicketCount,
                    price = transferTicketFaceValue,
                )
            )
        }
        else if (action == UserAnalyticsActions.Action.ACTION_TRANSFERCANCELLED.actionName) {
            // Both transfer identifiers are read as strings and are null when absent.
            val cancelledTransferId = data?.getString(UserAnalyticsActions.ActionData.CANCEL_TRANSFER_ID.actionDataName)
            val cancelTransferOrderId = data?.getString(UserAnalyticsActions.ActionData.CANCEL_TRANSFER_ORDER_ID.actionDataName)

            TrackingManager.trackPurchase(
                PurchaseTicketTransferCancelled(
                    transferId = cancelledTransferId,
                    transferOrderId = cancelTransferOrderId,
                )
            )
        }
        else if (action == UserAnalyticsActions.Action.ACTION_TRANSFERACCEPTED.actionName) {
            // An accepted transfer is tracked with no event, order or ticket details attached.
            TrackingManager.trackPurchase(
                PurchaseTicketTransferAccepted()
            )
        }
        else if (action == UserAnalyticsActions.Action.ACTION_RESALECANCELLED.actionName) {
            // A resale cancellation passes the event id and name, artist id and name, and posting
            // id from the bundle, with the date always set to null.
            val eventArtistId = data?.getString(UserAnalyticsActions.ActionData.EVENT_ARTIST_ID.actionDataName)
            val eventArtistName = data?.getString(UserAnalyticsActions.ActionData.EVENT_ARTIST_NAME.actionDataName)
            val cancelledResalePostingId = data?.getString(UserAnalyticsActions.ActionData.CANCEL_RESALE_POSTING_ID.actionDataName)

            TrackingManager.trackPurchase(
                PurchaseTicketResaleCancelled(
                    eventId,
                    eventName,
                    date = null,
                    artistId = eventArtistId,
                    artistName = eventArtistName,
                    postingId = cancelledResalePostingId
                )
            )
        } else {
            // Reached only for an allowlisted action that none of the branches above matches.
            Timber.d("An event we don't track fired $action")
        }
    }
}
