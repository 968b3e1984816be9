// Stand-in for the Rover SDK's user info (io.rover.sdk.core.events.UserInfoInterface): holds the user's attributes, kept in the app's shared preferences.
package io.rover.sdk.core.events

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

interface UserInfoInterface {
    /** Changes the attributes in [updateBlock] and keeps the result. */
    fun update(updateBlock: (attributes: HashMap<String, Any>) -> Unit)

    /** Removes every attribute. */
    fun clear()

    val currentUserInfo: Map<String, Any>
}

/**
 * Holds the attributes in memory and writes them as JSON to shared preferences, so they survive a
 * restart. Values are strings, numbers, booleans, lists and maps of those.
 */
class UserInfo(context: Context) : UserInfoInterface {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var attributes: Map<String, Any> = read()

    override val currentUserInfo: Map<String, Any>
        get() = synchronized(this) { attributes }

    override fun update(updateBlock: (attributes: HashMap<String, Any>) -> Unit) {
        synchronized(this) {
            val changed = HashMap(attributes)
            updateBlock(changed)
            attributes = changed.toMap()
            prefs.edit().putString(KEY, toJson(attributes).toString()).apply()
        }
    }

    override fun clear() {
        synchronized(this) {
            attributes = emptyMap()
            prefs.edit().remove(KEY).apply()
        }
    }

    private fun read(): Map<String, Any> {
        val stored = prefs.getString(KEY, null) ?: return emptyMap()
        return try {
            @Suppress("UNCHECKED_CAST")
            fromJson(JSONObject(stored)) as Map<String, Any>
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private fun toJson(value: Any?): Any = when (value) {
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> if (v != null) put(k.toString(), toJson(v)) } }
        is Collection<*> -> JSONArray().apply { value.forEach { put(toJson(it)) } }
        is Array<*> -> JSONArray().apply { value.forEach { put(toJson(it)) } }
        null -> JSONObject.NULL
        is Number, is Boolean, is String -> value
        else -> value.toString()
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }.filterValues { it != null }
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    companion object {
        private const val PREFS_NAME = "io.rover.core.user-info"
        private const val KEY = "user-info"
    }
}
