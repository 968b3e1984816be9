/*
 * Provides data-binding adapters that style the account center header from two inputs: an optional
 * background image URL and the showMenu flag. The showMenu adapters change padding, height and
 * text line limits together. A header without the menu gets a fixed height and two-line text, and
 * one with the menu wraps its content with one-line text. Sizes are given in dp and turned into
 * pixels with the display density.
 */
package com.vallavel.alliance.components.accountcenter

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.vallavel.alliance.core.R
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.JvmStatic
import timber.log.Timber

object AccountCenterBindingAdapters {

    @BindingAdapter("setBackground")
    @JvmStatic
    fun setBackground(relativeLayout: RelativeLayout, imageUrl: String?) {

        // A null URL falls back to the bundled account center image.
        // A remote image is loaded on a background thread and applied on the view's thread; a
        // failed load logs an error and leaves the current background in place.
        if (imageUrl != null) {
            Thread {
                try {
                    val url = URL(imageUrl)
                    val httpConnection =
                        FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    // connect and reading the stream block on the network, which is why this runs
                    // on its own thread; only IOException is caught.
                    httpConnection.connect()
                    val inputStream = httpConnection.inputStream
                    val remoteDrawable = BitmapDrawable(
                        Resources.getSystem(),
                        BitmapFactory.decodeStream(inputStream)
                    )
                    relativeLayout.post { relativeLayout.background = remoteDrawable }
                } catch (e: IOException) {
                    Timber.e(e, "There was a problem loading an image")
                }
            }.start()
        } else {
            relativeLayout.background = relativeLayout.resources.getDrawable(
                R.drawable.account_center_background_image,
                relativeLayout.context.theme
            )
        }
    }

    @BindingAdapter("showMenu")
    @JvmStatic
    fun setLoginPadding(relativeLayout: RelativeLayout, showMenu: Boolean) {
        // Density turns dp into pixels, e.g. at 2.0 the 14 dp padding becomes 28 px and the 97 dp
        // height becomes 194 px.
        val scale = relativeLayout.resources.displayMetrics.density

        // Without the menu the header gets more vertical padding and a fixed height; with it,
        // smaller padding and a height that wraps its content.
        if (!showMenu) {
            relativeLayout.setPadding(
                relativeLayout.paddingLeft,
                (14 * scale).toInt(),
                relativeLayout.paddingRight,
                (14 * scale).toInt()
            )
            relativeLayout.layoutParams.height = (scale * 97).toInt()
        } else {
            relativeLayout.setPadding(
                relativeLayout.paddingLeft,
                (4 * scale).toInt(),
                relativeLayout.paddingRight,
                (4 * scale).toInt()
            )
            relativeLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    @BindingAdapter("showMenu")
    @JvmStatic
    fun setMaxLines(textView: TextView, showMenu: Boolean) {
        // Without the menu the text may take two lines, matching the fixed-height header used in
        // that case.
        if (!showMenu) {
            textView.maxLines = 2
        } else {
            textView.maxLines = 1
        }
    }

    /**
     * Bound to the layout_height attribute but reads the showMenu flag; it applies the same height
     * rule as setLoginPadding and leaves padding alone.
     */
    @BindingAdapter("layout_height")
    @JvmStatic
    fun setHeight(relativeLayout: RelativeLayout, showMenu: Boolean) {
        val scale = relativeLayout.resources.displayMetrics.density

        relativeLayout.layoutParams.height =
            if (!showMenu) (scale * 97).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
