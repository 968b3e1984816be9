package com.vallavel.alliance.components.media.galleries

import com.vallavel.alliance.data.models.content.Photo

/**
 * One page of the photo pager: the photo's image url with its title and caption, and the photo.
 */
data class PhotoDetailItem(
    val title: String?,
    val caption: String?,
    val url: String?,
    val photo: Photo? = null
)
