package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.components.videoplayer.data.MediaPlayerAdState
import com.vallavel.alliance.constants.MediaPlayerState
import com.vallavel.alliance.data.models.content.Media

/**
 * Tracks a change of the media player state
 *
 * @property name Name of the event source
 * @property media Current media object
 * @property contentType The tracking content type of the media
 * @property mediaState Current player state
 * @property streamType The stream type of the media
 * @property adState Ad state
 */
data class MediaStateUpdated(
    val name: String? = null,
    val media: Media? = null,
    val contentType: TrackingContentType? = null,
    val mediaState: MediaPlayerState? = null,
    val streamType: String? = null,
    val adState: MediaPlayerAdState? = null,
) : PersonaAssociatedEvent()
