/*
 * Sets the base view model's subscription name to the audio media type.
 */
package com.vallavel.alliance.components.media

import com.vallavel.alliance.content.type.MediaType

class AudioViewModel() : MediaViewModel() {

    init {
        mSubscriptionName = MediaType.audio.toString()
    }
}
