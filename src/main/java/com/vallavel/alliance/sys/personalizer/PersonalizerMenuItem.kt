/*
 * Describes one menu entry with its display data, its optional rule and schedule references, and
 * its nested child entries.
 */
package com.vallavel.alliance.sys.personalizer

/**
 * Each instance gets its own new empty subMenuItems list unless a list is passed in.
 */
data class PersonalizerMenuItem (
        val id: Int,
        val lookupKey: String,
        val label: String,
        val deepLink: String,
        val iconIdentifier: String,
        val iconIsLarge: Boolean,
        val position: Int,
        var isHidden: Boolean,
        val rules: List<PersonalizationRuleRef>? = null,
        val schedules: List<PersonalizationScheduleRef>? = null,
        val subMenuItems: MutableList<PersonalizerMenuItem> = mutableListOf()
        )
