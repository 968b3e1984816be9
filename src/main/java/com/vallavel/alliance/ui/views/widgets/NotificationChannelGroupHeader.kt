/*
 * Styles an AllianceTextView as a section heading entirely in code. Both constructors run the same
 * init, which sets the bold weight, the 18sp size, the padding and full-width LinearLayout params.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The bold heading over a group of notification channel switches in onboarding.
 */
class NotificationChannelGroupHeader : AllianceTextView {
    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // 16dp in pixels, for example 32 at density 2.0; the bottom gets half of it, 16.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
