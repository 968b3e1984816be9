/*
 * ImageView base whose XML constructors pass their attributes to initBaseAttributes after
 * AppCompat's own setup.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.vallavel.alliance.ui.views.initBaseAttributes

/** The app's ImageView: reads the shared Alliance view attributes from its XML. */
open class AllianceImageView : AppCompatImageView {
    /**
     * The context-only constructor skips initBaseAttributes, since a view made in code has no XML
     * attributes.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBaseAttributes(this, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBaseAttributes(this, attrs)
    }
}
