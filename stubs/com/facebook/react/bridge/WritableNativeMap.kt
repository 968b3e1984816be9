// Stand-in for React Native's WritableNativeMap: a WritableMap kept in a plain LinkedHashMap; toString gives JSON.
package com.facebook.react.bridge

open class WritableNativeMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String) = values.containsKey(name)
    /**
     * A missing key gives Null here, while React Native's ReadableNativeMap throws
     * NoSuchKeyException.
     */
    override fun getType(name: String) = ReadableType.of(values[name])
    override fun getString(name: String) = values[name] as String?
    override fun getDouble(name: String) = (values[name] as Number).toDouble()
    override fun getBoolean(name: String) = values[name] as Boolean
    override fun getMap(name: String) = values[name] as ReadableMap?
    override fun getArray(name: String) = values[name] as ReadableArray?

    override fun toHashMap(): HashMap<String, Any?> =
        values.mapValuesTo(HashMap()) { (_, value) -> toJavaValue(value) }

    override fun putString(key: String, value: String?) = values.set(key, value)
    override fun putDouble(key: String, value: Double) = values.set(key, value)
    /**
     * Kept as an Int, so toHashMap and copy give an Integer, while React Native stores every
     * number as a Double.
     */
    override fun putInt(key: String, value: Int) = values.set(key, value)
    override fun putBoolean(key: String, value: Boolean) = values.set(key, value)
    override fun putArray(key: String, value: ReadableArray?) = values.set(key, value)
    override fun putMap(key: String, value: ReadableMap?) = values.set(key, value)

    override fun copy(): WritableMap = Arguments.makeNativeMap(toHashMap())

    override fun toString() = toJson(values)

    internal companion object {
        fun toJavaValue(value: Any?): Any? = when (value) {
            is ReadableMap -> value.toHashMap()
            is ReadableArray -> value.toArrayList()
            else -> value
        }

        fun toJson(value: Any?): String = when (value) {
            null -> "null"
            is String -> buildString {
                append('"')
                for (c in value) {
                    when {
                        c == '"' || c == '\\' -> append('\\').append(c)
                        c == '\n' -> append("\\n")
                        c == '\r' -> append("\\r")
                        c == '\t' -> append("\\t")
                        c < ' ' -> append("\\u%04x".format(c.code))
                        else -> append(c)
                    }
                }
                append('"')
            }
            is Double -> if (value.isFinite()) value.toString() else "null"
            is Number, is Boolean -> value.toString()
            is Map<*, *> -> value.entries.joinToString(",", "{", "}") { "${toJson(it.key.toString())}:${toJson(it.value)}" }
            is List<*> -> value.joinToString(",", "[", "]") { toJson(it) }
            is ReadableMap -> toJson(value.toHashMap())
            is ReadableArray -> toJson(value.toArrayList())
            else -> toJson(value.toString())
        }
    }
}
