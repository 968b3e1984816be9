/*
 * Keeps one app-wide link to the foreground AudioPlayerService and the metadata of the audio
 * currently loaded. startServiceIfNeeded starts the service and then binds to it. The binding
 * callback stores the service instance, marks it bound and tells every registered listener it is
 * ready. releaseService unbinds, stops and clears that state, then notifies listeners of the
 * disconnect. Player queries and seeks go through the bound service; only isPlayerPlaying falls
 * back to the player wrapper when no service is held.
 */
package com.vallavel.alliance.components.audioplayer3.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.vallavel.alliance.components.audioplayer3.helpers.AlliancePlayerWrapper
import com.vallavel.alliance.components.audioplayer3.helpers.AudioDetails
import com.vallavel.alliance.components.audioplayer3.interfaces.AudioActivityServiceInterface
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import timber.log.Timber

@UnstableApi
object AudioServiceManager {

    data class AudioItem(
        var audioComponent: Component? = null,
        var audioDetails: AudioDetails? = null,
        var currentAudioObject: Media? = null
    )

    /**
     * Mutable and shared; resetAudioItem changes its fields in place, so any code holding this
     * same instance sees the cleared values.
     */
    var currentAudioItem = AudioItem()

    val isAudioPlaying = MutableLiveData(false)
    private val serviceListeners = mutableListOf<AudioActivityServiceInterface>()

    val service: AudioPlayerService?
        get() = audioService

    val serviceListener: AudioPlayerServiceListener?
        get() = audioServiceListener

    private var audioService: AudioPlayerService? = null
    private var audioServiceListener: AudioPlayerServiceListener? = null

    /**
     * Set as soon as the start is requested, while isServiceBound turns true only in
     * onServiceConnected, so between the two both checks differ and isServiceConnected is false.
     */
    private var isServiceActive: Boolean = false
    private var isServiceBound: Boolean = false

    private fun isServiceConnected(): Boolean {
        return isServiceActive && isServiceBound
    }
    val isLive: Boolean
        get() = currentAudioItem.audioDetails?.isLive == true

    fun isPlayerPlaying(): Boolean {
        // With a service held, a missing player counts as not playing; without one, the wrapper is
        // asked only if it already has an instance.
        return if (audioService != null) {
            ((audioService?.getPlayer()?.isPlaying) ?: false)
        } else {
            // If service is not available, check the player state via the player wrapper
            if (AlliancePlayerWrapper.hasPlayerInstance()){
                val playerInstance = AlliancePlayerWrapper.getPlayerInstance(CoreModule.appContext)
                (playerInstance?.isPlaying == true)
            } else false
        }
    }

    fun isPlayerReady(): Boolean {
        // True for both READY and IDLE states, and always false while no service is held.
        return (audioService != null && audioService?.getPlayer()?.playbackState == Player.STATE_READY) || (audioService != null && audioService?.getPlayer()?.playbackState == Player.STATE_IDLE)
    }

    fun registerListener(listener: AudioActivityServiceInterface) {
        // A repeated registration is not added twice, but if the service is bound it still
        // receives onServiceReady again.
        if (!serviceListeners.contains(listener)) {
            serviceListeners.add(listener)
        }
        // Listeners added after the connection callback has fired get the ready call here, since
        // onServiceConnected will not run again for them.
        if (isServiceBound) {
            listener.onServiceReady(audioService)
        }
    }

    fun unregisterListener(listener: AudioActivityServiceInterface) {
        serviceListeners.remove(listener)
    }

    fun startServiceIfNeeded(context: Context?) {
        val appContext: Context = context?.applicationContext ?: CoreModule.appContext
        // Runs once per active period; a second call before releaseService or a system disconnect
        // does nothing.
        if (!isServiceActive) {
            val serviceIntent = Intent(appContext, AudioPlayerService::class.java)
            appContext.startForegroundService(serviceIntent)
            isServiceActive = true

            // Initialize the service listener
            val playerInstance = AlliancePlayerWrapper.getPlayerInstance(appContext)
            // If the wrapper returns no player, audioServiceListener keeps whatever value it had
            // before.
            if (playerInstance != null) {
                audioServiceListener = AudioPlayerServiceListener(playerInstance)
            }

            bindService(appContext)
        }
    }

