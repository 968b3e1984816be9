package com.vallavel.alliance.data.admin

import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Top-level task that determines whether to load release + persona
 * data for the current date or attempt a published-at date rollover.
 *
 * Flow:
 * 1. If the published-at date has **not** changed, attempt to load the
 *    current release and persona via [releaseAndPersonaUnchangedResult].
 *    - On success → callback with `(false, release, persona)`.
 *    - On failure → purge the current date's cache, revert the current
 *      date to the previous known good date and callback with empty objects.
 * 2. If the published-at date **has** changed, attempt a full release +
 *    persona date rollover via [releaseAndPersonaResultTask].
 *    - On success → callback with `(dateChangeSuccess, release, persona)`.
 *    - On failure → callback with `(false, empty, empty)`.
 *
 * @param callback Invoked with `(dateChangeSuccess, release, persona)`.
 *
 * @see releaseAndPersonaUnchangedResult
 * @see releaseAndPersonaResultTask
 * @see AdminDataProvider.hasPublishedAtChanged
 * @see AdminDataProvider.cacheResolver
 */
suspend fun CoroutineScope.releaseAndCurrentPersonaTask(
    callback: (Boolean, AppStoreRelease, Persona) -> Unit,
) {
    // no date change, so load the release and persona for the current published at
    // on failure, empty objects are returned
    if (!AdminDataProvider.hasPublishedAtChanged()) {
        // An await straight after async runs the load in a child coroutine and suspends here until
        // it finishes.
        val taskResult = async { releaseAndPersonaUnchangedResult() }
        val result = taskResult.await()
        if (result.first) { // first callback argument is whether we had a date change or not. in this flow no date change has occurred.
            callback.invoke(false, result.second, result.third)
        } else {
            // purge, revert date, callback default values
            AdminDataProvider.cacheResolver.purgeCacheForCacheKey(AdminDataProvider.mCurrentPublishedAt)
            // This path makes no retry; the revert only affects later reads of
            // mCurrentPublishedAt.
            AdminDataProvider.mCurrentPublishedAt = AdminDataProvider.mPreviousKnownGoodPublishedAt
            callback.invoke(false, AppStoreRelease.getEmpty(), Persona.empty)
        }
    } else {
        // if we have a different published at date we attempt to do a full release and initial persona load
        val dateChangeRef = Ref.BooleanRef()
        val taskResult = async { releaseAndPersonaResultTask(dateChangeRef) }
        val result = taskResult.await()
        if (result.first) {
            // dateChangeRef is true only when the new date loaded; a successful fallback to the
            // previous date arrives here with false.
            callback.invoke(dateChangeRef.element, result.second, result.third)
        } else {
            // Both the new and the fallback dates failed, so empty placeholders are passed instead
            // of null.
            callback.invoke(false, AppStoreRelease.getEmpty(), Persona.empty)
        }
    }
}
