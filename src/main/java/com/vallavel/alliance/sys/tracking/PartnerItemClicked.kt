package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.configuration.Component

/**
 * User clicked on an item on a partner
 */
data class PartnerItemClicked(
    override val partner: String?,
    override val campaignTitle: String?,
    override val screenName: String?,
    override val analyticsLabel1: String?,
    override val containerName: String?,
    val name: String?,
    val component: Component? = null,
    val analyticsDetail: String? = null,
): PartnerEvent()
