/*
 * Serializable menu entry whose snake_case property names double as the serialized field names.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * The sub_menu_items list nests this same type, so entries form a tree of arbitrary depth.
 */
@Serializable
data class MenuItemModel(
    val id: Int,
    val lookup_key: String?,
    val operating_system_id: Int?,
    val label: String?,
    val deep_link: String?,
    val icon_identifier: String?,
    val icon_is_large: Boolean,
    val position: Int,
    val is_hidden: Boolean,
    val sub_menu_items: List<MenuItemModel>?,
    val rules: List<AppliedRuleModel>?,
    val schedules: List<AppliedScheduleModel>?,
)
