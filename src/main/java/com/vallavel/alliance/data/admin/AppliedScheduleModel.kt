package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A personalization schedule applied to a configuration or menu item.
 */
@Serializable
data class AppliedScheduleModel(
    val id: Long,
    val name: String,
)
