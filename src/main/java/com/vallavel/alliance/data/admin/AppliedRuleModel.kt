package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A personalization rule applied to a configuration or menu item. When the rule holds (or fails,
 * with negate_rule), action sets the item's hidden flag and/or value. Lower positions go first.
 */
@Serializable
data class AppliedRuleModel(
    val id: Long,
    val name: String,
    val position: Int = 0,
    val negate_rule: Boolean = false,
    val action: AppliedRuleActionModel = AppliedRuleActionModel(),
)

/**
 * What an applied rule changes; a null field is left as it is.
 */
@Serializable
data class AppliedRuleActionModel(
    val is_hidden: Boolean? = null,
    val value: String? = null,
)
