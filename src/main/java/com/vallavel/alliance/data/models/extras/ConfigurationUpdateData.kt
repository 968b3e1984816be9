package com.vallavel.alliance.data.models.extras

/**
 * Result of the manifest update check: whether a newer configuration is published, and its
 * published-at stamp, and whether this build must be updated before the app goes on.
 */
data class ConfigurationUpdateData(
    val shouldUpdateConfig: Boolean,
    val lastUpdatedString: String,
    val shouldForceAppUpdate: Boolean = false
)
