/*
 * Toolbar view that inflates a logout label and colors its text with the header text color
 * override looked up from ColorProvider.
 */
package com.vallavel.alliance.ui.views.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.ColorProvider

class ToolbarLogoutView: FrameLayout {

    private var mMenuLogout: TextView? = null

    constructor(c: Context, attrs: AttributeSet): super(c, attrs) {
        initView()
    }

    constructor(c: Context): super(c) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.vw_toolbar_logout, this)
        mMenuLogout = findViewById(R.id.toolbar_logout) as TextView
        // The color is applied only here, while the view is being built.
        mMenuLogout?.setTextColor(ColorProvider.getColor("style_config.header_text_color_override"))
    }

    /**
     * invalidate schedules a redraw, and requestLayout asks for a new measure and layout pass.
     */
    protected fun updateView() {
        this.invalidate()
        this.requestLayout()
    }

}
