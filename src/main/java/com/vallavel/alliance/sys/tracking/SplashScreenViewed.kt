/*
 * Splash-screen view event with the same fields as ScreenViewed, kept as a distinct class so type
 * checks can tell the two apart.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.configuration.Component

data class SplashScreenViewed (
    val screenName: String?,
    val id: String? = null,
    val title: String? = null,
    val component: Component? = null,
    val analyticsLabel1: String? = null,
    val analyticsDetail: String? = null,
    val containerName: String? = null,
    val isAdobeTrackingOnly: Boolean = false,
) : PersonaAssociatedEvent()
