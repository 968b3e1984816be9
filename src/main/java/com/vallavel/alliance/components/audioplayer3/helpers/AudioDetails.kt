/*
 * Carries the identifiers, URLs, live flags, persona keys and analytics labels that describe one
 * audio item.
 */
package com.vallavel.alliance.components.audioplayer3.helpers

import com.vallavel.alliance.data.AppPersonaProvider

/**
 * The currentLiveAudioPersona default is read from AppPersonaProvider's current persona each time
 * an instance is built without that argument. Equality and copy() cover every constructor field,
 * including the mutable ones.
 */
data class AudioDetails(
    val id: String?,
    val title: String?,
    val audioUrl: String?,
    val imageUrl: String?,
    var isLive: Boolean,
    val analyticsId: String?,
    val analyticsTitle: String?,
    val analyticsLabel1: String? = null,
    val analyticsLabel2: String? = null,
    val analyticsDetail: String? = null,
    val containerName: String? = null,
    val trackName: String?,
    var componentLookupKey: String = "audio_detail",
    var personaLookupKey: String?,
    var isPersonaLiveAudio: Boolean = false,
    var currentLiveAudioPersona: String = AppPersonaProvider.currentPersona.lookupKey,
    var deepLink: String? = null
)
