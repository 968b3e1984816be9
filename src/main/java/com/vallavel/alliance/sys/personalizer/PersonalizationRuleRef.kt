package com.vallavel.alliance.sys.personalizer

/**
 * Reference to a personalization rule with its precedence (position) and action.
 *
 * Rules with a lower position are evaluated first; evaluation stops at the first matching rule.
 */
data class PersonalizationRuleRef(
    val id: String,
    val name: String,
    val position: Int,
    val negateRule: Boolean,
    val action: Map<String, Any>
)
