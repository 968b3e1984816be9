/*
 * Serializable menu pairing a numeric id with a nullable list of menu items.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class MenuModel (
    val id: Long,
    val menu_items: List<MenuItemModel>?
)
