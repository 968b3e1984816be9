package com.vallavel.alliance.data.admin

import com.vallavel.alliance.data.admin.util.AdminDataLogger
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import kotlin.jvm.internal.Ref

/**
 * Attempts to load a new release and its initial persona for the
 * current published-at date.
 *
 * **On success:**
 * 1. Purges the cache associated with the *previous* known good
 *    published-at date.
 * 2. Persists the current date as the new known good.
 * 3. Sets [dateChangeSuccess] to `true`, signalling that a rollover
 *    just completed successfully.
 *
 * **On failure:**
 * 1. Purges the cache associated with the *current* (broken) date.
 * 2. Reverts [AdminDataProvider.mCurrentPublishedAt] to the
 *    previous known good date.
 * 3. Attempts one final fetch from the fallback date.
 * 4. Returns the fallback [Triple] regardless of that fetch's
 *    success so the caller can decide how to proceed.
 *
 * @param dateChangeSuccess Mutable reference later used by the caller
 *   to determine whether a successful date rollover occurred.
 * @return `Triple<Boolean, AppStoreRelease, Persona>` — success, release, persona.
 *
 * @see AdminDataProvider.loadReleaseAndPersonaForDate
 * @see AdminDataProvider.savePublishedAt
 * @see AdminDataProvider.mCurrentPublishedAt
 * @see AdminDataProvider.cacheResolver
 * @see AdminDataLogger
 */
internal suspend fun releaseAndPersonaResultTask(
    dateChangeSuccess: Ref.BooleanRef,
): Triple<Boolean, AppStoreRelease, Persona> {
    // Only this first attempt can set dateChangeSuccess; the fallback path leaves it untouched, so
    // the caller sees false even when the fallback load succeeds.
    val result = AdminDataProvider.loadReleaseAndPersonaForDate(AdminDataProvider.mCurrentPublishedAt)
    if (result.first) {
        AdminDataLogger.log(
            "Loading Release And Initial Persona",
            "Release + initial persona result was successful for new published at. Purging Old Cache If Exists",
            AdminDataProvider.mCurrentPublishedAt,
            null
        )
        // purge old cache keys
        AdminDataProvider.cacheResolver.purgeCacheForCacheKey(AdminDataProvider.mPreviousKnownGoodPublishedAt)
        // The date is saved only after a successful load, so a failed date is never persisted
        // here.
        AdminDataProvider.savePublishedAt(AdminDataProvider.mCurrentPublishedAt)
        dateChangeSuccess.element = true
    } else {
        AdminDataLogger.logError(
            "Loading Release And Initial Persona",
            "There was a failure pulling new data for a new published at. Attempting to revert to previous known good published at!",
            AdminDataProvider.mCurrentPublishedAt,
            null
        )
        // purge same cache keys if exists
        AdminDataProvider.cacheResolver.purgeCacheForCacheKey(AdminDataProvider.mCurrentPublishedAt)

        // attempt to reset and try again
        AdminDataProvider.mCurrentPublishedAt = AdminDataProvider.mPreviousKnownGoodPublishedAt
        // mCurrentPublishedAt was reverted just above, so after this call both fields name the
        // fallback date whatever the outcome.
        val retryResult = AdminDataProvider.loadReleaseAndPersonaForDate(AdminDataProvider.mPreviousKnownGoodPublishedAt)
        if (retryResult.first) {
            AdminDataLogger.log("Loading Release And Initial Persona", "Successfully reverted to previously known good cached data!", AdminDataProvider.mPreviousKnownGoodPublishedAt, null)
        } else {
            AdminDataLogger.logError("Loading Release And Initial Persona", "No Previously Good Cached Data. Returning and showing reload screen!", AdminDataProvider.mPreviousKnownGoodPublishedAt, null)
        }
        // The retry result is returned even on failure, so first is false only when both the new
        // and the fallback dates failed.
        return retryResult
    }
    return result
}
