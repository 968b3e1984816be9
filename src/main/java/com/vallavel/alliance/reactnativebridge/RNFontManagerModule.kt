/*
 * Copies four bundled font resources into the app cache directory at construction and maps each
 * family name to its file path in fontFamilyCache. JavaScript calls then turn those paths into
 * Typeface objects, keep them in fontCache, and register each with ReactFontManager under a BOLD
 * or NORMAL style chosen from the family name. loadFontAsync handles one family and skips any
 * already in fontCache, while loadAllFontsAsync rebuilds every mapped family. getFontFamilyNames
 * reports the mapped names, and testFontAvailability asks ReactFontManager directly. Both maps are
 * ConcurrentHashMap instances, shared by all the bridge methods.
 */
package com.vallavel.alliance.reactnativebridge

import android.graphics.Typeface
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.common.assets.ReactFontManager
import com.facebook.react.module.annotations.ReactModule
import com.hollywoodparkca.sofi.R
import timber.log.Timber
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@ReactModule(name = "RNFontManagerModule")
class RNFontManagerModule(reactContext: ReactApplicationContext) : 
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "RNFontManagerModule"

    /**
     * Holds Typefaces already built and registered, keyed by family name; a hit lets loadFontAsync
     * resolve at once.
     */
    private val fontCache = ConcurrentHashMap<String, Typeface>()
    /**
     * Maps each family name to the absolute path of its cached font file; only preloadFonts fills
     * it, during construction.
     */
    private val fontFamilyCache = ConcurrentHashMap<String, String>()

    /**
     * Determine if a font should be loaded with bold style based on font family name
     */
    private fun isBoldFont(fontFamily: String): Boolean {
        // Case-insensitive substring test: "OpenSans-Bold", "OpenSans-ExtraBold" and
        // "OpenSans-CondensedBold" count as bold, while "OpenSans" does not.
        return fontFamily.contains("Bold", ignoreCase = true)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the maps above
     * already exist here; moving this block above them would leave them null when preloadFonts
     * writes.
     */
    init {
        // Pre-load fonts from resources
        preloadFonts()
    }

    @ReactMethod
    fun loadFontAsync(fontFamily: String, promise: Promise) {
        try {
            // Check if font is already cached
            fontCache[fontFamily]?.let { typeface ->
                promise.resolve(true)
                // Returns from loadFontAsync itself, not just from the lambda, so the promise is
                // settled only once.
                return
            }

            // Check if font file path is available
            val fontPath = fontFamilyCache[fontFamily]
            // Null means preloadFonts never mapped the name, for example because copying its
            // resource failed.
            if (fontPath != null) {
                val typeface = Typeface.createFromFile(fontPath)
                fontCache[fontFamily] = typeface

                // CRITICAL: Register with React Native's text measurement system
                // Pass the correct bold style based on font family name
                val isBold = isBoldFont(fontFamily)
                // Registers under the family name with a style flag, so "OpenSans-Bold" goes in as
                // BOLD and "OpenSans" as NORMAL.
                ReactFontManager.getInstance().setTypeface(fontFamily, if (isBold) Typeface.BOLD else Typeface.NORMAL, typeface)

                promise.resolve(true)
            } else {
                promise.reject("FONT_NOT_FOUND", "Font family not found: $fontFamily")
            }
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error loading font: %s", fontFamily)
            promise.reject("FONT_LOAD_ERROR", e.message, e)
        }
    }

    @ReactMethod
    fun getFontFamilyNames(promise: Promise) {
        try {
            val fontNames = fontFamilyCache.keys.toList()
            val array = Arguments.createArray()
            fontNames.forEach { name ->
                array.pushString(name)
            }
            promise.resolve(array)
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error getting font family names")
            promise.reject("FONT_NAMES_ERROR", e.message, e)
        }
    }

    @ReactMethod
    fun loadAllFontsAsync(promise: Promise) {
        try {
            // Load all cached fonts and register them with React Native's text system
            for (fontFamily in fontFamilyCache.keys) {
                try {
                    val fontPath = fontFamilyCache[fontFamily]
                    if (fontPath != null) {
                        val typeface = Typeface.createFromFile(fontPath)
                        fontCache[fontFamily] = typeface

                        // CRITICAL: Register with React Native's text measurement system
                        // Pass the correct bold style based on font family name
                        val isBold = isBoldFont(fontFamily)
                        ReactFontManager.getInstance().setTypeface(fontFamily, if (isBold) Typeface.BOLD else Typeface.NORMAL, typeface)
                        Timber.d("FONT_MANAGER: Registered font %s with React Native", fontFamily)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "FONT_MANAGER: Error loading font: %s", fontFamily)
                }
            }
            promise.resolve(true)
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error loading all fonts")
            promise.reject("FONT_LOAD_ALL_ERROR", e.message, e)
        }
    }

    @ReactMethod
    fun testFontAvailability(fontFamily: String, promise: Promise) {
        try {
            // Style 0 is Typeface.NORMAL; any exception resolves false instead of rejecting.
            val typeface = ReactFontManager.getInstance().getTypeface(fontFamily, 0, false, reactApplicationContext.assets)
            val isAvailable = typeface != null
            Timber.d("FONT_MANAGER: Font %s available to text system: %s", fontFamily, isAvailable)
            promise.resolve(isAvailable)
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error testing font availability: %s", fontFamily)
            promise.resolve(false)
        }
    }

    private fun preloadFonts() {
        try {
            // Map font family names to their resource IDs
            loadFontFromResource(R.font.open_sans, "OpenSans")
            loadFontFromResource(R.font.open_sans_bold, "OpenSans-Bold")
            loadFontFromResource(R.font.open_sans_extra_bold, "OpenSans-ExtraBold")
            loadFontFromResource(R.font.open_sans_condensed_bold, "OpenSans-CondensedBold")

            Timber.d("FONT_MANAGER: Preloaded fonts: %s", fontFamilyCache.keys.joinToString(", "))
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error preloading fonts")
        }
    }

    private fun loadFontFromResource(fontResId: Int, fontFamily: String) {
        try {
            val fontPath = getFontPathFromResource(fontResId)
            // An empty path is how getFontPathFromResource signals failure, so that family stays
            // unmapped.
            if (fontPath.isNotEmpty()) {
                fontFamilyCache[fontFamily] = fontPath
                Timber.d("FONT_MANAGER: Loaded font %s from resource %d", fontFamily, fontResId)
            }
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error loading font from resource %d", fontResId)
        }
    }

    private fun getFontPathFromResource(fontResId: Int): String {
        return try {
            // Create a cache file to hold the font data
            val fontStream = reactApplicationContext.resources.openRawResource(fontResId)
            // The name comes from the resource ID, so each resource gets one stable file in
            // cacheDir.
            val fontFile = File(reactApplicationContext.cacheDir, "font_$fontResId.ttf")
            // An existing file is reused as it is, so the copy happens only when the file is
            // absent.
            if (!fontFile.exists()) {
                fontStream.use { input ->
                    fontFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
            fontFile.absolutePath
        } catch (e: Exception) {
            Timber.e(e, "FONT_MANAGER: Error getting font path for resource %d", fontResId)
            ""
        }
    }

}
