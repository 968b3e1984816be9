/*
 * Gson-mapped message whose raw type string is resolved to NflEventType on each read of type.
 */
package com.vallavel.alliance.sys.auth.data

import com.google.gson.annotations.SerializedName

data class NFLJSResponse(@SerializedName("type") val typeString: String) {
    val type: NflEventType
        get() = NflEventType.from(typeString)
}
