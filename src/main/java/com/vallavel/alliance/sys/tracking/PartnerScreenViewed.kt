package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.configuration.Component

/**
 * A screen has been viewed
 */
data class PartnerScreenViewed(
    override val partner: String?,
    override val campaignTitle: String?,
    override val screenName: String?,
    override val analyticsLabel1: String?,
    override val containerName: String?,
    val component: Component? = null,
    val analyticsDetail: String? = null,
): PartnerEvent()
