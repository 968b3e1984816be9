/*
 * Holds one configuration entry copied from a ConfigurationModel by box, and exposes its raw
 * string value read as a long, a color or option flags, according to castValueAs and the options
 * list.
 */
package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.sys.util.ColorParser

class Configuration {
    var id: String? = null
    var systemName: String = ""
    var options: List<String> = emptyList()
    var castValueAs: String = ""
    var value: String? = null

    /**
     * A null value yields null; a non-numeric value falls back to 0L.
     */
    val longValue: Long?
        get() = try {
            value?.toLong()
        } catch (nfe: NumberFormatException) {
            // Decimal text also lands here, because toLong accepts only whole numbers: "12.5"
            // gives 0L, while "42" gives 42.
            0L
        }

    val isColor: Boolean
        get() = castValueAs == "color"

    val isJson: Boolean
        get() = castValueAs == "json"

    val colorValue: Int
        get() = ColorParser.parseColorString(value)

    fun parseLiquid(): Boolean = options.contains( "parse_liquid")

    fun parseMarkdown(): Boolean = options.contains( "parse_markdown")

    companion object {
        @JvmStatic
        fun box(configuration: ConfigurationModel?): Configuration? {
            if (configuration == null) {
                return null
            }
            return Configuration().apply {
                systemName = configuration.system_name
                value = configuration.value
                // A missing cast type becomes "string", so isColor and isJson are both false for
                // that entry.
                castValueAs = configuration.cast_value_as ?: "string"
                options = configuration.options ?: emptyList()
            }
        }
    }
}
