package com.vallavel.alliance.sys.util

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import kotlin.math.roundToInt

object DesignUtils {

    /** [dp] in pixels for the display of [resources], rounded. */
    fun dpToPx(dp: Float, resources: Resources): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()

    /**
     * True when light text reads better on [color]: its perceived brightness
     * (0.299 R + 0.587 G + 0.114 B) is below half. Alpha is ignored.
     */
    fun isColorDark(color: Int): Boolean {
        val brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return brightness < 0.5
    }
}
