/*
 * Holds one navigation's type and its mutable list of personalizer menu items.
 */
package com.vallavel.alliance.sys.personalizer

data class PersonalizerNavigation(
    val type: String,
    val menuItems: MutableList<PersonalizerMenuItem>,
)
