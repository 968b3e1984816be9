package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A notification channel (push topic) of the app manifest. labels holds the display name per
 * language code.
 */
@Serializable
data class NotificationChannelModel(
    val id: Long,
    val provider_key: String? = null,
    val group_by_key: String? = null,
    val position: Int = 0,
    val labels: Map<String, String> = emptyMap(),
)
