/*
 * Wraps one admin ComponentModel as two maps: configurations keyed by system name and navigations
 * keyed by navigation type. It reads configuration values back as strings, sets, URIs, JSON,
 * colors, booleans and integers. Each getter looks up a single key and reads the value by the
 * Configuration's flags, such as parseLiquid, isJson, isColor or castValueAs. A missing key or a
 * mismatched type gives null, an empty value or a default. Only some getters render Liquid
 * templates; the rest read the raw value.
 */
package com.vallavel.alliance.data.models.configuration

import android.net.Uri
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.models.extras.AnalyticsTrackingEventLookup
import com.vallavel.alliance.data.models.extras.TrackingEventLookupMap
import com.vallavel.alliance.sys.extensions.splitToSet
import com.vallavel.alliance.sys.util.ColorParser
import com.vallavel.alliance.sys.util.LiquidUtil
import com.vallavel.alliance.sys.util.TrackingUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

/**
 * Component object.  Component Objects hold configurations and navigation
 * components available with Components.
 */
class Component {
    var id: String? = null
    var name: String? = null
    var trackingName: String? = null
    var webLink: String? = null
    var groupUuid: String? = null
    var analyticsLabels: String? = null
    var analyticsDetail: String? = null

    /**
     * Set from the model in box; AppStoreRelease finds components by this key, for example
     * "app_config".
     */
    var lookupKey : String = ""

    var navigations : Map<String, Navigation> = HashMap()
    var configurations : Map<String, Configuration> = HashMap()

    fun navigation (menuType: String) : Navigation? {
        return navigations[menuType]
    }

    fun hasTabs () : Boolean {
        return navigations.containsKey("tabs")
    }

    /**
     * When the configuration asks for Liquid, the value is rendered with a log tag built from
     * lookup key, config key and, if present, group uuid, e.g. "home title abc". Otherwise the raw
     * value is returned, and null comes back when the key is absent.
     */
    fun getStringConfiguration (key: String) : String? {
        val config = this.configurations[key]
        if (config != null) {
            var renderedString: String?
            if (config.parseLiquid()) {
                var logTags = this.lookupKey + " " + key
                if (this.groupUuid != null) {
                    logTags += " " + this.groupUuid
                }
                renderedString = LiquidUtil.render(config.value, configurationKey = logTags)
            } else {
                renderedString = config.value
            }
            return renderedString
        }
        return null
    }

    /**
     * Treats an empty rendered string the same as a missing key.
     */
    fun getStringConfigurationOrNull (key: String) : String? {
        return getStringConfiguration(key)?.takeIf { it.isNotEmpty() }
    }

    fun getStringConfigurationNonNull (key: String) : String {
        return getStringConfiguration(key) ?: ""
    }

    /**
     * Splits the raw value on the delimiter, "|" by default, without Liquid rendering; returns
     * null for a missing key or a null value.
     */
    fun getSetConfigurationWithDelimiter(key: String, delimiter: String = "|"): Set<String>? {
        return this.configurations[key]?.value?.splitToSet(delimiter)
    }

    /**
     * An absent or empty value skips parsing, and an exception from Uri.parse is logged; both
     * cases return null. The raw value is used without Liquid rendering.
     */
    fun getUriConfigurationOrNull (key: String) : Uri? {
        var uri: Uri? = null
        if (!this.configurations[key]?.value.isNullOrEmpty()) {
            try {
                uri = Uri.parse(this.configurations[key]?.value)
            } catch (e: Exception) {
                Timber.v("Invalid uri from component " + lookupKey + " with key " + key)
            }
        }
        return uri
    }

    /**
     * A missing key, a configuration not flagged as JSON, or malformed JSON all give an empty
     * array, so callers never receive null. No Liquid rendering happens here.
     */
    fun getJsonArrayConfiguration (key: String) : JSONArray {
        val config = this.configurations[key]
        if (config != null && config.isJson) {
            return try {
                JSONArray(config.value)
            } catch (e: JSONException) {
                JSONArray()
            }
        }
        return JSONArray()
    }

