package com.vallavel.alliance.sys.util

import com.vallavel.alliance.sys.extensions.humanizeFBTag
import java.net.URLEncoder

object FirebaseTagHelper {

    /**
     * Humanizes a list of Firebase tags to a comma separated String of tag names.
     * Tags are expected to have the format: "namespace/tag-name"
     *
     * @return A String of the comma delimited tags with their "namespace/" stripped off.
     */
    fun humanizeListOfFBTagsToString(tags: List<String>?, isURLEncoded: Boolean = false) : String {
        // A null list gives "". Encoding applies to the joined string, so the commas become "%2C"
        // and spaces become "+".
        var tagsForDisplay = tags?.joinToString (",") { it.humanizeFBTag() } ?: ""
        if (isURLEncoded) tagsForDisplay = URLEncoder.encode(tagsForDisplay, "UTF-8")
        return tagsForDisplay
    }

    /**
     * Humanizes a list of Firebase tags to a comma separated list of tag names.
     * Tags are expected to have the format: "namespace/tag-name"
     *
     * @return A String list of the comma delimited tags with each one having their "namespace/" stripped off.
     */
    fun humanizeListOfFBTagsToList(tags: List<String>?, isURLEncoded: Boolean = false) : List<String> {
        // Each tag is encoded on its own, so the list items keep no separators. A null list gives
        // an empty list.
        return if (isURLEncoded) {
            tags?.map { it.humanizeFBTag() }?.map {
                URLEncoder.encode(it, "UTF-8")
            } ?: listOf()
        } else {
            tags?.map { it.humanizeFBTag() } ?: listOf()
        }
    }
}
