package com.vallavel.alliance.data.admin

import com.vallavel.alliance.data.models.configuration.AppStoreRelease

/**
 * Convenience wrapper that calls [AdminDataProvider.loadAppRelease] with the
 * current published-at date.
 *
 * Produces a `(success, AppStoreRelease)` pair.
 *
 * @return `Pair<Boolean, AppStoreRelease>` — success flag and the loaded release.
 *
 * @see AdminDataProvider.loadAppRelease
 */
internal suspend fun releaseResultTask(): Pair<Boolean, AppStoreRelease> {
    // mCurrentPublishedAt is read at call time, so a revert made beforehand changes which release
    // is loaded.
    return AdminDataProvider.loadAppRelease(AdminDataProvider.mCurrentPublishedAt)
}
