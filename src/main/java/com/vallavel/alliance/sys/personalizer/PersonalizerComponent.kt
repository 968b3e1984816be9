package com.vallavel.alliance.sys.personalizer

/**
 * Personalizer component container.
 */
data class PersonalizerComponent(
    val lookupKey: String,
    val groupUuid: String? = null,
    val name: String,
    val configurations: List<PersonalizerConfiguration>,
    val navigations: List<PersonalizerNavigation>
)
