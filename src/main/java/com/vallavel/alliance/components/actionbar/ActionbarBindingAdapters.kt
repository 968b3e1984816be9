/*
 * Data-binding adapter for the "logo" attribute that loads an image URL into an ImageView with
 * Picasso.
 */
package com.vallavel.alliance.components.actionbar

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.squareup.picasso.Picasso

import timber.log.Timber

object ActionbarBindingAdapters {
    @JvmStatic
    @BindingAdapter("logo")
    fun setToolbarImageViewResource(imageView: ImageView, url: String?) = try {
        // A null or empty URL leaves the ImageView's current image untouched.
        if (url.isNullOrEmpty()) Unit
        else {
            Picasso.get()
                .load(url)
                .into(imageView)
        }
    } catch (e: RuntimeException) {
        // A RuntimeException raised while starting the load is logged and swallowed rather than
        // propagated.
        Timber.e("There was an error loading an image.")
        e.printStackTrace()
    }
}
