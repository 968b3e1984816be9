package com.vallavel.alliance.data.admin

import com.vallavel.alliance.data.models.configuration.Persona
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads and assembles a complete [Persona] from the app store.
 *
 * Three sources of data are fetched one after another:
 * - **Persona model**  – [personaModel]
 * - **Components**     – [personaComponents]
 * - **Menu**           – [personaMenu]
 *
 * If [AdminDataProvider.shouldPersonalize] returns true, personalization
 * is applied to the components and menu before returning.
 *
 * If **any** of the three results is `null`, the callback receives `null`.
 *
 * @param callback Invoked with the assembled [Persona], or `null` on failure.
 * @param personaLookupKey The key identifying which persona to load.
 *
 * @see Persona.box
 * @see personaModel
 * @see personaComponents
 * @see personaMenu
 * @see AdminDataProvider.personalizeComponents
 * @see AdminDataProvider.personalizeMenu
 */
suspend fun CoroutineScope.personaLoadTask(
    callback: (Persona?) -> Unit,
    personaLookupKey: String,
) {
    // Each await finishes before the next async starts, so the three loads run one after another,
    // not in parallel.
    val personaTask = async { personaModel(personaLookupKey) }
    val model = personaTask.await()
    val componentsTask = async { personaComponents(personaLookupKey) }
    val components = componentsTask.await()
    val menuTask = async { personaMenu(personaLookupKey) }
    val menu = menuTask.await()

    // Both the flag and a non-null context are needed; otherwise the raw components and menu pass
    // through unchanged.
    val debugContext = if (AdminDataProvider.shouldPersonalize()) AdminDataProvider.getPersonalizationContext() else null
    val personalizedComponentList = if (debugContext != null) {
        AdminDataProvider.personalizeComponents(components, debugContext)
    } else {
        components
    }
    val personalizedMenu = if (debugContext != null) {
        AdminDataProvider.personalizeMenu(menu, debugContext)
    } else {
        menu
    }

    // The null check uses the unpersonalized values; the callback runs exactly once on either
    // branch.
    if (model != null && components != null && menu != null) {
        val finalPersona = Persona.box(model, personalizedComponentList, personalizedMenu)
        callback.invoke(finalPersona)
    } else {
        callback.invoke(null)
    }
}
