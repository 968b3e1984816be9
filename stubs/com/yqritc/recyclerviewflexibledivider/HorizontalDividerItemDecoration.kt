// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration (com.yqritc, not served):
// a line of the given size and colour between the rows of a vertical list.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerItemDecoration private constructor(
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
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            val top = child.bottom + child.translationY
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
        }
    }

    class Builder(private val context: Context) {
        private var size = 1
        private var color = 0

        fun size(size: Int): Builder {
            this.size = size
            return this
        }

        // Takes a colour resource (as the callers pass) or, when no resource has that id, a colour value.
        fun color(color: Int): Builder {
            // Unlike the library, whose color() takes a colour value and leaves resources to
            // colorResId(), an int that is a colour resource id is read here as that resource.
            this.color = try {
                ContextCompat.getColor(context, color)
            } catch (e: Resources.NotFoundException) {
                color
            }
            return this
        }

        fun build(): HorizontalDividerItemDecoration = HorizontalDividerItemDecoration(size, color)
    }
}
