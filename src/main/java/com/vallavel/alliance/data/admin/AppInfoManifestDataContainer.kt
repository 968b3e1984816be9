package com.vallavel.alliance.data.admin

/**
 * The personalization feeds of the current app manifest.
 */
data class AppInfoManifestDataContainer(
    val personalizationRules: PersonalizationRulesModel = PersonalizationRulesModel(),
    val personalizationSchedules: PersonalizationScheduleModel = PersonalizationScheduleModel(),
)
