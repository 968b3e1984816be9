package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * One configuration value of a component. cast_value_as says how to read value (string, color,
 * json, ...); rules and schedules personalize it.
 */
@Serializable
data class ConfigurationModel(
    val system_name: String,
    val value: String? = null,
    val cast_value_as: String? = null,
    val options: List<String>? = null,
    val rules: List<AppliedRuleModel>? = null,
    val schedules: List<AppliedScheduleModel>? = null,
)
