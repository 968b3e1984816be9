package com.vallavel.alliance.data.admin

/**
 * Fetches the app manifest through the admin data network loader.
 *
 * @return The loaded [AppManifestModel]
 *
 * @see AppManifestModel
 */
internal suspend fun appManifestFetch(): AppManifestModel? {
    // The loader is created on first use and then shared; any exception from the load reaches the
    // caller.
    return AdminDataProvider.getOrCreateNetworkLoader().loadAppManifest()
}
