/*
 * Serializable navigation entry pairing a type string with a nullable list of menu items.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class NavigationModel(
    val type: String,
    val menu_items: List<MenuItemModel>?
)
