/*
 * Parses tracking lookup JSON with Gson into typed objects, returning an empty result instead of
 * failing.
 */
package com.vallavel.alliance.sys.util

import com.vallavel.alliance.data.models.extras.AnalyticsTrackingEventLookup
import com.vallavel.alliance.data.models.extras.TrackingEventLookupMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object TrackingUtils {
    fun getTrackingEventLookupMap(json: String?): Map<String, TrackingEventLookupMap> {
        return try {
            if (!json.isNullOrBlank()) {
                val gson: Gson = Gson()
                // The anonymous TypeToken subclass keeps the generic Map type at runtime so Gson
                // builds TrackingEventLookupMap values rather than raw maps.
                val type: Type =
                    object : TypeToken<Map<String, TrackingEventLookupMap>>() {}.getType()
                val rendered = LiquidUtil.renderIfNeeded(json)
                // A JSON literal "null" makes fromJson return null, and the !! then throws into
                // the catch, so such input also ends as an empty map.
                return gson.fromJson<Map<String, TrackingEventLookupMap>>(rendered, type)!!
            } else {
                mutableMapOf()
            }
        }
        catch (e: Exception) {
            mutableMapOf()
        }
    }

    fun getAnalyticsTrackingEventLookup(
        json: String?,
        renderLiquid: Boolean = true
    ): AnalyticsTrackingEventLookup {
        return try {
            if (!json.isNullOrBlank()) {
                val gson: Gson = Gson()
                val type: Type =
                    object : TypeToken<AnalyticsTrackingEventLookup>() {}.type
                // Callers can skip LiquidUtil rendering when the JSON is already final; null,
                // blank or unparsable input gives a lookup with both fields null.
                if (renderLiquid) {
                    val rendered = LiquidUtil.renderIfNeeded(json)
                    return gson.fromJson<AnalyticsTrackingEventLookup>(rendered, type)!!
                } else {
                    return gson.fromJson<AnalyticsTrackingEventLookup>(json, type)!!
                }
            } else {
                AnalyticsTrackingEventLookup(null, null)
            }
        }
        catch (e: Exception) {
            AnalyticsTrackingEventLookup(null, null)
        }
    }
}
