/*
 * Serializable manifest with string-keyed releases defaulting to an empty map, and nullable
 * channels, rules and schedules.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AppManifestModel(
    val releases: Map<String, ReleaseModel> = emptyMap(),
    val notification_channels: List<NotificationChannelModel>?,
    val rules: ManifestItem?,
    val schedules: ManifestItem?,
)
