/*
 * Runs audio as a MediaSessionService. On creation it wraps the shared player from
 * AlliancePlayerWrapper in a MediaSession and serves that session to media controllers, while the
 * app's own bind gets a local binder. On destroy it tears down the listener, the session and the
 * player, and reports that audio stopped.
 */
package com.vallavel.alliance.components.audioplayer3.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.vallavel.alliance.components.audioplayer3.helpers.AlliancePlayerWrapper

/**
 * The foreground service that keeps audio playing while the app is in the background. It owns the
 * media session around the shared player; AudioServiceManager starts and binds it, and gets the
 * service back through AllianceAudioBinder. Media controllers bind through the session interface.
 */
@UnstableApi
class AudioPlayerService : MediaSessionService() {

    /**
     * The local binder lets a bound client in the same process reach the service object directly.
     */
    inner class AllianceAudioBinder : Binder() {
        fun getService(): AudioPlayerService = this@AudioPlayerService
    }

    private val binder = AllianceAudioBinder()
    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        // With no player no session is built, so onGetSession and getPlayer both return null.
        val player = AlliancePlayerWrapper.getPlayerInstance(this) ?: return
        // Tapping the notification reopens the screen the audio was started from.
        val sessionActivity = PendingIntent.getActivity(
            this,
            0,
            AudioServiceManager.getAudioSessionActivityIntent().setPackage(packageName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        mediaSession = MediaSession.Builder(this, player)
            .setSessionActivity(sessionActivity)
            .build()
    }

    /**
     * Null before onCreate builds the session and after onDestroy releases it.
     */
    fun getPlayer(): Player? = mediaSession?.player

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onBind(intent: Intent?): IBinder? {
        // Media controllers use the session service interface; the app's own bind gets the binder.
        if (intent?.action == SERVICE_INTERFACE) {
            return super.onBind(intent)
        }
        super.onBind(intent)
        return binder
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        // With nothing playing there is no reason to stay in the background once the task is gone.
        if (player == null || !player.playWhenReady || player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        // The listener is detached first, so it stops pinging and posting state for a player that
        // is about to be released.
        AudioServiceManager.serviceListener?.release()
        mediaSession?.run {
            release()
            mediaSession = null
        }
        // Releasing the shared player here means the next service start builds a new player.
        AlliancePlayerWrapper.releasePlayer()
        // postValue lets observers learn that audio stopped, whichever thread this runs on.
        AudioServiceManager.isAudioPlaying.postValue(false)
        super.onDestroy()
    }
}
