/*
 * Same fields as the card-click payload, read when a card is reported as viewed: the card's ids,
 * code and order and its group's details, all nullable; Out is an empty reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "marketingCardViewed" topic: a marketing card of a group shown in the page. */
class MarketingCardViewedTopicData {
    class In {
        var marketing_card_analytics_id: String? = null
        var marketing_card_analytics_title: String? = null
        var marketing_card_code: String? = null
        var marketing_card_order: Int? = null
        var marketing_card_group_analytics_title: String? = null
        var marketing_card_group_analytics_id: String? = null
        var marketing_card_group_position: Int? = null
        var marketing_card_group_analytics_card_size: String? = null
    }
    class Out
}
