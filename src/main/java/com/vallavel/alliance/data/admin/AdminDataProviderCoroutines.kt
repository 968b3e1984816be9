/*
 * Suspending steps run by AdminDataProvider's loads: the manifest update check, the release load,
 * and the persona fetches through the shared network loader. These steps share state through
 * AdminDataProvider.mCurrentPublishedAt, which the update check advances and the unchanged-release
 * path reads.
 */
package com.vallavel.alliance.data.admin

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.data.admin.util.AdminDataHelper
import com.vallavel.alliance.data.admin.util.AdminDataLogger
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData

/**
 * Update check behind AdminDataProvider.loadAppManifest: fetches the manifest, loads its rules and
 * schedules when they changed, and tells the caller whether this build's release was published
 * anew and whether the manifest asks for a forced update. A newer stamp becomes mCurrentPublishedAt, so the following
 * release load sees the change; it is saved only once that load succeeds.
 */
internal suspend fun loadAppManifestCoroutine(callback: (ConfigurationUpdateData) -> Unit) {
    val manifest = appManifestFetch()
    // When the manifest fetch fails, the caller hears of no change and gets the stamp already
    // held.
    if (manifest == null) {
        callback(ConfigurationUpdateData(false, AdminDataProvider.mCurrentPublishedAt))
        return
    }
    // Manifest items are handled before the release check, so they are processed even when the
    // release is unchanged.
    AdminDataProvider.loadManifestItemsIfNeeded(manifest)
    val publishedAt = manifest.releases[CoreModule.env.buildParameters.releaseId]?.published_at
    // Example: with stamp A held, a manifest stamp B gives changed true. A manifest stamp A, or no
    // entry for this release id, gives false and leaves the held stamp alone.
    val changed = publishedAt != null && publishedAt != AdminDataProvider.mCurrentPublishedAt
    if (changed) {
        AdminDataLogger.log("Config Update Check", "New published at $publishedAt", AdminDataProvider.mCurrentPublishedAt)
        // changed implies publishedAt is non-null, so the !! cannot throw here.
        AdminDataProvider.mCurrentPublishedAt = publishedAt!!
    }
    callback(
        ConfigurationUpdateData(
            changed,
            publishedAt ?: AdminDataProvider.mCurrentPublishedAt,
            AdminDataHelper.shouldForceUpdate(manifest)
        )
    )
}

/** Release load behind AdminDataProvider.loadRelease; an empty release on failure. */
internal suspend fun loadReleaseCoroutine(callback: (AppStoreRelease) -> Unit) {
    // Only the release half of releaseResultTask's pair is passed on.
    callback(releaseResultTask().second)
}

/** Release and current persona for the unchanged published at (see releaseAndCurrentPersonaTask). */
internal suspend fun releaseAndPersonaUnchangedResult(): Triple<Boolean, AppStoreRelease, Persona> =
    AdminDataProvider.loadReleaseAndPersonaForDate(AdminDataProvider.mCurrentPublishedAt)

/** The persona's info from the admin server (the loader caches it); null on failure. */
internal suspend fun personaModel(personaLookupKey: String): PersonaModel? =
    AdminDataProvider.getOrCreateNetworkLoader().loadPersonaInfo(personaLookupKey)

/** The persona's components from the admin server; null on failure. */
internal suspend fun personaComponents(personaLookupKey: String): List<ComponentModel>? =
    AdminDataProvider.getOrCreateNetworkLoader().loadPersonaComponents(personaLookupKey)

/** The persona's menu from the admin server; null on failure. */
internal suspend fun personaMenu(personaLookupKey: String): MenuModel? =
    AdminDataProvider.getOrCreateNetworkLoader().loadPersonaMenu(personaLookupKey)
