/*
 * Applies the background colour, font weight and text colour of each drawer menu row.
 */
package com.vallavel.alliance.components.menu

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Binding adapters of the drawer menu rows (list_item_menu).
 */
object MenuBindingAdapters {

    @BindingAdapter("menuItemBackgroundColor")
    @JvmStatic
    fun setMenuItemBackgroundColor(view: View, color: Int) {
        view.setBackgroundColor(color)
    }

    /**
     * Top-level rows are bold; rows in a group use the regular weight.
     */
    @BindingAdapter("menuFont")
    @JvmStatic
    fun setMenuFont(textView: TextView, isInGroup: Boolean) {
        // The typeface is first reset to a plain style, so the style passed to setTypeface is the
        // only one applied, not combined with an earlier bold.
        textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL), if (isInGroup) Typeface.NORMAL else Typeface.BOLD)
    }

    @BindingAdapter("menuTextColor")
    @JvmStatic
    fun setMenuTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }
}
