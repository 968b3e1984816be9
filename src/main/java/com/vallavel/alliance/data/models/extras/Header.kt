package com.vallavel.alliance.data.models.extras

/**
 * A section header row of a content list. The color arguments are color keys looked up through
 * ColorProvider, so a persona can restyle the header.
 */
data class Header(
    val title: String,
    val textColor: String? = null,
    val backgroundColor: String? = null
)
