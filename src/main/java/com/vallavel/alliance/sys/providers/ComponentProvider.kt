/*
 * Finds configuration components by lookup key and/or guid in the current persona and the app
 * store release. The combined lookups try the persona first and fall back to the release. The
 * release- and persona- prefixed methods search only the one source. A null key or guid returns
 * null without searching.
 */
package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

object ComponentProvider {

    fun component(key: String?, guid: String? = null): Component? {
        if (key == null) {
            return null
        }
        if (guid != null) {
            // When a guid is given, both key and guid must match; there is no fallback to a
            // key-only match.
            return componentWithGuid(key, guid)
        }
        // A persona component hides a release component with the same key.
        return AppPersonaProvider.currentPersona.component(key) ?: AppPersonaProvider.appStoreRelease.component(key)
    }

    fun componentByGuid(guid: String?): Component? {
        if (guid == null) {
            return null
        }
        return AppPersonaProvider.currentPersona.componentByGuid(guid)
            ?: AppPersonaProvider.appStoreRelease.componentByGuid(guid)
    }

    private fun componentWithGuid(key: String, guid: String?): Component? {
        if (guid == null) {
            return null
        }

        return AppPersonaProvider.currentPersona.componentByKeyAndId(
            key,
            guid
        ) ?: AppPersonaProvider.appStoreRelease.componentByKeyAndId(key, guid)
    }


    fun releaseComponentByGuid(guid: String?): Component? {
        if (guid == null) {
            return null
        }
        return AppPersonaProvider.appStoreRelease.componentByGuid(guid)
    }

    fun personaComponentByGuid(guid: String?): Component? {
        if (guid == null) {
            return null
        }
        return AppPersonaProvider.currentPersona.componentByGuid(guid)
    }

    fun releaseComponent(key: String?): Component? {
        if (key == null) {
            return null
        }
        return AppPersonaProvider.appStoreRelease.component(key)
    }

    fun personaComponent(key: String?): Component? {
        if (key == null) {
            return null
        }
        return AppPersonaProvider.currentPersona.component(key)
    }

    fun allComponentsWith(lookupKey: String): List<Component> {
        val mutableComponents = mutableListOf<Component>()
        // Persona matches come before release matches. A component present in both appears twice,
        // and no match gives an empty list.
        mutableComponents.addAll(AppPersonaProvider.currentPersona.components.filter { it.lookupKey == lookupKey })
        mutableComponents.addAll(AppPersonaProvider.appStoreRelease.components.filter { it.lookupKey == lookupKey })
        return mutableComponents
    }
}
