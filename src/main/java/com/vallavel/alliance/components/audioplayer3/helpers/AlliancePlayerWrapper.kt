/*
 * Lazily builds one process-wide ExoPlayer and hands the same instance to every caller until
 * releasePlayer drops it. The next request after a release builds a new one.
 */
package com.vallavel.alliance.components.audioplayer3.helpers

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * Holds the one ExoPlayer the audio player uses, so the service, AudioServiceManager and the
 * screens all drive the same player. It is built on first request and kept until released.
 */
@UnstableApi
object AlliancePlayerWrapper {
    private var player: ExoPlayer? = null

    fun hasPlayerInstance(): Boolean = player != null

    fun getPlayerInstance(context: Context): ExoPlayer? {
        if (player == null) {
            // The application context keeps the shared player from holding on to a calling
            // activity. The true flag lets ExoPlayer manage audio focus, and the noisy handling
            // pauses playback when the audio output is unplugged.
            player = ExoPlayer.Builder(context.applicationContext)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .build(),
                    true
                )
                .setHandleAudioBecomingNoisy(true)
                .build()
        }
        return player
    }

    fun releasePlayer() {
        player?.release()
        // Clearing the reference makes the next getPlayerInstance build a fresh player instead of
        // returning a released one.
        player = null
    }
}
