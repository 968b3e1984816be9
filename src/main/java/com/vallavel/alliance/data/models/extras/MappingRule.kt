/*
 * kotlinx.serialization rule, read from snake_case keys, that links a user model path and a user
 * info path to a storage location.
 */
package com.vallavel.alliance.data.models.extras

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MappingRule(
    @SerialName("user_model_path")
    val userModelPath: String,
    @SerialName("user_info_path")
    val userInfoPath: String,
    @SerialName("storage_location")
    val storageLocation: String
)
