package com.vallavel.alliance.sys.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default shared preferences, the same store the settings screens write. put applies
 * asynchronously unless commit is true.
 */
object PreferenceUtil {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    fun contains(key: String): Boolean = prefs.contains(key)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)

    fun getString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun getNNString(key: String): String = prefs.getString(key, null).orEmpty()

    fun getLong(key: String, defaultValue: Long = 0L): Long = prefs.getLong(key, defaultValue)

    /** Entries whose key starts with the prefix. */
    fun filterPreferences(prefix: String): Map<String, *> = prefs.all.filterKeys { it.startsWith(prefix) }

    fun put(key: String, value: String?, commit: Boolean = false) = save(commit) { putString(key, value) }

    fun put(key: String, value: Boolean, commit: Boolean = false) = save(commit) { putBoolean(key, value) }

    fun put(key: String, value: Long, commit: Boolean = false) = save(commit) { putLong(key, value) }

    private fun save(commit: Boolean, change: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs.edit()
        editor.change()
        if (commit) editor.commit() else editor.apply()
    }
}
