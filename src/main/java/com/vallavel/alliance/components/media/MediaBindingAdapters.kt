/*
 * Supplies a data-binding adapter for the photoview attribute, which loads the given image
 * resource string into a PhotoView with Picasso.
 */
package com.vallavel.alliance.components.media

import androidx.databinding.BindingAdapter
import com.vallavel.alliance.sys.logging.LogStash
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import timber.log.Timber

object MediaBindingAdapters {

    @BindingAdapter("photoview")
    @JvmStatic
    fun setPhotoView(photoView: PhotoView, resource: String?) {
        // A null resource leaves the view as it was, with no load and no log.
        resource?.let {
            // Picasso loads asynchronously, so only exceptions thrown while building or starting
            // the request reach this catch. Failures during the download itself do not.
            try {
                Picasso.get()
                    .load(it)
                    .into(photoView)
            } catch (ex: Exception) {
                Timber.v("There was a problem loading an image with resourceId $it")

                // The failure goes to LogStash with the file, the method, category tags and the
                // exception, and the resource string is attached under photo_resource.
                LogStash.e(
                    "There was a problem loading an image to photo detail",
                    "MediaBindingAdapters.kt",
                    "setPhotoView",
                    "system.photo_loader",
                    "photo_failed",
                    "photo_detail",
                    throwable = ex,
                    extraData = mapOf(
                        Pair("photo_resource", it)
                    ),
                )
            }
        }
    }

}
