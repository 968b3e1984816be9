/*
 * Resolves what to play from its arguments, sets it as the shared current audio item and starts
 * the shared player. It then shows the player's controls once AudioPlayerService reports that it
 * is bound. handleArguments runs first and fills audioId, streamUrl, isResume and mComponent, and
 * onViewCreated uses them to pick a live stream, a loaded audio item or nothing. Playback lives in
 * the service, so destroying this view detaches the controls without stopping the audio.
 */
package com.vallavel.alliance.components.audioplayer3.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.vallavel.alliance.components.audioplayer3.data.AllianceAudioDataLoader
import com.vallavel.alliance.components.audioplayer3.helpers.AlliancePlayerWrapper
import com.vallavel.alliance.components.audioplayer3.helpers.AudioTrackingHelper
import com.vallavel.alliance.components.audioplayer3.interfaces.AudioActivityServiceInterface
import com.vallavel.alliance.components.audioplayer3.service.AudioPlayerService
import com.vallavel.alliance.components.audioplayer3.service.AudioServiceManager
import com.vallavel.alliance.components.audioplayer3.utils.AudioHelper
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * Pane of audio_detail and live_audio_player (the router's "component_key"): plays the stream of
 * "audio_stream_url" or loads the audio named by "audio_id" (in the arguments or the route_url),
 * hands it to the shared player behind AudioPlayerService and shows the player's controls. With
 * "is_resume" (or neither) it only shows what is already playing.
 */
@UnstableApi
class AudioPlayerFragment : AllianceFragment(), AudioActivityServiceInterface {

    lateinit var viewModel: AudioPlayerViewModel
    private var playerView: PlayerView? = null
    private var audioId: String? = null
    private var streamUrl: String? = null
    /**
     * When true, nothing new is started, and the pane only shows what the shared player already
     * has.
     */
    private var isResume = false

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): AudioPlayerFragment {
            val fragment = AudioPlayerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        arguments?.let {
            audioId = it.getString("audio_id") ?: it.getString("route_url")?.takeIf { url -> url.isNotBlank() }?.let { url -> Uri.parse(url).getQueryParameter("audio_id") }
            streamUrl = it.getString("audio_stream_url")
            isResume = it.getBoolean("is_resume", false)
            // component_key wins over data_host, and with neither, audio_detail is used. If the
            // key names no component, the check below falls back to audio_detail too.
            mComponent = ComponentProvider.component(it.getString("component_key") ?: it.getString("data_host") ?: "audio_detail")
        }
        if (mComponent == null) {
            mComponent = ComponentProvider.component("audio_detail")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this).get(AudioPlayerViewModel::class.java)
        val view = PlayerView(inflater.context).apply {
            // A zero timeout and no hide-on-touch keep the controls shown at all times, since they
            // are the pane's only content.
            controllerShowTimeoutMs = 0
            controllerHideOnTouch = false
        }
        playerView = view
        // The player view is also the base fragment's root view group.
        mRootViewGroup = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering before starting the service lets onServiceReady attach the player view once
        // the service binds.
        AudioServiceManager.registerListener(this)
        AudioServiceManager.startServiceIfNeeded(context)

        val id = audioId
        val stream = streamUrl
        // A stream starts only when this is not a resume and the stream is not already the current
        // audio URL, so reopening the pane for the playing stream does not restart it.
        if (stream != null && !isResume && stream != AudioServiceManager.currentAudioItem.audioDetails?.audioUrl) {
            playMedia(Media(stream, mediaType = MediaType.audio).apply {
                title = mComponent?.getStringConfigurationOrNull("audio_stream_title")
                extractedMediaUrl = stream
                isLive = true
            })
        } else if (stream == null && id != null && !isResume && id != AudioServiceManager.currentAudioItem.audioDetails?.id) {
            // Playback is posted to the view so it runs on the main thread whatever thread the
            // loader calls back on. A null result plays nothing.
            AllianceAudioDataLoader.getAudioObjectFromGraph(id) { media ->
                media?.let { view.post { playMedia(it) } }
            }
        }
    }

    private fun playMedia(media: Media) {
        // Details are built from the media, the previous details and this component's and parent's
        // tracking names.
        val details = AudioHelper.generateAudioDetailsFromMediaObject(
            media,
            AudioServiceManager.currentAudioItem.audioDetails,
            mComponent?.trackingName,
            mParentComponentTrackingName
        )
        // The current item is set before playback, and onViewCreated compares against it to avoid
        // restarting the same audio.
        AudioServiceManager.currentAudioItem.audioComponent = mComponent
        AudioServiceManager.currentAudioItem.audioDetails = details
        AudioServiceManager.currentAudioItem.currentAudioObject = media
        AudioTrackingHelper.setupForMediaAndDetails(details, media, details.isLive)

        val player = AlliancePlayerWrapper.getPlayerInstance(requireContext()) ?: return
        // setMediaItem replaces whatever was queued. prepare then play starts loading and plays as
        // soon as the item is ready.
        player.setMediaItem(AudioHelper.getMediaItem(details.title, details.audioUrl))
        player.prepare()
        player.play()
    }

    override fun onServiceReady(service: AudioPlayerService?) {
        // A null service, or a service without a session, leaves the view with no player.
        playerView?.player = service?.getPlayer()
    }

    override fun onServiceDisconnected() {
        playerView?.player = null
    }

    override fun onDestroyView() {
        AudioServiceManager.unregisterListener(this)
        // Detaching only unhooks the controls, and the shared player keeps playing.
        playerView?.player = null
        playerView = null
        super.onDestroyView()
    }
}
