/*
 * Slider setters that first raise a negative valueFrom to 0 and then keep value within range; null
 * inputs are ignored.
 */
package com.vallavel.alliance.sys.extensions

import com.google.android.material.slider.Slider

fun Slider.safeSetValue(position: Float?) {
    if (valueFrom < 0) {
        valueFrom = 0.0f
    }

    position?.let { this.value = it.coerceIn(valueFrom..valueTo) }
}

fun Slider.safeSetValueTo(newMax: Float?) {
    if (valueFrom < 0) {
        valueFrom = 0.0f
    }

    // A new maximum not above valueFrom is ignored.
    newMax?.takeIf { it > valueFrom }?.let {
        valueTo = it
        // Re-clamps the current value, e.g. 8 with a new maximum of 5 becomes 5.
        this.value = this.value.coerceIn(valueFrom..valueTo)
    }
}
