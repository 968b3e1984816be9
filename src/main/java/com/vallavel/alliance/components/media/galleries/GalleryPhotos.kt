/*
 * Resolves a gallery id and a start photo index from screen arguments, and loads the gallery's
 * photos as pager or grid items sorted by their orderBy value.
 */
package com.vallavel.alliance.components.media.galleries

import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.content.Media

/**
 * Loads the photos of the gallery the screen's arguments name: "media_id" in the arguments or in
 * the route_url's query.
 */
object GalleryPhotos {

    fun galleryId(args: Bundle?): String? {
        args ?: return null
        // A direct media_id argument wins over the route_url query.
        return args.getString("media_id")
            ?: args.getString("route_url")?.takeIf { it.isNotBlank() }?.let {
                Uri.parse(it).getQueryParameter("media_id")
            }
    }

    fun photoIndex(args: Bundle?): Int {
        args ?: return 0
        // A non-numeric value counts as missing: "x" falls through to the route_url, and then to
        // 0.
        return args.getString("photo_index")?.toIntOrNull()
            ?: args.getString("route_url")?.takeIf { it.isNotBlank() }?.let {
                Uri.parse(it).getQueryParameter("photo_index")?.toIntOrNull()
            } ?: 0
    }

    suspend fun load(galleryId: String?): List<PhotoDetailItem> {
        // A gallery that is missing or not Media gives an empty list.
        val gallery = DataProvider.loadModelObject("media", galleryId, MediaType.gallery) as? Media
        return gallery?.photos.orEmpty()
            .sortedBy { it.orderBy }
            .map { PhotoDetailItem(title = it.title, caption = it.caption, url = it.imageUrl, photo = it) }
    }
}
