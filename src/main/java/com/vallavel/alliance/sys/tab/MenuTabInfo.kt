package com.vallavel.alliance.sys.tab

import kotlinx.serialization.Serializable

/** Where a menu tab's component sits in the menu; travels between screens as JSON. */
@Serializable
data class MenuTabInfo(
    val parentLookupKey: String? = null,
    val parentLookupGuid: String? = null,
    val componentLookupKey: String? = null,
    val customDeepLink: String? = null
) {
    /** The tab's place among the menu's tabs. */
    var position: Int = 0
}
