/*
 * Holds shared media-tracking state in a singleton and turns player content and ad events into
 * MediaStateUpdated events sent to TrackingManager, plus a MediaConsumed event for each ten-second
 * report. Callers set the media and content type with init and the name with updateTrackingName
 * before firing events. clear resets the state between media.
 */
package com.vallavel.alliance.sys.providers.analytics

import com.vallavel.alliance.components.videoplayer.data.MediaPlayerAdState
import com.vallavel.alliance.constants.MediaPlayerState
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.tracking.MediaConsumed
import com.vallavel.alliance.sys.tracking.MediaStateUpdated
import com.vallavel.alliance.sys.tracking.TrackingContentType
import com.vallavel.alliance.sys.tracking.TrackingManager

object MediaTracker {

    /**
     * Read only by onTenSecondsConsumed, where it fills the tracking-name slot of MediaConsumed.
     */
    private var currentTrackingName: String? = null
    private var currentParentComponentTrackingName: String? = null
    /**
     * Starts as video and goes back to video on clear; an init call that leaves out contentType
     * keeps the current value.
     */
    private var trackingContentType: TrackingContentType = TrackingContentType.video
    private var currentMedia: Media? = null

    /**
     * With no argument this stores an empty string, while an explicit null stores null, so the two
     * reach MediaConsumed differently.
     */
    fun updateTrackingName(trackingName: String? = "") {
        currentTrackingName = trackingName
    }

    fun updateCurrentParentComponentTrackingName(trackingName: String? = "") {
        currentParentComponentTrackingName = trackingName
    }

    /**
     * Because contentType defaults to the current value, init(media = m) after an earlier init
     * with another type swaps only the media and keeps that type.
     */
    fun init(contentType: TrackingContentType = trackingContentType, media: Media) {
        currentMedia = media
        trackingContentType = contentType
    }

    /**
     * Each state event reads currentMedia and trackingContentType at call time, so an event fired
     * before init or after clear carries a null title, null media and the video type.
     */
    fun start() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.CONTENT_START
            )
        )
    }

    fun play() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.CONTENT_PLAY
            )
        )
    }

    fun pause() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.CONTENT_PAUSE
            )
        )
    }

    fun complete() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.CONTENT_COMPLETE
            )
        )
    }

    fun end() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.CONTENT_END
            )
        )
    }

    /**
     * Unlike the state events, this reads the media argument rather than currentMedia, while the
     * name and content type still come from shared state. A fixed 10 is sent on every call, and
     * position and lastUpdatedEpoch pass through unchanged.
     */
    fun onTenSecondsConsumed(
        media: Media?,
        position: Int,
        lastUpdatedEpoch: Long? = null,
    ) {
        TrackingManager.track(
            MediaConsumed(
                media?.analyticsId,
                currentTrackingName,
                media?.analyticsTitle,
                trackingContentType,
                media,
                media?.streamType,
                10,
                position,
                media?.analyticsLabel1,
                media?.analyticsLabel2,
                lastUpdatedEpoch,
            )
        )
    }

    /**
     * Resets all four fields to their starting values, so events for the next media carry no name,
     * media or type left over from the previous one.
     */
    fun clear() {
        currentTrackingName = null
        currentParentComponentTrackingName = null
        trackingContentType = TrackingContentType.video
        currentMedia = null
    }

    /**
     * Only adStart and adComplete attach an adState; adPause and adPlaying send their events
     * without one.
     */
    fun adStart(adState: MediaPlayerAdState) {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.AD_STARTED,
                adState = adState
            )
        )
    }

    fun adPause() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.AD_PAUSED
            )
        )
    }

    fun adPlaying() {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.AD_PLAYING
            )
        )
    }

    fun adComplete(adState: MediaPlayerAdState) {
        TrackingManager.track(
            MediaStateUpdated(
                currentMedia?.title,
                currentMedia,
                trackingContentType,
                MediaPlayerState.AD_COMPLETE,
                adState = adState
            )
        )
    }
}
