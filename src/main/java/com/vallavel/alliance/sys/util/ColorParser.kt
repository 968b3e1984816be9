package com.vallavel.alliance.sys.util

import android.graphics.Color
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

object ColorParser {

    fun Array<String>.asDoubles() = this.map { it.toDouble() }.toTypedArray()

    /**
     * Helper function to return whether or not a color string is handleable through the [parseColorString] method
     */
    @JvmStatic
    fun canHandleColorString(color: String?) : Boolean {
        return color?.startsWith("#", true) ?: false || isRGBColor(color)
    }

    /**
     * Checks if the color string is an RGB or RGBA string
     */
    @JvmStatic
    fun isRGBColor(color: String?) : Boolean {
        return when {
            color == null -> false
            color.startsWith("rgba", true) -> true
            color.startsWith("argb", true) -> true
            color.startsWith("rgb", true) -> true
            else -> false
        }
    }

    /**
     * Never throws. Null, an unknown prefix or a malformed value all return Color.BLACK. Hex
     * strings go to Color.parseColor, which accepts #RRGGBB and #AARRGGBB.
     */
    @JvmStatic
    fun parseColorString(colorString: String?) : Int{
        return try {
            when {
                isRGBColor(colorString) -> parseRGBAColor(colorString!!)
                colorString?.startsWith("#", false) ?: false -> Color.parseColor(colorString)
                else -> Color.BLACK
            }
        } catch (e: Exception) {
            Timber.v("Failed to parse color: $colorString. Returning default black. Error: ${e.message}")
            Color.BLACK
        }
    }

    /**
     * Helper method to parse an RGBA string and return a color int
     */
    @JvmStatic
    fun parseRGBAColor(color : String) : Int {
        // Takes the text between the first "(" and ")" and splits it on commas. Each piece is
        // parsed as a double, so non-numeric parts throw NumberFormatException, and too few parts
        // throw on indexing.
        val colorArray = StringUtils.split(StringUtils.substringBetween(color, "(", ")"), ",").asDoubles()
        // The first four characters pick the channel order. "rgb(" includes the parenthesis so it
        // can't match an "rgba" string.
        return when (color.substring(0, 4)) {
            "argb" -> {
                Color.argb(
                    convertAlphaDoubleToHex(colorArray[0]),
                    colorArray[1].toInt(),
                    colorArray[2].toInt(),
                    colorArray[3].toInt()
                )
            }
            "rgba" -> {
                Color.argb(
                    convertAlphaDoubleToHex(colorArray[3]),
                    colorArray[0].toInt(),
                    colorArray[1].toInt(),
                    colorArray[2].toInt()
                )
            }
            "rgb(" -> {
                Color.rgb(
                    colorArray[0].toInt(),
                    colorArray[1].toInt(),
                    colorArray[2].toInt()
                )
            }
            else -> Color.BLACK
        }
    }

    /**
     * Helper method that converts a 0.0-1.0 or 0-255 value to hex
     */
    private fun convertAlphaDoubleToHex(alpha: Double) : Int {
        // Values in (1, 255] are taken as already 0–255. Values in (0, 1] are scaled, so 0.5 → 127
        // and 1.0 → 255 (fully opaque, not 1/255). Zero or negative gives 0, and above 255 gives
        // 1.
        return when {
            alpha > 1 && alpha <= 255 -> {
                alpha.toInt()
            }
            alpha > 0 && alpha <= 1 -> {
                (alpha * 255).toInt()
            }
            alpha > 255 -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * Get a hex color to allow for user facing display
     */
    @JvmStatic
    fun toHexColor(color: Int?) : String {
        if (color == null) {//If we get a null object, send back black color rather than failing
            return "#000000"
        }
        if (color == 0) {//If we get an empty color, send back black rather than failing
            return "#000000"
        }
        // Sets the alpha byte to FF so there are always eight hex digits, then drops it:
        // 0xFF336699 → "ff336699" → "#336699".
        return "#${Integer.toHexString(color or 0xFF000000.toInt()).substring(2).uppercase()}"
    }

}
