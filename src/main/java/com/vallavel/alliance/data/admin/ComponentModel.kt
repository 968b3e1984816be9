package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A CMS component as the admin server sends it. Property names are the JSON keys.
 */
@Serializable
data class ComponentModel(
    val id: Long? = null,
    val lookup_key: String,
    val name: String? = null,
    val tracking_name: String? = null,
    val web_link: String? = null,
    val group_uuid: String? = null,
    val analytics_labels: String? = null,
    val analytics_detail: String? = null,
    val configurations: List<ConfigurationModel> = emptyList(),
    val navigations: List<NavigationModel> = emptyList(),
)
