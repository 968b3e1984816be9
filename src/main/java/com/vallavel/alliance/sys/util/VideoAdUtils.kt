/*
 * Fills cache-busting placeholders in a VAST ad URL, returning null for null input.
 */
package com.vallavel.alliance.sys.util

import org.apache.commons.lang3.StringUtils

object VideoAdUtils {

    fun getVastUrl(url: String?): String? {
        return url?.let {
            // Every "[timestamp]" and "{SingleUseRandomID}" becomes the current epoch
            // milliseconds, read separately for each.
            val urlWithTimeStamp = StringUtils.replace(url, "[timestamp]", System.currentTimeMillis().toString())
            urlWithTimeStamp?.let {
                if (it.contains("{SingleUseRandomID}")) {
                    urlWithTimeStamp.replace("{SingleUseRandomID}", System.currentTimeMillis().toString())
                } else {
                    urlWithTimeStamp
                }
            }
        }
    }
}
