package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * One release of the app manifest, keyed there by release id. published_at stamps its current
 * configuration; force_update asks older builds to update.
 */
@Serializable
data class ReleaseModel(
    val id: Long? = null,
    val status: String? = null,
    val published_at: String? = null,
    val force_update: Boolean = false,
)
