package com.vallavel.alliance.components.videoplayer.controllers

/**
 * What VideoPlayerManager plays: the stream url of the video, with its id and title.
 */
data class VideoDetails(
    val url: String?,
    val id: String? = null,
    val title: String? = null
)
