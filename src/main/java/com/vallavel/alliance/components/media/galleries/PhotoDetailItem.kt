package com.vallavel.alliance.components.media.galleries

/**
 * One page of the photo pager: the photo's image url with its title and caption.
 */
data class PhotoDetailItem(
    val title: String?,
    val caption: String?,
    val url: String?
)
