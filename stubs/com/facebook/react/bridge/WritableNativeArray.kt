// Stand-in for React Native's WritableNativeArray: a WritableArray kept in a plain ArrayList; toString gives JSON.
package com.facebook.react.bridge

open class WritableNativeArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun size() = values.size
    override fun getType(index: Int) = ReadableType.of(values[index])
    override fun getBoolean(index: Int) = values[index] as Boolean
    override fun getString(index: Int) = values[index] as String?
    override fun getMap(index: Int) = values[index] as ReadableMap?

    override fun toArrayList(): ArrayList<Any?> = values.mapTo(ArrayList()) { WritableNativeMap.toJavaValue(it) }

    override fun pushString(value: String?) { values.add(value) }
    override fun pushDouble(value: Double) { values.add(value) }
    /**
     * Kept as an Int, so toArrayList gives an Integer, while React Native stores every number as a
     * Double.
     */
    override fun pushInt(value: Int) { values.add(value) }
    override fun pushBoolean(value: Boolean) { values.add(value) }
    override fun pushArray(value: ReadableArray?) { values.add(value) }
    override fun pushMap(value: ReadableMap?) { values.add(value) }

    override fun toString() = WritableNativeMap.toJson(values)
}
