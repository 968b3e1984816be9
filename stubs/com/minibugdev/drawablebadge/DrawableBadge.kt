// Stand-in for DrawableBadge (com.github.minibugdev, not served): draws a round badge of the given
// colour and size over a drawable, at the given corner, with the count inside when asked.
package com.minibugdev.drawablebadge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.core.content.ContextCompat

class DrawableBadge private constructor(
    private val context: Context,
    private val drawable: Drawable,
    private val badgeColor: Int,
    private val badgeSize: Int,
    private val badgeGravity: Int,
    private val showCounter: Boolean
) {
    fun get(counter: Int): Drawable {
        val width = drawable.intrinsicWidth.coerceAtLeast(badgeSize)
        val height = drawable.intrinsicHeight.coerceAtLeast(badgeSize)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        val radius = badgeSize / 2f
        val cx = if (badgeGravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.START) radius else width - radius
        val cy = if (badgeGravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) height - radius else radius
        canvas.drawCircle(cx, cy, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = badgeColor })
        if (showCounter) {
            val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = radius; textAlign = Paint.Align.CENTER }
            canvas.drawText(counter.toString(), cx, cy - (text.descent() + text.ascent()) / 2, text)
        }
        return BitmapDrawable(context.resources, bitmap)
    }

    class Builder(private val context: Context) {
        private var drawable: Drawable? = null
        private var badgeColor = Color.RED
        private var badgeSize = 0
        private var badgeGravity = Gravity.END or Gravity.TOP
        private var showCounter = true

        fun drawable(drawable: Drawable) = apply { this.drawable = drawable }

        fun badgeColor(colorRes: Int) = apply { badgeColor = ContextCompat.getColor(context, colorRes) }

        fun badgeSize(dimenRes: Int) = apply { badgeSize = context.resources.getDimensionPixelSize(dimenRes) }

        fun badgeGravity(gravity: Int) = apply { badgeGravity = gravity }

        /**
         * The flag is ignored and the builder is returned unchanged, so no border is ever drawn
         * around the badge in this stub, unlike DrawableBadge, which draws a border around the
         * badge when showBorder is on.
         */
        fun showBorder(show: Boolean) = this

        fun showCounter(show: Boolean) = apply { showCounter = show }

        fun build() = DrawableBadge(context, requireNotNull(drawable), badgeColor, badgeSize, badgeGravity, showCounter)
    }
}
