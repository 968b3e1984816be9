/*
 * Holds a personalization rule's string id, title and its ordered conditions.
 */
package com.vallavel.alliance.sys.personalizer

data class PersonalizerRule(
    val id: String,
    val title: String,
    val conditions: List<PersonalizerCondition>,
)
