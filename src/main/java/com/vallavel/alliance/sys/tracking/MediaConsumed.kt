package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.content.Media

/**
 * Tracks consumption of a media item
 *
 * @property id Media ID
 * @property name The name of the media
 * @property title The title of the media
 * @property contentType The tracking content type of the media
 * @property media More info about the media
 * @property streamType The stream type of the media
 * @property secondsConsumed Seconds of the media consumed
 * @property currentTime Current playback time of the media
 * @property analyticsLabel1 Additional info
 * @property analyticsLabel2 Additional info
 * @property lastUpdatedEpoch Epoch time when the consumption was updated
 */
data class MediaConsumed(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    val contentType: TrackingContentType? = null,
    val media: Media? = null,
    val streamType: String? = null,
    val secondsConsumed: Int = 0,
    val currentTime: Int = 0,
    val analyticsLabel1: String? = null,
    val analyticsLabel2: String? = null,
    val lastUpdatedEpoch: Long? = null,
) : PersonaAssociatedEvent()
