/*
 * Data binding adapters that load and style images from layout attributes. Remote URLs go through
 * Picasso for plain ImageViews and through Fresco controllers for SimpleDraweeViews. Drawable
 * names are resolved to resource ids at run time, and an id of zero means no drawable was found.
 * Several adapters share the frescoImageSrc attribute, and data binding picks the one whose full
 * attribute set is present on the view. Some adapters leave the view untouched on null or empty
 * input, so a recycled view can keep an earlier image, while others clear it or fall back to a
 * default.
 */
package com.vallavel.alliance.ui.adapters.binders

import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.minibugdev.drawablebadge.DrawableBadge
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

/**
 * DataBinding adapters specific for the app.
 */
object ImageBindingAdapters {

    @JvmStatic
    @BindingAdapter("android:src")
    fun setImageViewResource(imageView: ImageView, url: String?) {
        try {
            // A null or empty URL skips loading and leaves whatever the view showed before.
            // centerCrop with fit scales the image to the view's measured size.
            if (url != null && url.isNotEmpty()) {
                Picasso.get().load(url).centerCrop().fit().into(imageView)
            }
        } catch (e: RuntimeException) {
            Timber.e("There was an error loading an image.")
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("mediaTypeImage")
    fun setImageViewResource(imageView: ImageView, resId: Int?) {
        try {
            // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does
            // not shift when a row has no media type.
            if (resId != null && resId != 0) {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(resId)
            } else {
                imageView.visibility = View.INVISIBLE
            }
        } catch (e: RuntimeException) {
            Timber.e("There was an error loading an image.")
        }
    }

    @JvmStatic
    @BindingAdapter("tintDrawable")
    fun setImageTint(imageView: ImageView, color: Int) {
        // valueOf applies the one color to every view state.
        imageView.imageTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    @BindingAdapter("app:src")
    fun setImageResource(imageView: ImageView, resource: String?) {
        if (resource != null) {
            try {
                // getIdentifier returns 0 for a name with no matching drawable in the app package.
                imageView.setImageResource(
                    imageView.context.resources.getIdentifier(
                        resource,
                        "drawable",
                        imageView.context.packageName,
                    ),
                )
            } catch (e: Exception) {
                Timber.v("Error loading image. Skipping.", e)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("miniMenuSrc", "shouldBadge")
    fun setImageResourceMiniMenu(imageView: ImageView, miniMenuSrc: String?, shouldBadge: Boolean) {
        try {
            // A null name is treated like an unknown one: it gives id 0 and takes the clearing
            // branch below.
            val drawableImg: Int = if (miniMenuSrc != null) {
                ResourceProvider.getDrawableIdentifier(miniMenuSrc)
            } else {
                0
            }

            if (drawableImg != 0) {
                // Both branches tint the drawable white. The badged one is then wrapped with a
                // top-end badge in the inbox badge color, with the border and counter turned off.
                if (shouldBadge) {
                    val drawable = ContextCompat.getDrawable(
                        imageView.context,
                        drawableImg
                    )?.apply {
                        setTint(
                            ContextCompat.getColor(
                                imageView.context,
                                android.R.color.white
                            )
                        )
                    }

                    val badge = drawable?.let {
                        DrawableBadge.Builder(imageView.context)
                            .drawable(it)
                            .badgeColor(R.color.inbox_badge_inner_color)
                            .badgeSize(R.dimen.badge_size)
                            .badgeGravity(Gravity.END or Gravity.TOP)
                            .showBorder(false)
                            .showCounter(false)
                            .build()
                    }?.get(1)

                    imageView.setImageDrawable(badge)
                } else {
                    val drawable: Drawable? = ContextCompat.getDrawable(
                        imageView.context,
                        drawableImg
                    )?.apply {
                        setTint(
                            ContextCompat.getColor(
                                imageView.context,
                                android.R.color.white
                            )
                        )
                    }

                    imageView.setImageDrawable(drawable)
                }
            } else {
                // we have no image to display, lets clear the image view
                imageView.setImageResource(0)
            }
        } catch (e: Exception) {
            Timber.i("Error loading image. Skipping", e)
        }
    }

    @JvmStatic
    @BindingAdapter("imageTintColor")
    fun setImageTintColor(imageView: ImageView, colorArray: String?) {
        // The string is split on commas and the parts are passed to ColorProvider. A null value
        // leaves any existing color filter in place.
        if (colorArray != null) {
            imageView.setColorFilter(
                ColorProvider.getColor(colorArray.split(","))
            )
        }
    }

    @JvmStatic
    @BindingAdapter("componentBorderColor")
    fun setComponentBorderColor(view: CircleImageView, componentBorderColor: String) {
        view.borderColor = ColorProvider.getColor(view.context, componentBorderColor)
    }

    @JvmStatic
    @BindingAdapter("frescoImageSrc")
    fun loadFrescoImage(imageView: SimpleDraweeView, frescoImageSrc: String?) {
        // Only a non-empty URI replaces the controller, so null or empty input keeps the previous
        // image.
        if (frescoImageSrc?.isNotEmpty() == true) {
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(frescoImageSrc)
                .setAutoPlayAnimations(true)
                .build()

            imageView.controller = controller
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["frescoImageSrc", "frescoDefaultImage"])
    fun loadFrescoImageWithDefault(imageView: SimpleDraweeView, frescoImageSrc: String?,
                                   frescoDefaultImage: String) {
        if (frescoImageSrc?.isNotEmpty() == true) {
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(frescoImageSrc)
                .setAutoPlayAnimations(true)
                .build()

            imageView.controller = controller
        } else {
            // Without a URI, the named default drawable is shown if it resolves to a non-zero id.
            // Otherwise the view is left as it was.
            val resId = ResourceProvider.getDrawableIdentifier(frescoDefaultImage)
            if (resId != 0) {
                imageView.setActualImageResource(resId)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["frescoImageSrc", "frescoAspectRatio"])
    fun loadFrescoImage(imageView: SimpleDraweeView, frescoImageSrc: String?,
                        frescoAspectRatio: Double) {
        // The aspect ratio is applied before the source check, so it also holds for the fallback
        // image.
        imageView.aspectRatio = frescoAspectRatio.toFloat()

        if (frescoImageSrc?.isNotEmpty() == true) {
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(frescoImageSrc)
                .setAutoPlayAnimations(true)
                .build()

            imageView.controller = controller
        } else {
            // Unlike the named-default variant, this one always falls back to the bundled large
            // content placeholder.
            imageView.setActualImageResource(R.drawable.content_default_large)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["frescoCustomFocus"])
    fun setFrescoImageFocusPoint(imageView: SimpleDraweeView, frescoCustomFocus: String) {
        // Focus points are fractions of the image size, measured from the top-left corner.
        // centerTop, at (0.5, 0.0), keeps the top edge visible when cropping, and any unknown name
        // centers the focus.
        val point = when (frescoCustomFocus) {
            "centerTop" -> PointF(0.5f, 0.0f)
            "centerBottom" -> PointF(0.5f, 1.0f)
            "centerLeft" -> PointF(0.0f, 0.5f)
            "centerRight" -> PointF(1.0f, 0.5f)
            else -> PointF(0.5f, 0.5f)
        }

        imageView.hierarchy.setActualImageFocusPoint(point)
    }

    @JvmStatic
    @BindingAdapter(value = ["roundedRadius", "roundedBorderColor", "roundedBorderWidth"])
    fun setFrescoImageBorders(imageView: SimpleDraweeView, roundedCornerRadius: Float,
                              roundingBorderColor: Int, roundingBorderWidth: Float) {
        // The border color is a color value, not a resource id. A new RoundingParams replaces any
        // rounding set earlier on the hierarchy.
        val rounding = RoundingParams.fromCornersRadius(roundedCornerRadius).apply {
            setBorderColor(roundingBorderColor)
            setBorderWidth(roundingBorderWidth)
        }

        imageView.hierarchy.roundingParams = rounding
    }
}
