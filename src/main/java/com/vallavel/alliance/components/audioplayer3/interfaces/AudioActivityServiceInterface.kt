/*
 * Lets a screen attach its player view to the audio service once bound and detach it when the
 * binding ends.
 */
package com.vallavel.alliance.components.audioplayer3.interfaces

import com.vallavel.alliance.components.audioplayer3.service.AudioPlayerService

/**
 * Told by AudioServiceManager when the audio service is bound (service may be null if the binder
 * was of another type) and when it is released.
 */
interface AudioActivityServiceInterface {
    fun onServiceReady(service: AudioPlayerService?)
    fun onServiceDisconnected()
}
