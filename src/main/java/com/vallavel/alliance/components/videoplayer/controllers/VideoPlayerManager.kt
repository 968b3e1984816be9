package com.vallavel.alliance.components.videoplayer.controllers

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import timber.log.Timber

// Manages Video Player for the UI
class VideoPlayerManager(
    context: Activity,
    view: PlayerView,
    wrapper: VideoDetails,
    factory: DataSource.Factory,
    selector: DefaultTrackSelector) {
    var playerView: PlayerView = view
    var videoWrapper: VideoDetails = wrapper
    private var contentPosition: Long = 0
    private var adTagDataSpec: DataSpec? = null
    private var adCallback: VideoAdPlayer.VideoAdPlayerCallback? = null
    private var dataSourceFactory: DataSource.Factory = factory
    private var trackSelector: DefaultTrackSelector = selector
    /**
     * The application context is what the IMA loader builder gets, so the loader does not hold the
     * Activity.
     */
    private var mContext: Context = context.applicationContext
    private var adsLoader: ImaAdsLoader? = null
    var currentMediaSource: MediaSource? = null
    var adProgress: VideoProgressUpdate? = null

    /**
     * Taken once from the view; if the view's player is not an ExoPlayer, every call through this
     * field does nothing.
     */
    private val player: ExoPlayer? = view.player as? ExoPlayer

    /**
     * CLEAR
     */
    fun clear() {
        Timber.v("Ad Callback Checked")
        if (adCallback != null) {
            Timber.v("Ad Callback Cleared")
            adCallback = null
        }
        if (adsLoader != null) {
            adsLoader?.release()
        }
        adProgress = null
    }

    // PLAY
    /**
     * This means the PlayerView is Display and ready to accept data
     * 1.  Build the master media source (including ads when an ad tag is set)
     * 2.  load content
     * 3. Resume the listener
     */
    fun play() {
        currentMediaSource = getMediaSource()
        player?.setMediaSource(currentMediaSource!!)
        player?.prepare()
        resume()
    }

    // RESUME
    /**
     * This will restart Play (Plays the content media)
     */
    fun resume() {
        player?.let { exoPlayer ->
            if (!exoPlayer.isPlayingAd && contentPosition != exoPlayer.contentPosition) {
            exoPlayer.seekTo(contentPosition)
            }
        }
        player?.play()
    }

    // PAUSE/STOP
    /**
     * This will pause video *= in the case of app pause of user pause
     */
    fun pause() {
        // The content position excludes ad time, so resume() returns to the same point in the
        // content. With no player it falls back to 0.
        contentPosition = player?.contentPosition ?: 0L
        player?.pause()
    }

    // RESET
    /**
     * Player will reset video position back to 0
     * @param replay should the player autoplay after reset
     */
    fun reset(replay: Boolean) {
        // Zeroed before replaying so that resume() inside play() starts from the beginning.
        contentPosition = 0L
        player?.stop()
        if (replay) {
            play()
        }
    }

    // STOP
    /**
     * Player will Stop video position and currently playing content
     */
    fun stop() {
        contentPosition = 0L
        player?.stop()
        player?.clearMediaItems()
    }

    // GET POSITION
    /**
     * The current player contents position (in ms)
     */
    fun getPosition(): Long {
        return player?.currentPosition ?: 0
    }

    // SAVE CURRENT POSITION
    /**
     * Save the current position to restrict seek
     */
    fun saveCurrentPosition(position: Long) {
        if (position < 0) return
        // The position is saved when the duration is 0 or greater than the position. For example,
        // with a duration of 60000, 59999 is kept and 60000 is not. C.TIME_UNSET is negative, so
        // while the duration is unknown nothing above 0 is kept. Without a player, only 0 passes.
        if ((player?.duration == 0L) || ((player?.duration ?: 1L) > position)) {
            contentPosition = position
        }
    }

    // ON Seek
    /**
     * User changed seek position
     */
    fun seek(position: Long) {
        if (position < 0) return
        if ((player?.duration == 0L) || ((player?.duration ?: 1L) > position)) {
            contentPosition = position
        }
        // Seeks even when the position was not saved above.
        player?.seekTo(position)
    }

    // On FInish
    /**
     * Player will reset positon, but begining of video
     * player wont' auto loop
     */
    fun finished() {
        reset(false)
    }

    // Register listener to change player UI (HUD)
    /**
     * Register the listener so it is easier to control from view model
     */
    fun registerEventListener(eventListener: Player.Listener) {
        // Listens on the view's current player, which may differ from the cached player field.
        playerView.player?.addListener(eventListener)
    }

    // MediaSource Builders
    // Used for inserting Ad info
    /**
     * Get adds or just return content
     * @return media source
     */
    private fun getMediaSource(): MediaSource {
        // Ads need both a loader and a tag, so a loader that setAdsLoader released after the tag
        // was cleared is never used here. IMA requires setPlayer before the player is prepared
        // with the ads source.
        if(adsLoader != null && adTagDataSpec != null) {
            adsLoader!!.setPlayer(player)
            return AdsMediaSource(
                getContentMediaSource(),
                adTagDataSpec!!,
                adTagDataSpec!!.uri,
                DefaultMediaSourceFactory(dataSourceFactory),
                adsLoader!!,
                playerView
            )
        } else {
            Timber.v("Ad getContentMediaSource")
        }
        // Default content only Media Source
        return getContentMediaSource()
    }

    /**
     * Gets the Media Source
     */
    private fun getContentMediaSource(): MediaSource {
        // A null url falls back to an empty Uri instead of failing in Uri.parse.
        var uri = Uri.EMPTY
        if (videoWrapper.url != null) {
            uri = Uri.parse(videoWrapper.url)
        }
        return buildSource(uri)
    }

    /**
     * Builds the Source data to present
     */
    private fun buildSource(uri: Uri): MediaSource {
        // The type is inferred from the Uri, for example a .mpd, .m3u8 or .ism path.
        when (Util.inferContentType(uri)) {
            C.CONTENT_TYPE_DASH -> return DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            C.CONTENT_TYPE_SS -> return DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(
                MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType(MimeTypes.APPLICATION_SS)
                    .build()
            )
            C.CONTENT_TYPE_HLS -> return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(uri)
            )
            C.CONTENT_TYPE_OTHER -> return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(uri)
            )
            // Any other type is treated as HLS
            else -> return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(uri)
            )
        }
    }

    // Ads Configure
    /**
     * Set the AD tag to load and build the ads loader
     */
    fun setAdsLoader(dataSpec:DataSpec?, callback: VideoAdPlayer.VideoAdPlayerCallback?) {
        adTagDataSpec = dataSpec
        adCallback = callback
        if (adTagDataSpec != null) {
            // Any previous loader is released before being replaced, so only one stays active.
            adsLoader?.release()
            adsLoader = getImaBuilder(adCallback).build()
        } else {
            adsLoader?.release()
        }
    }

    // Build ads Loader
    /**
     * Generate the Ads loader
     */
    private fun getImaBuilder(callback: VideoAdPlayer.VideoAdPlayerCallback?): ImaAdsLoader.Builder {
        val adsLoaderBuilder = ImaAdsLoader.Builder(mContext)
        // The callback is optional; without it the builder keeps its default ad player callbacks.
        if (callback != null) {
            adsLoaderBuilder.setVideoAdPlayerCallback(callback)
        }
        return adsLoaderBuilder
    }

}
