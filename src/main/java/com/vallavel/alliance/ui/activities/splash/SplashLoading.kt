package com.vallavel.alliance.ui.activities.splash

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Persona
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Loads the release and current persona off the main thread (reloaded from the server when force
 * or the view model's forceLoadAll is set) and posts the persona to the view model's
 * loadedPersona. A failed load posts the empty persona, which the splash routes to recovery.
 */
suspend fun loadPersonaAndReleaseSuspend(force: Boolean, viewModel: SplashViewModel) {
    val persona: Persona = withContext(Dispatchers.IO) {
        try {
            var loaded: Persona = Persona.empty
            AppPersonaProvider.getAppAndPersona(force || viewModel.forceLoadAll) { _, persona ->
                loaded = persona
            }
            loaded
        } catch (e: Exception) {
            Timber.w(e, "Failed to load release and persona")
            Persona.empty
        }
    }
    viewModel.loadedPersona.postValue(persona)
}
