/*
 * Records a marketing card being shown, with its group and placement, as a persona-associated
 * event.
 */
package com.vallavel.alliance.sys.tracking

/**
 * Fields match the click event's names and types one for one; position and order again must be
 * passed explicitly.
 */
data class MarketingCardViewed(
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
