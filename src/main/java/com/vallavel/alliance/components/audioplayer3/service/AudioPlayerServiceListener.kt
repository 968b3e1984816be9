/*
 * Mirrors the player's playing state into AudioServiceManager and, on the main thread, drives a
 * position ping once a second while audio plays. It attaches itself on construction, and release
 * must be called to stop the pings and detach it.
 */
package com.vallavel.alliance.components.audioplayer3.service

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.vallavel.alliance.components.audioplayer3.helpers.AudioTrackingHelper

/**
 * Follows the shared player: mirrors its playing state into AudioServiceManager.isAudioPlaying
 * and, while it plays, pings AudioTrackingHelper with the position once a second.
 */
@UnstableApi
class AudioPlayerServiceListener(val player: Player) : Player.Listener {
    /**
     * Main-looper handler, so the pings read the player on the thread that drives it.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val pingRunnable = object : Runnable {
        override fun run() {
            AudioTrackingHelper.ping(player.currentPosition)
            // The runnable re-posts itself only while playing, so the chain ends on its own once
            // playback stops.
            if (player.isPlaying) {
                handler.postDelayed(this, PING_INTERVAL_MS)
            }
        }
    }

    init {
        player.addListener(this)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        AudioServiceManager.isAudioPlaying.postValue(isPlaying)
        // Removing first keeps only one ping chain alive. Otherwise, going to playing twice would
        // post two runnables and ping twice a second.
        handler.removeCallbacks(pingRunnable)
        if (isPlaying) {
            handler.postDelayed(pingRunnable, PING_INTERVAL_MS)
        }
    }

    fun release() {
        handler.removeCallbacks(pingRunnable)
        player.removeListener(this)
    }

    companion object {
        private const val PING_INTERVAL_MS = 1000L
    }
}
