/*
 * A single-method callback that receives each Rover experience screen view along with its details.
 */
package com.vallavel.alliance.sdks.judo.listeners

import io.rover.sdk.experiences.ScreenViewDetails

/**
 * Receives the Rover experience screen views that happen while a "judo_repeatable_screen"
 * component is current (JudoProvider.registerScreenEventListener).
 */
interface ScreenEventListener {
    fun onScreenEvent(screenViewDetails: ScreenViewDetails)
}
