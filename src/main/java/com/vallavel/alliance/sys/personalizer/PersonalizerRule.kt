package com.vallavel.alliance.sys.personalizer

/**
 * id is the SDK rule id as a string. Conditions keep source order.
 */
internal data class PersonalizerRule(
    val id: String,
    val title: String,
    val conditions: List<PersonalizerCondition>,
)
