/*
 * Screen-view event with optional display and analytics labels; screenName must be passed but may
 * be null, and the boolean flag defaults to false.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.configuration.Component

data class ScreenViewed (
    val screenName: String?,
    val id: String? = null,
    val title: String? = null,
    val component: Component? = null,
    val analyticsLabel1: String? = null,
    val analyticsDetail: String? = null,
    val containerName: String? = null,
    val isAdobeTrackingOnly: Boolean = false,
) : PersonaAssociatedEvent()