    /**
     * Renders Liquid first when needed, then lets Gson map the text onto clazz; any exception
     * leaves the result null.
     */
    fun <T> getJsonConfiguration (key: String, clazz: Class<T>) : T? {
        var value : T? = null
        val config = this.configurations[key]
        if (config != null && config.isJson) {
            try {
                value = Gson().fromJson(LiquidUtil.renderIfNeeded(config.value), clazz)
            } catch (e: Exception) {
                // unparseable JSON yields null
            }
        }
        return value
    }

    fun getMapConfigurationForTracking(key: String): MutableMap<String, TrackingEventLookupMap>? {
        // Passes the raw value, which may be null, to TrackingUtils and returns the lookup map as
        // a new mutable map.
        return TrackingUtils.getTrackingEventLookupMap(configurations[key]?.value).toMutableMap()
    }

    fun getConfigurationForTracking(key: String, renderLiquid : Boolean = true): AnalyticsTrackingEventLookup? {
        return TrackingUtils.getAnalyticsTrackingEventLookup(configurations[key]?.value, renderLiquid)
    }

    fun getColorConfiguration (key: String) : Int? {
        val config = this.configurations[key]
        if (config != null) {
            // Requires both the isColor flag and ColorParser accepting the string before returning
            // the precomputed colorValue.
            if (config.isColor && ColorParser.canHandleColorString(config.value)) {
                return config.colorValue
            }
        }
        return null
    }

    fun getBooleanConfiguration (key: String, default: Boolean = false) : Boolean {
        val config = this.configurations[key]
        if (config != null) {
            // For a present key, the default is ignored: the result is true only if castValueAs is
            // "boolean" and the value is "1" or "true", in any case. For example, "boolean" with
            // the value "yes" gives false.
            return (config.castValueAs.equals("boolean", true)) && (config.value.equals("1", true) || config.value.equals("true", true))
        }
        return default
    }

    fun getIntegerConfiguration (key: String) : Int? {
        val config = this.configurations[key]
        if (config != null) {
            // A configuration cast as integer with a null value reads as 0; any other cast gives
            // null.
            return if (config.castValueAs.equals("integer", true)) (config.value ?: "0").toInt() else null
        }
        return null
    }

    fun getColorConfigurations () : MutableList<Configuration> {
        val colors : MutableList<Configuration> = mutableListOf()
        // Collects every configuration flagged isColor, in map iteration order, without the
        // ColorParser check that getColorConfiguration applies.
        configurations.map { map ->
            if (map.value.isColor) {
                colors.add(map.value)
            }
        }
        return colors
    }

    companion object {
        @JvmStatic
        fun box (componentModel: ComponentModel?) : Component? {
            return if (componentModel != null) {
                Component().apply {
                    this.id = "${componentModel.id}"
                    this.lookupKey = componentModel.lookup_key
                    this.name = componentModel.name
                    // A missing tracking name becomes "" instead of null.
                    this.trackingName = componentModel.tracking_name ?: ""
                    this.webLink = componentModel.web_link
                    this.groupUuid = componentModel.group_uuid
                    this.analyticsLabels = componentModel.analytics_labels
                    this.analyticsDetail = componentModel.analytics_detail
                    // Configurations whose box returns null are dropped; duplicate system names
                    // keep the last one.
                    this.configurations = componentModel.configurations.mapNotNull {
                        Configuration.box(it)
                    }.associateBy { it.systemName }.toMutableMap()
                    // Keyed by navigationType, which navigation(menuType) and hasTabs ("tabs")
                    // look up.
                    this.navigations = componentModel.navigations.mapNotNull {
                        Navigation.box(it)
                    }.associateBy { it.navigationType }
                }
            } else {
                null
            }
        }
    }
}
