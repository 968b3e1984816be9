/*
 * Holds one on/off switch per named integration as an immutable value that can be compared, copied
 * and passed around whole.
 */
package com.vallavel.alliance.sys.providers.constants

/**
 * Every flag defaults to false, so Includes() turns all of them off and a caller names only the
 * flags it wants on, e.g. Includes(braze = true).
 */
data class Includes(
    val adobe: Boolean = false,
    val axs: Boolean = false,
    val braze: Boolean = false,
    val cleeng: Boolean = false,
    val crowdplay: Boolean = false,
    val cueAudio: Boolean = false,
    val fanMaker: Boolean = false,
    val gigya: Boolean = false,
    val googleAds: Boolean = false,
    val hlsrCarnival: Boolean = false,
    val igi: Boolean = false,
    val lava: Boolean = false,
    val logz: Boolean = false,
    val oneTrust: Boolean = false,
    val rover: Boolean = false,
    val rushSports: Boolean = false,
    val seatGeek: Boolean = false,
    val sfmc: Boolean = false,
    val storyteller: Boolean = false,
    val ticketmaster: Boolean = false,
    val venueNext: Boolean = false,
    val xenial: Boolean = false,
    val zappar: Boolean = false
)
