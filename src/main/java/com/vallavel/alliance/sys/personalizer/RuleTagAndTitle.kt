/*
 * Pairs a passing rule's "rule_{id}" tag with that rule's title, as built by
 * RulesEngine.generateRuleTagsAndTitles.
 */
package com.vallavel.alliance.sys.personalizer

data class RuleTagAndTitle(
    val tag: String,
    val title: String
)
