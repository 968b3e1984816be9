package com.vallavel.alliance.ui.adapters.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a horizontal line of the given size and colour below each row of a vertical list but the
 * last, and leaves room for it.
 */
class AllianceHorizontalDividerItemDecoration private constructor(
    private val size: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until last) continue
            val top = child.bottom + child.translationY
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
        }
    }

    class Builder(private val context: Context?) {
        private var size = 1
        private var color = 0

        fun sizeResId(resId: Int): Builder {
            context?.let { size = it.resources.getDimensionPixelSize(resId) }
            return this
        }

        fun colorResId(resId: Int): Builder {
            context?.let { color = ContextCompat.getColor(it, resId) }
            return this
        }

        fun build(): AllianceHorizontalDividerItemDecoration = AllianceHorizontalDividerItemDecoration(size, color)
    }
}
