/*
 * Names the manifest's extra feeds and the file lookup key each one is stored under.
 */
package com.vallavel.alliance.data.constants

/**
 * The admin manifest's extra files besides the release: value is the file lookup key each is
 * loaded, cached and checksummed under (the manifest's own field names).
 */
enum class AdminManifest(val value: String) {
    RULES("rules"),
    SCHEDULES("schedules"),
}
