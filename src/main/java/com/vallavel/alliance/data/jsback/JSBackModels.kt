/*
 * Every field of these plain data classes has a default, so Gson can build them when a JSON key is
 * absent. Placeholder carries the boxed group on to the content list.
 */
package com.vallavel.alliance.data.jsback

import com.vallavel.alliance.data.models.content.MarketingCardGroup

/**
 * JSBack (the JSON marketing back end) models: a group's props carry its tiles, each tile one
 * marketing card with its tracking data. Field names follow the JSON keys.
 */
data class JSGroupProps(
    val id: String? = null,
    val order: Int = 0,
    val position: Int = 0,
    val tiles: List<Tile> = emptyList()
)

/**
 * One marketing card: id and order read 0, and the text fields read null, when the JSON leaves
 * them out.
 */
data class Tile(
    val id: Long = 0,
    val order: Int = 0,
    val title: String? = null,
    val analytics_id: String? = null,
    val analytics_title: String? = null,
    val code: String? = null,
    val image_url: String? = null,
    val url: String? = null,
    val tracking: TileTracking = TileTracking()
)

/**
 * Click tracking is nested as tracking.click.data, and each level is optional.
 */
data class TileTracking(val click: TileTrackingEvent? = null)

data class TileTrackingEvent(val data: TileTrackingData? = null)

/**
 * The card group's analytics values as sent with a tile's click.
 */
data class TileTrackingData(
    val marketing_card_group_position: Int? = null,
    val marketing_card_group_analytics_card_size: String? = null,
    val marketing_card_group_analytics_id: String? = null,
    val marketing_card_group_analytics_title: String? = null
)

/**
 * A slot in a JSBack module's layout; wrappedGroup is the marketing card group shown in it, if any.
 */
data class Placeholder(val wrappedGroup: MarketingCardGroup? = null)
