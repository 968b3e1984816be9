package com.vallavel.alliance.sys.providers

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.vallavel.alliance.sys.bootstrap.CoreModule

object ResourceProvider {

    // Cache of resolved and deobfuscated strings by resource name
    private val cacheMap: MutableMap<String, String?> = mutableMapOf()

    @JvmStatic
    fun getString(name: String, defaultStr: String? = null): String? {
        if (cacheMap.containsKey(name)) {
            return cacheMap[name]
        }
        // getIdentifier returns 0 when no string resource has this name.
        val id = CoreModule.appContext.resources.getIdentifier(name, "string", CoreModule.appContext.packageName)
        return if (id != 0) {
            CoreModule.appContext.resources.getString(id)
        } else {
            defaultStr
        }?.let { StringObfuscator.deobfuscate(it, name) }.also {
            cacheMap[name] = it
        }
    }

    @JvmStatic
    fun getDrawable(name: String, defaultDrawable: Drawable? = null): Drawable? {
        val identifier = CoreModule.appContext.resources.getIdentifier(name, "drawable", CoreModule.appContext.packageName)
        return try {
            if (identifier != 0) {
                ResourcesCompat.getDrawable(CoreModule.appContext.resources, identifier, null)
            } else {
                defaultDrawable
            }
        } catch (e: OutOfMemoryError) {
            // A drawable that cannot be decoded for lack of memory falls back to the default
            // instead of crashing.
            defaultDrawable
        }
    }

    @JvmStatic
    fun getDrawableIdentifier(name: String, defaultIdentifier: Int = 0): Int {
        val identifier = CoreModule.appContext.resources.getIdentifier(name, "drawable", CoreModule.appContext.packageName)
        return if (identifier != 0) {
            identifier
        } else {
            defaultIdentifier
        }
    }

    @JvmStatic
    fun getStringNotNull(name: String): String {
        // Returns "" when neither a resource nor a cached value exists.
        return getString(name) ?: ""
    }

    @JvmStatic
    fun getString(resId: Int): String {
         return StringObfuscator.deobfuscate(CoreModule.appContext.getString(resId))
    }

    @JvmStatic
    fun getInt(name: String, defaultInt: Int? = null): Int? {
        val id = CoreModule.appContext.resources.getIdentifier(name, "integer", CoreModule.appContext.packageName)
        return if (id != 0) {
            CoreModule.appContext.resources.getInteger(id)
        } else {
            defaultInt
        }
    }
}
