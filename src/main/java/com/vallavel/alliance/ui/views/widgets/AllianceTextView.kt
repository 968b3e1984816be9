/*
 * TextView base whose XML constructors pass their attributes to initBaseAttributes once
 * AppCompat's setup is done.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.vallavel.alliance.ui.views.initBaseAttributes

/** The app's TextView: reads the shared Alliance view attributes from its XML. */
open class AllianceTextView : AppCompatTextView {
    /**
     * A view built in code has no XML attributes, so this constructor skips initBaseAttributes.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBaseAttributes(this, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBaseAttributes(this, attrs)
    }
}
