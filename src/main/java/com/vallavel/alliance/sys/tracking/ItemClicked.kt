/*
 * Records a click on a named item, with one optional analytics label.
 */
package com.vallavel.alliance.sys.tracking

data class ItemClicked(
    val name: String?,
    val analyticsLabel1: String? = null
) : PersonaAssociatedEvent()
