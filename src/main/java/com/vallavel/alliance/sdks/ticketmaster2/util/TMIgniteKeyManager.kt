package com.vallavel.alliance.sdks.ticketmaster2.util

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.google.gson.Gson
import timber.log.Timber

/**
 * Handles Ignite Key/Configuration operations
 */
object TMIgniteKeyManager {

    /**
     * Checks if a saved Ignite configuration exists in preferences
     *
     * @return true if saved configuration exists, false otherwise
     */
    fun hasSavedIgniteConfiguration(): Boolean {
        // Both must hold: the key has to be present and also yield a non-null string. Presence of
        // the key alone does not count as a saved configuration.
        return PreferenceUtil.contains("Shared_Pref_Psdk_Saved_Instance") &&
                PreferenceUtil.getString("Shared_Pref_Psdk_Saved_Instance") != null
    }

    /**
     * Saves the current Ignite configuration to preferences
     *
     * @param config The configuration to save
     */
    fun saveCurrentIgniteConfiguration(config: TMIgniteConfiguration) {
        var igniteConfigurationJson: String? = null
        try {
            igniteConfigurationJson = Gson().toJson(config)
        } catch (e: Exception) {
            Timber.v("saveCurrentIgniteConfiguration ERROR - ${e.message}")
        }
        PreferenceUtil.put("Shared_Pref_Psdk_Saved_Instance", igniteConfigurationJson)
    }

    /**
     * Retrieves the current Ignite configuration from preferences
     *
     * @return The saved configuration, or null if none exists
     */
    fun getCurrentIgniteConfiguration(): TMIgniteConfiguration? {
        // Any failure to read the stored JSON into TMIgniteConfiguration returns null, exactly
        // like a missing entry. Callers cannot tell a corrupt entry from no entry.
        val igniteConfigurationJson = PreferenceUtil.getString("Shared_Pref_Psdk_Saved_Instance", null)
        return try {
            if (igniteConfigurationJson != null) {
                val savedConfig =
                    Gson().fromJson(igniteConfigurationJson, TMIgniteConfiguration::class.java)
                Timber.v("getCurrentIgniteConfiguration() - Loaded from saved configuration")
                savedConfig
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks if a persona has a new Ignite configuration that differs from the saved one
     *
     * @param persona The persona to check for new configuration
     * @return true if there's a new configuration, false otherwise
     */
    fun currentPersonaHasNewIgniteConfiguration(persona: Persona): Boolean {
        val tmIgniteComponent =
            persona.component("ticketmaster_ignite_persona_config")
        // Returns false when the persona has no ignite component or no consumer_api_key. Returns
        // true when nothing is saved, or the saved entry cannot be parsed, and a key is present.
        tmIgniteComponent?.let { component ->
            val incomingConsumerKey : String? =
                component.getStringConfiguration("consumer_api_key")
            incomingConsumerKey?.let {
                val currentIgniteConfig: TMIgniteConfiguration? = getCurrentIgniteConfiguration()
                return if (currentIgniteConfig != null) {
                    Timber.v("currentPersonaHasNewIgniteConfiguration(${persona.lookupKey}) - New? ${incomingConsumerKey != currentIgniteConfig.consumerKey}")
                    // Only the consumer key is compared. A change to display name, colour, ticket
                    // modules or partner tag alone is not reported as new.
                    incomingConsumerKey != currentIgniteConfig.consumerKey
                } else {
                    true
                }
            }
        }
        return false
    }

    /**
     * Creates a TMIgniteConfiguration from the given component using the configuration
     * found in the component or the default configuration of the environment
     *
     * @param component The component containing the configuration
     * @return A TMIgniteConfiguration created from the component
     */
    fun getIgniteConfigurationFromComponent(component: Component): TMIgniteConfiguration {
        // Values from the component win. The environment's ticketmasterParameters are used only
        // for keys the component does not supply.
        val consumerKey =
            component.getStringConfiguration("consumer_api_key")
                ?: CoreModule.env.ticketmasterParameters.consumerApiKey
        val displayName =
            component.getStringConfiguration("display_name")
                ?: CoreModule.env.ticketmasterParameters.displayName
        val brandingColor = ColorProvider.getColorForComponent(
            CoreModule.appContext,
            component,
            color = "branding_color"
        )
        // Split is literal, with no trimming or filtering. "a,b" gives ["a", "b"], "a, b" gives
        // ["a", " b"], and an empty string gives [""], not an empty list.
        val prebuiltTicketModules =
            component.getStringConfiguration("pre_built_ticket_modules")?.split(",")
                ?: listOf()
        // Falls back to "ticketmaster" when the component has no partner_tag.
        val partnerTag =
            component.getStringConfigurationOrNull(key = "partner_tag")
                ?: "ticketmaster"

        return TMIgniteConfiguration(
            consumerKey,
            displayName,
            brandingColor,
            prebuiltTicketModules,
            partnerTag
        )
    }
}
