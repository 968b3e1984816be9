/*
 * Turns color names into ARGB ints. It tries, in order, color strings ColorParser understands, a
 * cache keyed by name, the color configurations of the current persona's and the app store
 * release's components, and finally a theme attribute or color resource of the same name.
 * loadColors rebuilds the cache for a persona. getColorImpl then adds each name it resolves,
 * native fallbacks included, so repeated lookups skip the component search.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.content.res.Resources
import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsColor
import com.vallavel.alliance.sys.extensions.snakeToCamelCase
import com.vallavel.alliance.sys.util.ColorParser

object ColorProvider {

    /**
     * Gray fallback, used when a theme attribute holds no color and there is no color resource, or
     * when resolving throws.
     */
    private var mDefaultColor = Color.parseColor("#4d4d4d")
    /**
     * Keys are "lookupKey.systemName" from loadColors, plus raw requested strings cached by
     * getColorImpl. loadColors clears it, so a persona switch drops the old persona's colors.
     */
    private var mPersonaColorIndex: HashMap<String, Int> = HashMap()

    fun loadColors(persona: Persona) {
        mPersonaColorIndex.clear()
        // An empty persona leaves the cache empty, so every later lookup goes to the component
        // search.
        if (persona.isEmpty()) {
            return
        }
        // Release components load first, so a persona component with the same lookupKey and
        // systemName overwrites the release entry.
        loadColorsForComponents(persona.appStoreRelease.components);
        loadColorsForComponents(persona.components);
    }

    private fun loadColorsForComponents(components: Collection<Component>) {
        components.forEach { component ->
            component.getColorConfigurations().forEach { colorConfiguration ->
                mPersonaColorIndex.put("${component.lookupKey}.${colorConfiguration.systemName}", if (colorConfiguration.value.isNullOrBlank()) {
                    // A blank configured value falls back to the app's own color. For example,
                    // systemName "primary" resolves through the attribute or color resource named
                    // "primary".
                    getNativeColorImpl(CoreModule.appContext, colorConfiguration.systemName)
                } else {
                    colorConfiguration.colorValue
                })
            }
        }
    }

    fun getColor(color: String): Int {
        return getColor(CoreModule.appContext, color)
    }

    @JvmStatic fun getColor(context: Context?, color: String?): Int {
        // Strings that ColorParser handles skip the cache and components entirely, and a null
        // color gives black.
        if (color != null && ColorParser.canHandleColorString(color)) {
            return ColorParser.parseColorString(color)
        }
        return if (color != null) {
            if (context != null) {
                getColorImpl(context, color)
            } else {
                getColorImpl(CoreModule.appContext, color)
            }
        } else {
            Color.BLACK
        }
    }

    @JvmStatic fun getColor(colors: List<String>): Int {
        return getColor(CoreModule.appContext, colors)
    }

    @JvmStatic fun getColor(context: Context?, colors: List<String>): Int {
        return if (context != null) {
            getColorImpl(context, colors)
        } else {
            getColorImpl(CoreModule.appContext, colors)
        }
    }

    @JvmStatic fun getColorForComponent(context: Context?, component: Component?, color: String): Int {
        return getColorForComponentImpl(context, component, color)
    }

    @JvmStatic fun getNativeColor(context: Context, color: String): Int {
        return getNativeColorImpl(context, color)
    }

    /**
     * Creates a hex color string of six digits out of a given int color
     *
     * @param color
     * @return
     */
    @JvmStatic fun getColorString(@ColorInt color: Int): String {
        // The mask drops alpha. For example, 0x80FF0000 gives "#FF0000".
        return String.format("#%06X", 0xFFFFFF and color)
    }

    @JvmStatic fun getColor(c: Context, attrId: Int, colorId: Int): Int {
        return getColorImpl(c, attrId, colorId)
    }

    @JvmStatic fun getDarkenedColor(@ColorInt color: Int): Int {
        // Increase darkness by reducing brightness value of HSV.
        val factor = 0.8f
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Only brightness changes. For example, a value of 1.0 becomes 0.8, and hue and saturation
        // stay the same.
        hsv[2] *= factor // value component
        return Color.HSVToColor(hsv)
    }

    @JvmStatic fun getSafeComponentColor(context: Context, component: Component?, lookupKey: String, @ColorRes defaultResId: Int): Int {
        // The component's configured color wins. The resource default is used only when there is
        // none, and mDefaultColor only when that resource is missing.
        val cms = component?.getColorConfiguration(lookupKey)
        return if (cms == null) {
            var defaultColor: Int = try {
                ContextCompat.getColor(context, defaultResId)
            } catch (e: Resources.NotFoundException) {
                mDefaultColor
            }
            defaultColor
        } else {
            cms
        }
    }

    private fun getColorImpl(context: Context?, color: String): Int {
        // The whole string is checked as one cache key before it is split on commas.
        if (mPersonaColorIndex.containsKey(color)) {
            return mPersonaColorIndex[color]!!
        }
        //List of colors given to attempt selecting by priority
        return getColorImpl(context, color.split(","))
    }

    private fun getColorImpl(context: Context?, colors: List<String>): Int {
        for (currentColor in colors) {
            //If the persona contains the color, return it
            if (mPersonaColorIndex.containsKey(currentColor)) {
                return mPersonaColorIndex[currentColor]!!
            }
            if (currentColor.contains(",")) {
                currentColor.split(",")
            }
            //If the string given has a "." in it, it is likely locating a specific component
            var foundColor: Int? = if (currentColor.contains(".")) {
                // For "header.background", component "header" is searched for "background", then
                // style_config for "background". With more than one dot, only the first and last
                // segments are used.
                getColorForComponentByKey(context, currentColor.split(".").first(), currentColor.split(".").last())
                        ?: getColorForComponentByKey(context, "style_config", currentColor.split(".").last())
            } else {
                // A name without a dot is looked for only in the style_config component.
                getColorForComponentByKey(context, "style_config", currentColor)
            }
            if (foundColor != null) {
                // Cached under the entry as given, so the next request for it returns from the
                // cache at the top.
                mPersonaColorIndex[currentColor] = foundColor
                return foundColor
            }
        }

        // When no entry resolves, only the last one is resolved natively and cached. For example,
        // ["header.background", "accent"] ends with the native color "accent". An empty list makes
        // last() throw NoSuchElementException.
        val lastColor = colors.last()
        return getNativeColorImpl(context ?: CoreModule.appContext, if (lastColor.contains(".")) lastColor.split(".").last() else lastColor).also {
            mPersonaColorIndex[lastColor] = it
        }
    }

    private fun getColorForComponentByKey(context: Context?, key: String, color: String): Int? {
        var foundColor: Int?
        //Check the custom persona
        val personaComponent = AppPersonaProvider.currentPersona.component(key)
        if (personaComponent != null) {
            foundColor = personaComponent.getColorConfiguration(color)
            if (foundColor != null) {
                return foundColor
            }
        }

        //Check the base persona
        val defaultComponent = AppPersonaProvider.appStoreRelease.component(key)
        if (defaultComponent != null) {
            foundColor = defaultComponent.getColorConfiguration(color)
            if (foundColor != null) {
                return foundColor
            }
        }


        //If all else fails we return null
        return null
    }

    private fun getColorForComponentImpl(context: Context?, component: Component?, color: String): Int {
        // Without a component or a configured color, the native color of the same name is used.
        return component?.getColorConfiguration(color)
            ?: getNativeColorImpl(context ?: CoreModule.appContext,color)
    }

    private fun getNativeColorImpl(context: Context, color: String): Int {
        // getIdentifier returns 0 when no attribute or color resource has this name in the app
        // package.
        return getColorImpl(
                context,
                context.resources.getIdentifier(color, "attr", context.packageName),
                context.resources.getIdentifier(color, "color", context.packageName)
        )
    }

    private fun getColorImpl(c: Context, attrId: Int, colorId: Int): Int {
        // Without an attribute, the color resource is used, and with neither the result is white.
        if (attrId == 0) {
            //If no ID is found, bounce back a error color
            return if (colorId == 0) {
                Color.WHITE
            } else {
                ContextCompat.getColor(c, colorId)
            }
        }
        try {
            // The theme value is read and the TypedArray recycled before returning.
            val typedArray = c.theme.obtainStyledAttributes(intArrayOf(attrId))
            // If the attribute has no color in the theme, the color resource is the default, and
            // without one mDefaultColor.
            val color = typedArray.getColor(0, if (colorId == 0) mDefaultColor else ContextCompat.getColor(c, colorId))
            typedArray.recycle()
            return color
        } catch (e: Exception) {
            // If the theme lookup throws, the color resource is tried. A colorId of 0 makes that
            // throw too, which ends in mDefaultColor.
            return try {
                ContextCompat.getColor(c, colorId)
            } catch (e: Exception) {
                mDefaultColor
            }
        }
    }

    fun getColorFromMapOrComponent(data: Map<String, Any>, component: Component?, key: String): Int? {
        // A snake_case key is looked up in the map in camelCase, so "text_color" reads
        // "textColor". The component fallback still uses the original key.
        return data.getAsColor(if (key.contains("_")) key.snakeToCamelCase() else key, null)
                ?: component?.getColorConfiguration(key)
    }

}
