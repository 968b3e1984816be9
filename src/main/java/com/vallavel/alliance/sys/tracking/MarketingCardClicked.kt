/*
 * Records a marketing card tap, with its group and placement, as a persona-associated event.
 */
package com.vallavel.alliance.sys.tracking

/**
 * Position and order lack defaults, so each caller must pass them, even if null.
 */
data class MarketingCardClicked(
    val id: String? = null,
    val title: String? = null,
    val screenName: String? = null,
    val marketingCardGroupAnalyticsTitle: String? = null,
    val marketingCardGroupAnalyticsId: String? = null,
    val marketingCardCode: String? = null,
    val marketingCardGroupPosition: Int?,
    val marketingCardOrder: Int?,
    val marketingCardGroupAnalyticsCardSize: String? = null,
) : PersonaAssociatedEvent()
