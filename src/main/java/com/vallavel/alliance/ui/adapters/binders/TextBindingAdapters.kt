/*
 * Maps the isBold attribute to a bold or normal typeface on a TextView.
 */
package com.vallavel.alliance.ui.adapters.binders

import android.graphics.Typeface
import android.widget.TextView

import androidx.databinding.BindingAdapter

/**
 * DataBinding adapters specific for the app.
 */
object TextBindingAdapters {

    @JvmStatic
    @BindingAdapter("isBold")
    fun setTextIsBold(view: TextView, isBold: Boolean) {
        if (isBold) {
            // A null typeface selects the default family in the given style, so any custom font on
            // the view is replaced.
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTypeface(null, Typeface.NORMAL);
        }
    }
}
