/*
 * Builds the WritableMap payloads that carry Blaze player and widget events to React Native. Each
 * builder creates a fresh map, fills it under fixed key names and returns it. All but the
 * widget-click builder include "playerType" as a display name from mapToReact, alongside the
 * nullable "sourceId".
 */
package com.ixsafen.rtnblazesdk.utils

import com.ixsafen.blazesdk.delegates.models.BlazeCTAActionType
import com.ixsafen.blazesdk.delegates.models.BlazePlayerEvent
import com.ixsafen.blazesdk.delegates.models.BlazePlayerType
import com.ixsafen.blazesdk.shared.results.BlazeResult
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object EventParamsBuilder {
    /**
     * This is a member extension, so it is usable only where EventParamsBuilder is in scope. The
     * when is exhaustive, so adding a BlazePlayerType without a name here stops compilation.
     */
    fun BlazePlayerType.mapToReact(): String {
        return when (this) {
            BlazePlayerType.STORIES -> "Stories"
            BlazePlayerType.MOMENTS -> "Moments"
            BlazePlayerType.VIDEOS -> "Videos"
        }
    }

    fun buildDataLoadStartedParams(playerType: BlazePlayerType, sourceId: String?): WritableMap {
        // Arguments.createMap returns a new map on each call, so payloads are never shared between
        // events.
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        // A null sourceId is written as an explicit null entry, not left out.
        params.putString("sourceId", sourceId)
        return params
    }

    fun buildDataLoadCompletedParams(playerType: BlazePlayerType, sourceId: String?, itemsCount: Int, result: BlazeResult<Unit>): WritableMap {
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        params.putString("sourceId", sourceId)
        params.putInt("itemsCount", itemsCount)
        // Success adds no key, so the presence of "error" is what marks a failed load. itemsCount
        // is sent either way.
        when (result) {
            is BlazeResult.Success -> {}
            is BlazeResult.Error -> {
                // The error is stored as one string under a single key rather than as a nested
                // map.
                params.putString("error", result.toReactValue())
            }
        }
        return params
    }

    fun buildPlayerDidAppearParams(playerType: BlazePlayerType, sourceId: String?): WritableMap {
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        params.putString("sourceId", sourceId)
        return params
    }

    fun buildPlayerDidDismissParams(playerType: BlazePlayerType, sourceId: String?): WritableMap {
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        params.putString("sourceId", sourceId)
        return params
    }

    fun buildTriggerCTAParams(playerType: BlazePlayerType, sourceId: String?, actionType: BlazeCTAActionType, actionParam: String): WritableMap {
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        params.putString("sourceId", sourceId)
        // actionType goes through its own mapToReact, which is separate from the player-type one
        // above.
        params.putString("actionType", actionType.mapToReact())
        params.putString("actionParam", actionParam)
        return params
    }

    fun buildTriggerPlayerBodyTextLinkParams(playerType: BlazePlayerType, sourceId: String?, actionParam: String): WritableMap {
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        params.putString("sourceId", sourceId)
        params.putString("actionParam", actionParam)
        return params
    }

    fun buildPlayerEventTriggeredParams(playerType: BlazePlayerType, sourceId: String?, event: BlazePlayerEvent): WritableMap {
        val params = Arguments.createMap()
        params.putString("playerType", playerType.mapToReact())
        params.putString("sourceId", sourceId)
        params.putString("playerEventType", event.toReactEventType())
        // This is null when the event params could not be serialized. The event still goes out
        // with playerEventType set.
        params.putString("playerEventParams", event.toReactEventParams())
        return params
    }

    /**
     * Widget clicks carry no playerType, only the source and the clicked item's id and optional
     * title.
     */
    fun buildWidgetItemClickedParams(sourceId: String?, widgetItemId: String, widgetItemTitle: String?): WritableMap {
        val params = Arguments.createMap()
        params.putString("sourceId", sourceId)
        params.putString("widgetItemId", widgetItemId)
        params.putString("widgetItemTitle", widgetItemTitle)
        return params
    }
}