    private fun bindService(context: Context?) {
        val appContext: Context = context?.applicationContext ?: CoreModule.appContext
        if (!isServiceBound) {
            val serviceIntent = Intent(appContext, AudioPlayerService::class.java)
            appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    fun releaseService(context: Context?) {
        val appContext: Context = context?.applicationContext ?: CoreModule.appContext
        // Does nothing unless bound, so a service that was started but whose connection callback
        // has not arrived is left running.
        if (isServiceBound) {
            appContext.unbindService(serviceConnection)
            val serviceIntent = Intent(appContext, AudioPlayerService::class.java)
            appContext.stopService(serviceIntent)
            isServiceActive = false
            isServiceBound = false
            audioService = null
            resetAudioItem() // Clear audio metadata when service is stopped
            // Listeners run after the fields are cleared, so a listener reading service here gets
            // null.
            serviceListeners.forEach { it.onServiceDisconnected() }
        }
    }

    /**
     * Nuclear option. Force stop all audio playback.
     */
    fun forceStopAudio() {
        try {
            // Stop the current player if it exists
            if (AlliancePlayerWrapper.hasPlayerInstance()) {
                val playerInstance = AlliancePlayerWrapper.getPlayerInstance(CoreModule.appContext)
                // Only a player that is currently playing is stopped; the service is released
                // either way.
                if (playerInstance?.isPlaying == true) {
                    playerInstance.stop()
                }
            }
            // Release/stop the stream and service.
            releaseService(CoreModule.appContext)
        } catch (e: Exception){
            // Errors are logged at debug level and not rethrown, so callers never see a failure.
            Timber.d("There was an error force stopping audio ${e.message}")
        }
    }

    fun seek(time: Long) {
        // Only the sign of time matters: 30000 and 5 both call seekForward, -5 calls seekBack, 0
        // does nothing; live streams and an unconnected service ignore the call.
        if (isServiceConnected() && !isLive) {
            if (time > 0) {
                audioService?.getPlayer()?.seekForward()
            }

            if (time < 0) {
                audioService?.getPlayer()?.seekBack()
            }
        }
    }

    fun getAudioSessionActivityIntent(): Intent {
        // With a deep link, the intent carries is_resume and, for live audio, is_audio_stream;
        // without one, a plain internal audio_detail link is returned with no extras.
        val deepLinkIntent = currentAudioItem.audioDetails?.deepLink?.let {
            Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it)).apply {
                putExtra("is_resume", true)
                if (currentAudioItem.audioDetails?.isLive == true) {
                    // Mark the deep link as a live audio stream
                    putExtra("is_audio_stream", true)
                }
            }
        }

        // Gets the intent that will launch our activity.
        return deepLinkIntent ?: Intent(
            Intent.ACTION_VIEW,
            UriProvider.generateInternalDeeplink("audio_detail")
        )
    }

    /**
     * Audio Service Connection
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // If the binder is not an AllianceAudioBinder, the state is still marked bound and
            // listeners receive a null service.
            val binder = service as? AudioPlayerService.AllianceAudioBinder
            audioService = binder?.getService()
            isServiceBound = true
            serviceListeners.forEach { it.onServiceReady(audioService) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Unlike releaseService, this path leaves currentAudioItem untouched and does not
            // notify listeners.
            audioService = null
            isServiceBound = false
            isServiceActive = false
        }
    }

    fun resetAudioItem() {
        currentAudioItem.audioDetails = null
        // The component is reset to the audio_detail component rather than to null.
        currentAudioItem.audioComponent = ComponentProvider.component("audio_detail")
        currentAudioItem.currentAudioObject = null
    }
}
