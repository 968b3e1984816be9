/*
 * Maps each listing filter to the MediaType it shows.
 */
package com.vallavel.alliance.components.media

import com.vallavel.alliance.content.type.MediaType

/**
 * The filter of a media listing, passed as "article_filter_type". ALL lists every media type.
 */
enum class ArticleType(val mediaType: MediaType?) {
    /**
     * ALL has no media type, so no type filter is applied.
     */
    ALL(null),
    ARTICLE(MediaType.article),
    VIDEO(MediaType.video),
    AUDIO(MediaType.audio),
    GALLERY(MediaType.gallery)
}
