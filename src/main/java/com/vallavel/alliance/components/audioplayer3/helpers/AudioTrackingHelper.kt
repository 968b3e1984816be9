package com.vallavel.alliance.components.audioplayer3.helpers

import com.vallavel.alliance.constants.StreamType
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.analytics.MediaTracker
import com.vallavel.alliance.sys.tracking.ContentViewed
import com.vallavel.alliance.sys.tracking.MediaConsumed
import com.vallavel.alliance.sys.tracking.TrackingContentType
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.ReflectionUtil
import java.util.Locale

object AudioTrackingHelper {

    /**
     * This state lives in a singleton, so it tracks only one playback at a time.
     */
    private var previousProgress: Long = 0
    private var tenSecondTimeCounter: Int = 0
    private var totalAudioTimeConsumed: Int = 0

    private var hasTrackedInitialPlay: Boolean = false
    private var isLive: Boolean = false

    private val audioAnalyticsTrackers = mutableListOf<AudioAnalyticsTracker>()

    /**
     * Reset all the values that are used in calculations / computational logic.
     */
    fun reset() {
        hasTrackedInitialPlay = false
        previousProgress = 0
        tenSecondTimeCounter = 0
        totalAudioTimeConsumed = 0

        audioAnalyticsTrackers.clear()
    }

    /**
     * Initiates the tracking process for a media file, preparing necessary data.
     *
     * This function sets up or prepares all necessary data and conditions to start tracking the provided
     * media. It does not start the tracking ping, which is a separate process.
     *
     * @param audio The media object that contains necessary data for tracking.
     * @param live Flag indicating whether the tracking should consider the media as live or not.
     */
    fun setupForMediaAndDetails(
        audioDetails: AudioDetails,
        audio: Media?,
        live: Boolean = false
    ) {
        // Clears the counters and the trackers left from the previous media. Without this, each
        // setup would add another tracker and every report would be sent more than once.
        reset()

        this.isLive = live

        MediaTracker.updateTrackingName(audioDetails.trackName)
        MediaTracker.updateCurrentParentComponentTrackingName(audioDetails.containerName)

        // MediaTracker starts only when a Media exists. ContentViewed is still sent with null
        // media fields.
        audio?.let {
            MediaTracker.init(TrackingContentType.audio, it)
            MediaTracker.start()
        }

        val component = ComponentProvider.component(audioDetails.componentLookupKey)
        // This is null when audio is null. Template parameters are keyed by the lowercased runtime
        // class name of audio.
        val analyticsDetail = audio?.let {
            ReflectionUtil.resolveParametersInString(
                component?.analyticsDetail,
                mutableMapOf(it::class.java.simpleName.lowercase(Locale.ROOT) to it)
            )
        }

        TrackingManager.track(
            ContentViewed(
                id = audioDetails.analyticsId,
                screenName = audioDetails.trackName,
                title = audioDetails.analyticsTitle,
                contentType = TrackingContentType.audio,
                contentItem = audio,
                component = component,
                streamType = audio?.streamType,
                analyticsLabel1 = audio?.analyticsLabel1,
                analyticsLabel2 = audio?.analyticsLabel2,
                analyticsDetail = analyticsDetail,
                containerName = audioDetails.containerName
            )
        )

        // Returning here leaves exactly one tracker: the live one, or the on-demand one below.
        if (this.isLive) {
            addLiveAnalyticsTracker(audioDetails)
            return
        }

        addAODAnalyticsTracker(audio, audioDetails)
    }

    /**
     * Controls the sending of continuous media tracking updates during playback.
     *
     * @param progress The current position in the media playback.
     */
    fun ping(progress: Long) {
        // A ping counts as one consumed second only if progress moved more than 500 past the last
        // ping. Backward seeks and small steps add nothing, but previousProgress still moves to
        // the new position.
        if (progress - previousProgress > 500) {
            totalAudioTimeConsumed += 1
            tenSecondTimeCounter += 1
            // Every tenth counted ping reports and restarts the counter, while
            // totalAudioTimeConsumed keeps growing. Example: pings at 0, 1000, …, 10000 report
            // once, at 10000.
            if (tenSecondTimeCounter % 10 == 0) {
                tenSecondTimeCounter = 0
                for (tracker in audioAnalyticsTrackers) {
                    tracker.onTenSecondsConsumed(
                        progress,
                        totalAudioTimeConsumed,
                        System.currentTimeMillis()
                    )
                }
            }
        }
        previousProgress = progress
    }

    /**
     * Adds a tracker for On Demand content and stores it in [audioAnalyticsTrackers].
     *
     * @param media The media to be tracked.
     */
    private fun addAODAnalyticsTracker(media: Media?, details: AudioDetails) {
        val tracker = object : AudioAnalyticsTracker {
            override fun onTenSecondsConsumed(
                position: Long,
                timeConsumed: Int,
                lastUpdatedEpoch: Long?
            ) {
                // With null media this tracker sends nothing, even though ping keeps counting.
                media?.let { audio ->
                    TrackingManager.track(
                        MediaConsumed(
                            id = audio.analyticsId,
                            name = details.trackName,
                            title = audio.analyticsTitle,
                            contentType = TrackingContentType.audio,
                            media = audio,
                            streamType = audio.streamType,
                            secondsConsumed = 10,
                            currentTime = (position / 1000).toInt(),
                            analyticsLabel1 = audio.analyticsLabel1,
                            analyticsLabel2 = audio.analyticsLabel2,
                            lastUpdatedEpoch = lastUpdatedEpoch
                        )
                    )
                }
            }
        }
        audioAnalyticsTrackers.add(tracker)
    }

    /**
     * Adds a tracker for Live content and stores it in [audioAnalyticsTrackers].
     *
     */
    private fun addLiveAnalyticsTracker(details: AudioDetails) {
        val tracker = object : AudioAnalyticsTracker {
            override fun onTenSecondsConsumed(
                position: Long,
                timeConsumed: Int,
                lastUpdatedEpoch: Long?
            ) {
                // Live reports take ids and labels from details, not Media, and always use the
                // LIVE stream type.
                TrackingManager.track(
                    MediaConsumed(
                        id = details.analyticsId,
                        name = details.trackName,
                        title = details.analyticsTitle,
                        contentType = TrackingContentType.audio,
                        media = null,
                        streamType = StreamType.LIVE.rawValue,
                        secondsConsumed = 10,
                        currentTime = (position / 1000).toInt(),
                        analyticsLabel1 = details.analyticsLabel1,
                        analyticsLabel2 = details.analyticsLabel2,
                        lastUpdatedEpoch = lastUpdatedEpoch
                    )
                )
            }
        }
        audioAnalyticsTrackers.add(tracker)
    }
}
