/*
 * Turns text sideways by measuring with the two specs swapped and by drawing the text layout
 * itself on a rotated canvas, in place of super.onDraw.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * A TextView drawn turned a quarter turn counter-clockwise, reading bottom to top; it measures
 * with width and height swapped.
 */
class VerticalTextView : AllianceTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A 40x200 slot is measured as a 200-wide, 40-tall line of text, and the sizes are then
        // swapped back to 40x200.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        // Moving to the bottom edge before turning the canvas by -90 degrees makes the lines run
        // upward inside the view's bounds.
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
