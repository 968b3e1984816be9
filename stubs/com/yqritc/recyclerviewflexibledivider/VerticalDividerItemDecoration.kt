// Stand-in for recyclerview-flexibledivider's VerticalDividerItemDecoration (com.yqritc, not served):
// a gap of the given size and colour between the items of a horizontal list.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class VerticalDividerItemDecoration private constructor(
    private val size: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, if (position in 0 until last) size else 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            val left = child.right + child.translationX
            c.drawRect(left, parent.paddingTop.toFloat(), left + size, (parent.height - parent.paddingBottom).toFloat(), paint)
        }
    }

    class Builder(private val context: Context) {
        private var size = 1
        private var color = 0

        fun color(colorResId: Int): Builder {
            // Unlike the library's color(), which takes a colour value and leaves resources to
            // colorResId(), the argument here is read as a colour resource id, so a plain colour
            // value throws Resources.NotFoundException.
            color = ContextCompat.getColor(context, colorResId)
            return this
        }

        fun sizeResId(sizeResId: Int): Builder {
            size = context.resources.getDimensionPixelSize(sizeResId)
            return this
        }

        fun build(): VerticalDividerItemDecoration = VerticalDividerItemDecoration(size, color)
    }
}
