package com.vallavel.alliance.components.favoritepersona

import com.google.gson.annotations.SerializedName

/**
 * One tab of the favorite persona selector, read from the component's persona_grouping_json: the
 * tab title and the persona property and value that pick the tab's personas.
 */
data class PersonaSelectorPersona(
    @SerializedName("persona_section_name")
    val personaSectionName: String? = null,
    @SerializedName("persona_filter_property")
    val personaFilterProperty: String? = null,
    @SerializedName("persona_filter_value")
    val personaFilterValue: String? = null
)
