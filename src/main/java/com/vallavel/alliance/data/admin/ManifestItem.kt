package com.vallavel.alliance.data.admin

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A feed listed in the app manifest (personalization rules or schedules): where to fetch it and
 * when it was published. file_lookup_key is set by the app to say which feed the item is.
 */
@Serializable
data class ManifestItem(
    @SerialName("lookup_key")
    @SerializedName("lookup_key")
    val lookupKey: String,
    var file_lookup_key: String? = null,
    val published_at_epoch: Long = 0L,
    val path: String = "",
)
