/*
 * Plain View base; its two XML constructors apply the shared attributes right after View's own
 * setup.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vallavel.alliance.ui.views.initBaseAttributes

/** The app's plain View (dividers, spacers): reads the shared Alliance view attributes. */
open class AllianceView : View {
    /**
     * The context-only constructor has no attributes to read, so it leaves the base attributes
     * unset.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBaseAttributes(this, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBaseAttributes(this, attrs)
    }
}
