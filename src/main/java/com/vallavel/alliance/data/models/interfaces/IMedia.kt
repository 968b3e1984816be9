/*
 * Extends the content contract with what a media row needs in order to render. It adds a title, an
 * image, a type and a source, along with its lock state, a relative time and an icon resource.
 */
package com.vallavel.alliance.data.models.interfaces

import com.vallavel.alliance.content.type.MediaType

/**
 * A media item (article, video, audio, gallery) as the media lists show it.
 */
interface IMedia : IContent {
    val title: String?
    val imageUrl: String
    val mediaType: MediaType
    /**
     * This field is nullable, like title, while imageUrl and mediaType must always be supplied.
     */
    val mediaSource: String?

    fun hasAccessTags(): Boolean

    /**
     * True when the item has access tags the current user lacks.
     */
    fun contentIsLocked(): Boolean

    /**
     * Publication time as shown in lists ("2 hours ago").
     */
    fun getTimeSince(): String

    /**
     * Drawable resource of the media type's icon.
     */
    fun getMediaTypeIcon(): Int
}
