/*
 * Adds no behaviour of its own; the three constructors pass straight to AllianceLinearLayout, so
 * it can be inflated from XML or made in code.
 */
package com.vallavel.alliance.ui.views.layouts.databinding

import android.content.Context
import android.util.AttributeSet
import com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout

/**
 * The LinearLayout at the root of the data-bound content rows (games, marketing cards).
 */
open class ContentLinearLayout : AllianceLinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
