/*
 * Turns two callback-based loads into suspending calls with suspendCoroutine, then calls the
 * caller's callback on the resumed coroutine instead of on the thread that answered.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspending loads behind AppPersonaProvider.getAppAndPersona and loadPersonaData: each waits for
 * the provider's asynchronous load (answered on an IO thread) and then hands the result to the
 * caller's callback, so the caller's runBlocking returns only once the data is there.
 */
internal suspend fun fetchAppAndPersona(
    forceReload: Boolean,
    callback: (appStoreRelease: AppStoreRelease, persona: Persona) -> Unit
) {
    // The coroutine suspends until the provider's callback resumes it, and the callback's first
    // argument is ignored. A continuation resumes only once, so a second invocation of that
    // callback would throw.
    val (release, persona) = suspendCoroutine { continuation ->
        AppPersonaProvider.getAppAndPersonaForBackgroundUpdate(forceReload) { _, release, persona ->
            continuation.resume(Pair(release, persona))
        }
    }
    callback(release, persona)
}

internal suspend fun fetchPersona(lookupKey: String, callback: (persona: Persona) -> Unit) {
    // The persona passed to resume is exactly the value later handed to callback.
    val persona = suspendCoroutine { continuation ->
        AdminDataProvider.loadPersonaAsync(lookupKey) { continuation.resume(it) }
    }
    callback(persona)
}
