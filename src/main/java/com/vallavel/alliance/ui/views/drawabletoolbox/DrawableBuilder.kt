/*
 * Each setter stores a value and returns the builder for chaining; build makes a new
 * GradientDrawable on each call, so one builder can make several drawables.
 */
package com.vallavel.alliance.ui.views.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a shape drawable step by step: the shape, its corner radius in pixels and its fill colour.
 */
class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    /**
     * In pixels; 0 leaves square corners.
     */
    private var cornerRadius = 0
    private var solidColor: Int? = null

    fun rectangle(): DrawableBuilder {
        shape = GradientDrawable.RECTANGLE
        return this
    }

    fun cornerRadius(radius: Int): DrawableBuilder {
        cornerRadius = radius
        return this
    }

    fun solidColor(color: Int): DrawableBuilder {
        solidColor = color
        return this
    }

    fun build(): Drawable {
        return GradientDrawable().apply {
            shape = this@DrawableBuilder.shape
            cornerRadius = this@DrawableBuilder.cornerRadius.toFloat()
            // Without solidColor the drawable has no fill.
            solidColor?.let { setColor(it) }
        }
    }
}
