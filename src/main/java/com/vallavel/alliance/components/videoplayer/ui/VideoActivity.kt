/*
 * Builds one ExoPlayer with a track selector and makes a PlayerView the whole screen, copies the
 * intent's video id, team, league and tag into VideoDetailViewModel, and plays whatever Media the
 * view model's video holds. Each new video stops the current VideoPlayerManager and builds a new
 * one on the same view and selector. When playback ends the view model is asked for the next
 * queued video, and at the end of the queue the manager is told it finished. Pause, resume and
 * destroy are forwarded to the manager, and the player is released last.
 */
package com.vallavel.alliance.components.videoplayer.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.vallavel.alliance.components.videoplayer.controllers.VideoDetails
import com.vallavel.alliance.components.videoplayer.controllers.VideoPlayerManager
import com.vallavel.alliance.data.models.content.Media

/**
 * video_detail: plays the video named by "video_id" full screen, then the videos listed after it.
 * RoutingProvider starts it with video_id, media_tag, league_code and team_code.
 */
@UnstableApi
class VideoActivity : AppCompatActivity() {

    /**
     * Kept across rotation by ViewModelProvider, while the player, view and manager are rebuilt
     * with each activity instance.
     */
    lateinit var viewModel: VideoDetailViewModel
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var manager: VideoPlayerManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This one selector is handed to every VideoPlayerManager that play creates.
        val trackSelector = DefaultTrackSelector(this)
        val exoPlayer = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        player = exoPlayer
        val view = PlayerView(this)
        view.player = exoPlayer
        playerView = view
        setContentView(view)

        viewModel = ViewModelProvider(this).get(VideoDetailViewModel::class.java)
        // Missing extras leave all four fields null; a missing single key also gives null.
        intent.extras?.let {
            viewModel.videoId = it.getString("video_id")
            viewModel.teamCode = it.getString("team_code")
            viewModel.leagueCode = it.getString("league_code")
            viewModel.mFilterKey = it.getString("media_tag")
        }

        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // next() sets video, whose observer calls play, so the following video starts
                // through the LiveData; only when next() returns false is the manager told
                // playback finished.
                if (playbackState == Player.STATE_ENDED && !viewModel.next()) {
                    manager?.finished()
                }
            }
        })

        // LiveData delivers its current value to a new observer, so after rotation the held video
        // starts again on the new player.
        viewModel.video.observe(this) { media ->
            media?.let { play(it, trackSelector) }
        }
        // Loads only on first creation or when no video was loaded yet; otherwise the observer
        // above replays the held video.
        if (savedInstanceState == null || viewModel.video.value == null) {
            viewModel.load()
        }
    }

    private fun play(media: Media, trackSelector: DefaultTrackSelector) {
        // Returns without playing once onDestroy has cleared the view.
        val view = playerView ?: return
        val details = VideoDetails(
            url = media.extractedMediaUrl ?: media.mediaUrl,
            id = media.id,
            title = media.title
        )
        // The old manager is stopped before the new one is built, so two managers never drive the
        // same view at once.
        manager?.stop()
        manager = VideoPlayerManager(this, view, details, DefaultDataSource.Factory(this), trackSelector).also {
            it.play()
        }
    }

    override fun onPause() {
        super.onPause()
        manager?.pause()
    }

    override fun onResume() {
        super.onResume()
        manager?.resume()
    }

    override fun onDestroy() {
        // The manager is cleared and the view detached before the player is released, so nothing
        // still holds the released player.
        manager?.clear()
        manager = null
        playerView?.player = null
        player?.release()
        player = null
        super.onDestroy()
    }
}
