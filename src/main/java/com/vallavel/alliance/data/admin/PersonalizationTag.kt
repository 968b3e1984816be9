package com.vallavel.alliance.data.admin

/**
 * A tag the user earns from a personalization rule that holds for them, with the rule's title.
 */
data class PersonalizationTag(
    val title: String,
    val tag: String,
)
