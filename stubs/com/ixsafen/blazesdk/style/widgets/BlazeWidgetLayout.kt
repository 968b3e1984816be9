// Stand-in for the Blaze SDK's widget styles (com.ixsafen.blazesdk, not downloadable): the parts the React bridge copies and overrides; the renderer that reads them is not here.
package com.ixsafen.blazesdk.style.widgets

data class BlazeWidgetLayout(val widgetItemStyle: ItemStyle) {
    data class ItemStyle(val statusIndicator: StatusIndicator, val image: Image, val badge: Badge)

    class StatusIndicator

    data class Image(val border: Border)

    class Border

    class Badge
}

data class BlazeWidgetItemCustomMapping(val key: String, val value: String)

data class BlazeWidgetItemStyleOverrides(
    val widgetItemDetailsStatusIndicatorStyle: BlazeWidgetLayout.StatusIndicator?,
    val widgetItemDetailsBorderStyle: BlazeWidgetLayout.Border?,
    val widgetItemDetailsBadgeStyle: BlazeWidgetLayout.Badge?,
)
