package com.vallavel.alliance.ui.adapters.binders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.ui.views.widgets.AllianceMarketingVideoView
import timber.log.Timber

/**
 * Data-binding adapters for colours and sizes given by configuration keys or resources.
 */
object CustomBindingAdapters {

    /**
     * Background from colour configuration keys, several separated by "|" (the first that is set
     * wins). A null list leaves the background as it is.
     */
    @JvmStatic
    fun setParsedBgColorList(view: View, colorList: String?) {
        if (colorList.isNullOrEmpty()) {
            return
        }
        view.setBackgroundColor(ColorProvider.getColor(colorList.split("|")))
    }

    /**
     * Text colour from colour configuration keys, as setParsedBgColorList.
     */
    @JvmStatic
    fun setComponentTextColor(view: TextView, colorList: String?) {
        if (colorList.isNullOrEmpty()) {
            return
        }
        view.setTextColor(ColorProvider.getColor(colorList.split("|")))
    }

    /**
     * Text colour from a colour string such as "#CC0000"; an unreadable string changes nothing.
     */
    @JvmStatic
    fun setHexTextColor(view: TextView, hexColor: String?) {
        try {
            hexColor?.let { view.setTextColor(Color.parseColor(it)) }
        } catch (e: IllegalArgumentException) {
            Timber.w("Unknown colour $hexColor")
        }
    }

    /**
     * Width and height from dimension resources (db_match and db_wrap give MATCH_PARENT and
     * WRAP_CONTENT); 0 keeps that side as it is.
     */
    @JvmStatic
    fun setDatabindingLayoutWidthAndHeight(view: View, widthRes: Int, heightRes: Int) {
        val params = view.layoutParams ?: return
        sizeFromRes(view, widthRes)?.let { params.width = it }
        sizeFromRes(view, heightRes)?.let { params.height = it }
        view.layoutParams = params
    }

    @JvmStatic
    fun setDatabindingLayoutWidth(view: View, widthRes: Int) {
        val params = view.layoutParams ?: return
        sizeFromRes(view, widthRes)?.let { params.width = it }
        view.layoutParams = params
    }

    /**
     * The left (start) margin in pixels.
     */
    @JvmStatic
    fun setLayoutMarginLeft(view: View, margin: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = margin.toInt()
            it.leftMargin = margin.toInt()
            view.layoutParams = it
        }
    }

    /**
     * Plays the card's video, sized by the card's aspect ratio (width / height).
     */
    @JvmStatic
    fun setMarketingVideoUri(view: AllianceMarketingVideoView, url: String?, aspectRatio: Double?) {
        view.setMarketingVideo(url, aspectRatio?.toFloat())
    }

    private fun sizeFromRes(view: View, res: Int): Int? {
        return when (res) {
            0 -> null
            R.dimen.db_match -> ViewGroup.LayoutParams.MATCH_PARENT
            R.dimen.db_wrap -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> view.resources.getDimensionPixelSize(res)
        }
    }
}
