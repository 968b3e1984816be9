// Stand-in for the Blaze SDK's widget delegate (com.ixsafen.blazesdk, not downloadable): the events a widget hands its host.
package com.ixsafen.blazesdk.delegates

import com.ixsafen.blazesdk.delegates.models.BlazeCTAActionType
import com.ixsafen.blazesdk.delegates.models.BlazePlayerEvent
import com.ixsafen.blazesdk.delegates.models.BlazePlayerType
import com.ixsafen.blazesdk.features.shared.models.ui_shared.BlazeLinkActionHandleType
import com.ixsafen.blazesdk.shared.results.BlazeResult

interface BlazeWidgetDelegate {
    fun onDataLoadStarted(playerType: BlazePlayerType, sourceId: String?)

    fun onDataLoadComplete(playerType: BlazePlayerType, sourceId: String?, itemsCount: Int, result: BlazeResult<Unit>)

    fun onPlayerDidAppear(playerType: BlazePlayerType, sourceId: String?)

    fun onPlayerDidDismiss(playerType: BlazePlayerType, sourceId: String?)

    /** Returns true when the app handles the CTA itself. */
    fun onTriggerCTA(playerType: BlazePlayerType, sourceId: String?, actionType: BlazeCTAActionType, actionParam: String): Boolean

    fun onTriggerPlayerBodyTextLink(playerType: BlazePlayerType, sourceId: String?, actionParam: String): BlazeLinkActionHandleType

    fun onPlayerEventTriggered(playerType: BlazePlayerType, sourceId: String?, event: BlazePlayerEvent)

    fun onItemClicked(sourceId: String?, itemId: String, itemTitle: String)
}
