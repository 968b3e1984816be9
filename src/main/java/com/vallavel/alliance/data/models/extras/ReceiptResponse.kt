/*
 * Holds the answer to a posted receipt; data defaults to an empty Data.
 */
package com.vallavel.alliance.data.models.extras

import java.util.Date

/**
 * The SSO provider's answer to a posted receipt. On success data carries the user's access tags
 * and when they should next be reloaded.
 */
data class ReceiptResponse(
    val success: Boolean,
    val data: Data = Data()
) {
    /**
     * Both fields are null when the answer carries no tags.
     */
    data class Data(
        val updateAccessTagsAt: Date? = null,
        val accessTags: List<String>? = null
    )
}
