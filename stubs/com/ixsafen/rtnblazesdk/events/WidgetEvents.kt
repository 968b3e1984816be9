// Stand-in for the Blaze React Native bridge's widget events (com.ixsafen.rtnblazesdk.events, not downloadable): each carries the widget delegate's callback to JS, its payload built by EventParamsBuilder.
package com.ixsafen.rtnblazesdk.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.ixsafen.blazesdk.delegates.models.BlazeCTAActionType
import com.ixsafen.blazesdk.delegates.models.BlazePlayerEvent
import com.ixsafen.blazesdk.delegates.models.BlazePlayerType
import com.ixsafen.blazesdk.shared.results.BlazeResult
import com.ixsafen.rtnblazesdk.utils.EventParamsBuilder

class WidgetDataLoadStartedEvent(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
) : Event<WidgetDataLoadStartedEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onDataLoadStarted"

    override fun getEventData(): WritableMap = EventParamsBuilder.buildDataLoadStartedParams(playerType, sourceId)
}

class WidgetDataLoadCompletedEvent(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
    private val itemsCount: Int,
    private val result: BlazeResult<Unit>,
) : Event<WidgetDataLoadCompletedEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onDataLoadComplete"

    override fun getEventData(): WritableMap =
        EventParamsBuilder.buildDataLoadCompletedParams(playerType, sourceId, itemsCount, result)
}

class WidgetPlayerDidAppearEvent(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
) : Event<WidgetPlayerDidAppearEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onPlayerDidAppear"

    override fun getEventData(): WritableMap = EventParamsBuilder.buildPlayerDidAppearParams(playerType, sourceId)
}

class WidgetPlayerDismissedEvent(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
) : Event<WidgetPlayerDismissedEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onPlayerDidDismiss"

    override fun getEventData(): WritableMap = EventParamsBuilder.buildPlayerDidDismissParams(playerType, sourceId)
}

class WidgetCTAClickEvent(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
    private val actionType: BlazeCTAActionType,
    private val actionParam: String,
) : Event<WidgetCTAClickEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onTriggerCTA"

    override fun getEventData(): WritableMap =
        EventParamsBuilder.buildTriggerCTAParams(playerType, sourceId, actionType, actionParam)
}

class WidgetOnTriggerPlayerBodyTextLinkEvent(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
    private val actionParam: String,
) : Event<WidgetOnTriggerPlayerBodyTextLinkEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onTriggerPlayerBodyTextLink"

    override fun getEventData(): WritableMap =
        EventParamsBuilder.buildTriggerPlayerBodyTextLinkParams(playerType, sourceId, actionParam)
}

class WidgetOnPlayerEventTriggered(
    surfaceId: Int,
    viewTag: Int,
    private val playerType: BlazePlayerType,
    private val sourceId: String?,
    private val event: BlazePlayerEvent,
) : Event<WidgetOnPlayerEventTriggered>(surfaceId, viewTag) {
    override fun getEventName() = "onPlayerEventTriggered"

    override fun getEventData(): WritableMap =
        EventParamsBuilder.buildPlayerEventTriggeredParams(playerType, sourceId, event)
}

class WidgetItemClickedEvent(
    surfaceId: Int,
    viewTag: Int,
    private val sourceId: String?,
    private val itemId: String,
    private val itemTitle: String,
) : Event<WidgetItemClickedEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onItemClicked"

    override fun getEventData(): WritableMap =
        EventParamsBuilder.buildWidgetItemClickedParams(sourceId, itemId, itemTitle)
}

/** The widget's new height, in pixels as measured. */
class WidgetHeightChangedEvent(
    surfaceId: Int,
    viewTag: Int,
    private val height: Int,
) : Event<WidgetHeightChangedEvent>(surfaceId, viewTag) {
    override fun getEventName() = "onHeightChanged"

    override fun getEventData(): WritableMap = Arguments.createMap().apply { putInt("height", height) }
}
