/*
 * Maps content to a tracking category, either from a content object's runtime class or from a type
 * name string; both lookups return null for anything they don't recognise.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.content.Player
import com.vallavel.alliance.data.models.interfaces.IContent

enum class TrackingContentType {
    video, audio, gallery, article, photo, game, player;

    companion object {
        /**
         * Checks the class in order Player, Game, Media, Photo; a Media is split further by
         * mediaType, and a Media with any other mediaType yields null, as does a null item.
         */
        fun from(item: IContent?): TrackingContentType? {
            return when (item) {
                is Player -> player
                is Game -> game
                is Media -> when (item.mediaType) {
                    MediaType.video -> video
                    MediaType.audio -> audio
                    MediaType.gallery -> gallery
                    MediaType.article -> article
                    else -> null
                }

                is Photo -> photo
                else -> null
            }
        }

        fun from(mediaType: String?): TrackingContentType? {
            // Exact, case-sensitive match, so "media" maps to article and "Video" returns null.
            return when (mediaType) {
                "player" -> player
                "game" -> game
                "media" -> article
                "article" -> article
                "photo" -> photo
                "audio" -> audio
                "video" -> video
                "gallery" -> gallery
                else -> null
            }
        }
    }
}
