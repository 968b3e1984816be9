// Stand-in for React Native's ReactFontManager: the typefaces React text may use, by family and style.
package com.facebook.react.common.assets

import android.content.res.AssetManager
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

class ReactFontManager private constructor() {
    private val typefaces = ConcurrentHashMap<String, Typeface>()

    fun setTypeface(fontFamilyName: String, style: Int, typeface: Typeface?) {
        if (typeface == null) typefaces.remove("$fontFamilyName/$style")
        else typefaces["$fontFamilyName/$style"] = typeface
    }

    /** A registered typeface, else one from assets/fonts/<family>.ttf or .otf, else null. */
    fun getTypeface(fontFamilyName: String, style: Int, italic: Boolean, assetManager: AssetManager?): Typeface? =
        typefaces["$fontFamilyName/$style"] ?: assetManager?.let { assets ->
            listOf("ttf", "otf").firstNotNullOfOrNull { ext ->
                runCatching { Typeface.createFromAsset(assets, "fonts/$fontFamilyName.$ext") }.getOrNull()
            }
        }

    companion object {
        private val instance = ReactFontManager()

        fun getInstance(): ReactFontManager = instance
    }
}
