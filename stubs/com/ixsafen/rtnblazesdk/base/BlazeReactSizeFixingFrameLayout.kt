// Stand-in for the Blaze React Native bridge's size-fixing layout and pre-draw step (com.ixsafen.rtnblazesdk, not downloadable): React does not lay out native children, so this one measures and lays them out itself and reports its content height.
package com.ixsafen.rtnblazesdk.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class BlazeReactSizeFixingFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var reportedHeight = -1

    open fun onHeightChanged(height: Int) {}

    override fun requestLayout() {
        super.requestLayout()
        post { measureAndLayout() }
    }

    internal fun measureAndLayout() {
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        layout(left, top, right, top + measuredHeight)
        if (measuredHeight != reportedHeight) {
            reportedHeight = measuredHeight
            onHeightChanged(measuredHeight)
        }
    }
}

/** Runs once before the widget view's first draw: its parent lays it out at the size it then has. */
class PreDrawRunnable(
    private val widgetView: View,
    private val parent: BlazeReactSizeFixingFrameLayout,
) : Runnable {
    override fun run() {
        if (widgetView.parent === parent) parent.measureAndLayout()
    }
}
