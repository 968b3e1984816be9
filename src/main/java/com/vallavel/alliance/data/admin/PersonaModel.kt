package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A persona (team or audience) as the admin server sends it. Property names are the JSON keys.
 * media_* codes and languages apply to media searches; when absent the persona's own team and
 * league codes are used.
 */
@Serializable
data class PersonaModel(
    val id: Long? = null,
    val lookup_key: String,
    val display_name: String? = null,
    val menu_label: String? = null,
    val persona_section_name: String? = null,
    val team_code: String? = null,
    val league_code: String? = null,
    val media_team_code: String? = null,
    val media_league_code: String? = null,
    val media_available_languages: List<String>? = null,
    val media_default_language: String? = null,
    val initial_deep_link: String? = null,
    val logo_url: String? = null,
    val logo_background_color: String? = null,
    val is_shown_in_menu: Boolean = false,
    val sort_order: Int = 0,
)
