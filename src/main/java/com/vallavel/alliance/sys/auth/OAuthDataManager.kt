package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.data.models.extras.MappingRule
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.auth.data.OAuthResult
import com.vallavel.alliance.sys.auth.data.toMap
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.user.UserInfo
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.google.firebase.firestore.FieldValue

import java.util.Date

import kotlinx.serialization.json.Json

/**
 * Handles saving OAuth authentication data to both Firestore and local storage.
 *
 * Uses OAuthConfig.userAttributeMapping which can specify whether fields should be saved
 * to Firestore or local storage.
 */
object OAuthDataManager {

    /**
     * Saves OAuth authentication data to both Firestore and local storage.
     *
     * This method saves auth tokens (access_token, refresh_token, id_token) to local user data
     * and the provider metadata (logged_in, expires_at, scopes, last_updated) to Firestore.
     *
     * @param config The OAuth configuration
     * @param oauthResult The OAuth result data containing tokens and metadata
     * @param additionalFirestoreUpdates Optional additional key-value pairs to add to the Firestore update map.
     *                                   Keys can use dot notation for nested fields.
     */
    fun saveOAuthData(
        config: OAuthConfig,
        oauthResult: OAuthResult,
        additionalFirestoreUpdates: Map<String, Any?> = mapOf()
    ) {
        try {
            val firestoreUpdate = getProviderUpdateMap(config, oauthResult).toMutableMap()

            firestoreUpdate.putAll(additionalFirestoreUpdates)

            FirebaseFirestoreProvider.updateWithFieldPaths(firestoreUpdate)

            val localUserData = UserProvider.user.localUserData

            populateNestedMap(localUserData, "${config.provider}.access_token", oauthResult.accessToken)
            populateNestedMap(localUserData, "${config.provider}.refresh_token", oauthResult.refreshToken)
            populateNestedMap(localUserData, "${config.provider}.id_token", oauthResult.idToken)

            UserProvider.save()
            OAuthLogger.d("OAuth data saved for provider: ${config.provider}", "SAVE_OAUTH_DATA", "OAuthDataManager.kt")
        } catch (e: Exception) {
            OAuthLogger.e("Failed to save OAuth data for provider: ${config.provider}", "SAVE_OAUTH_DATA",
                "OAuthDataManager.kt", e)
        }
    }

    /**
     * Retrieves OAuth data for a specific provider.
     * Checks both Firestore and local UserData for provider data.
     *
     * @param config The OAuth configuration
     * @return The provider's data map, or null if not found
     */
    fun getOAuthData(config: OAuthConfig): Map<String, Any?>? {
        try {
            // First check Firestore for provider data
            val firestoreProviderData = UserProvider.firebaseUserData.getAsMap(config.provider)

            // Fallback to local UserData - this acts as a cache/fallback
            val localUserDataMap = UserProvider.localUserData.getAsMap(config.provider)

            // If neither has the provider data, return null
            if (firestoreProviderData.isEmpty() && localUserDataMap.isEmpty()) {
                return null
            }

            // Combine data from both sources, local values override Firestore values
            val combinedData = firestoreProviderData.toMutableMap()
            combinedData.putAll(localUserDataMap)

            return combinedData
        } catch (e: Exception) {
            OAuthLogger.e("Failed to retrieve OAuth data for provider: ${config.provider}",
                "GET_OAUTH_DATA",
                "OAuthDataManager.kt",
                e)
            return null
        }
    }

    /**
     * Checks if OAuth data exists for the given provider.
     *
     * @param config The OAuth configuration
     * @return true if data exists for the provider
     */
    fun hasOAuthData(config: OAuthConfig): Boolean {
        return getOAuthData(config) != null
    }

    /**
     * Clears OAuth data for a specific provider from both Firestore and local UserData.
     * Uses a single update that deletes the provider object.
     *
     * @param config The OAuth configuration for the provider
     * @param additionalFirestoreUpdates Optional additional key-value pairs to add to the batch update
     *                                   invoked by Callers.
     */
    fun clearOAuthData(
        config: OAuthConfig,
        additionalFirestoreUpdates: Map<String, Any?> = mapOf()
    ) {
        val firestoreUpdate = mutableMapOf<String, Any?>(config.provider to FieldValue.delete())
        val localUserData = UserProvider.user.localUserData
        val firestoreUserData =
            UserProvider.user.firebaseUserData

        try {
            config.userAttributeMapping?.let { mappingJson ->
                val rules = Json.decodeFromString<List<MappingRule>>(mappingJson)

                for (rule in rules) {
                    when (rule.storageLocation) {
                        "firestore" -> {
                            val relativePath = rule.userModelPath.removePrefix("user.")
                            if (relativePath.isNotEmpty()) {
                                firestoreUpdate[relativePath] = FieldValue.delete()
                                removeNestedKey(firestoreUserData, relativePath)
                            }
                        }
                        "local" -> {
                            val relativePath = rule.userModelPath.removePrefix("user.")
                            if (relativePath.isNotEmpty()) {
                                removeNestedKey(localUserData, relativePath)
                            }
                        }
                    }
                }

                // if this is a linking provider then remove its linked flag
                if (NBALinkingStatusParser.isNBAProvider(config.provider)) {
                    firestoreUpdate["${config.provider}.linked"] = FieldValue.delete()
                }
            }
        } catch (e: Exception) {
            OAuthLogger.e(
                "Failed to parse userAttributeMapping for provider: ${config.provider}",
                "CLEAR_OAUTH_DATA",
                "OAuthDataManager.kt",
                e
            )
            // still attempt provider-level clearing
        }

        // we always want to clear the provider object itself from both local and firestore user data
        firestoreUpdate.putAll(additionalFirestoreUpdates)
        UserProvider.localUserData.remove(config.provider)
        firestoreUserData.remove(config.provider) // this is done after so we can use userMapping
        // to find the right nested mapping in delete ops.

        try {
            FirebaseFirestoreProvider.updateWithFieldPaths(firestoreUpdate)
            UserProvider.save(true)
        } catch (e: Exception) {
            OAuthLogger.e(
                "Failed to clear OAuth data for provider: ${config.provider}",
                "CLEAR_OAUTH_DATA",
                "OAuthDataManager.kt",
                e
            )
        }

        OAuthLogger.d("OAuth data cleared for provider: ${config.provider}", "CLEAR_OAUTH_DATA", "OAuthDataManager.kt")
    }

    /**
     * Clears OAuth data for all given providers in a single batch.
     * Collects all mapping fields from all providers, deletes the provider objects themselves,
     * and applies one Firestore update.
     *
     * @param configs The set of OAuth configurations to clear
     * @param additionalFirestoreUpdates Optional additional key-value pairs to add to the batch update
     */
    fun clearOAuthData(
        configs: Set<OAuthConfig>,
        additionalFirestoreUpdates: Map<String, Any?> = mapOf()
    ) {
        val firestoreUpdate = mutableMapOf<String, Any?>()
        val localUserData = UserProvider.user.localUserData
        val firestoreUserData =
            UserProvider.user.firebaseUserData

        configs.forEach { config ->
            try {
                config.userAttributeMapping?.let { mappingJson ->
                    val rules = Json.decodeFromString<List<MappingRule>>(mappingJson)

                    for (rule in rules) {
                        when (rule.storageLocation) {
                            "firestore" -> {
                                val relativePath = rule.userModelPath.removePrefix("user.")
                                if (relativePath.isNotEmpty()) {
                                    firestoreUpdate[relativePath] = FieldValue.delete()
                                    removeNestedKey(firestoreUserData, relativePath)
                                }
                            }
                            "local" -> {
                                val relativePath = rule.userModelPath.removePrefix("user.")
                                if (relativePath.isNotEmpty()) {
                                    removeNestedKey(localUserData, relativePath)
                                }
                            }
                        }
                    }

                    // if this is a linking provider then remove its linked flag
                    if (NBALinkingStatusParser.isNBAProvider(config.provider)) {
                        firestoreUpdate["${config.provider}.linked"] = FieldValue.delete()
                    }
                }
            } catch (e: Exception) {
                OAuthLogger.e(
                    "There was an error parsing userAttributeMapping for provider: ${config.provider}",
                    "CLEAR_OAUTH_DATA",
                    "OAuthDataManager.kt",
                    e,
                    mapOf("provider" to config.provider)
                )
            }
        }

        // we always want to clear the provider objects themselves from both local and firestore user data
        // calling this at the end so callers can use userMapping to find the right nested mapping in delete ops.
        configs.forEach { config ->
            firestoreUpdate[config.provider] = FieldValue.delete()
            UserProvider.localUserData.remove(config.provider)
            firestoreUserData.remove(config.provider)
        }

        firestoreUpdate.putAll(additionalFirestoreUpdates)

        try {
            FirebaseFirestoreProvider.updateWithFieldPaths(firestoreUpdate)
            UserProvider.save(true)
            OAuthLogger.d("OAuth data cleared for all oauth providers", "CLEAR_OAUTH_DATA", "OAuthDataManager.kt")
        } catch (e: Exception) {
            OAuthLogger.e("Failed to clear OAuth data for all oauth providers",
                "CLEAR_OAUTH_DATA",
                "OAuthDataManager.kt",
                e)
        }
    }

    /**
     * Saves both OAuth tokens and user info to UserData
     * Applies:
     * 1. oauthConfig.userAttributeMapping for userInfo fields (provider objects)
     * 2. Direct population for OAuth tokens into local UserData
     *
     * @param config The OAuth configuration
     * @param oauthResult The OAuth tokens and metadata
     * @param userInfo The user information from the provider
     * @param additionalFirestoreUpdates Optional additional key-value pairs to add to the batch update
     *                                   Keys can use dot notation for nested fields.
     */
    fun saveOAuthDataWithUserInfo(
        config: OAuthConfig,
        oauthResult: OAuthResult,
        userInfo: UserInfo,
        additionalFirestoreUpdates: Map<String, Any?> = mapOf()
    ) {
        OAuthLogger.d(
            "OAuthDataManager.saveOAuthDataWithUserInfo called for provider: ${config.provider} " +
                    "with guid ${config.groupUuid}",
            "SAVE_OAUTH_DATA",
            "OAuthDataManager.kt",
            mapOf("provider" to config.provider)
        )

        val combinedData = oauthResult.toMap() + userInfo.extraData

        val firestoreUpdate =
            getProviderUpdateMap(config, oauthResult).toMutableMap().apply {
                // Set logged_in state at login time
                put(
                    UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string),
                    true
                )
            }
        firestoreUpdate.putAll(additionalFirestoreUpdates)

        saveOAuthDataWithMappings(config, combinedData, firestoreUpdate = firestoreUpdate)

        val localUserData = UserProvider.user.localUserData

        populateNestedMap(localUserData, "${config.provider}.access_token", oauthResult.accessToken)
        populateNestedMap(localUserData, "${config.provider}.refresh_token", oauthResult.refreshToken)
        populateNestedMap(localUserData, "${config.provider}.id_token", oauthResult.idToken)

        UserProvider.save(dispatchUpdate = true)

        OAuthLogger.d(
            "Combined OAuth + userInfo data saved successfully for provider: ${config.provider}",
            "SAVE_OAUTH_DATA",
            "OAuthDataManager.kt"
        )
    }

    /**
     * Saves UserInfo data using oauthConfig mappings
     * Since oauth tokens are already saved earlier in the flow, this only saves UserInfo -
     * that goes to provider object sends it to firestore
     *
     * @param config The OAuth configuration
     * @param userInfo The user information from the provider's userInfo endpoint
     */
    fun saveUserInfo(
        config: OAuthConfig,
        userInfo: UserInfo
    ) {
        OAuthLogger.d(
            "OAuthDataManager.saveUserInfo called for provider: ${config.provider}",
            "SAVE_USER_INFO",
            "OAuthDataManager.kt",
            mapOf("provider" to config.provider)
        )

        saveOAuthDataWithMappings(config, userInfo.extraData, firestoreUpdate = mutableMapOf())

        OAuthLogger.d(
            "UserInfo data saved successfully for provider: ${config.provider}",
            "SAVE_USER_INFO",
            "OAuthDataManager.kt",
            mapOf("provider" to config.provider)
        )
    }

    /**
     * Saves UserInfo data using oauthConfig mappings and waits for Firestore write to complete
     * Since oauth tokens are already saved earlier in the flow, only saves UserInfo
     *
     * @param config The OAuth configuration
     * @param userInfo The user information from the provider's userInfo endpoint
     * @return true once the data has been saved
     */
    suspend fun saveUserInfoAndWait(
        config: OAuthConfig,
        userInfo: UserInfo
    ): Boolean {
        OAuthLogger.d(
            "OAuthDataManager.saveUserInfo called for provider: ${config.provider}",
            "SAVE_USER_INFO",
            "OAuthDataManager.kt",
            mapOf("provider" to config.provider)
        )

        val combinedData = userInfo.extraData

        saveOAuthDataWithMappingsAndAwait(config, combinedData, firestoreUpdate = mutableMapOf())

        OAuthLogger.d(
            "UserInfo data saved successfully for provider: ${config.provider}",
            "SAVE_USER_INFO",
            "OAuthDataManager.kt",
            mapOf("provider" to config.provider)
        )

        return true
    }

    /**
     * Core save method that applies userAttributeMapping
     *
     * Simplified:
     * - Parses userAttributeMapping to route fields
     * - Saves OAuth tokens and provider data to UserData
     *
     * @param config The OAuth configuration
     * @param userInfoMap The data to save (OAuth tokens or UserInfo)
     * @param firestoreUpdate Optional Firestore update data for nested field paths
     */
    private fun saveOAuthDataWithMappings(
        config: OAuthConfig,
        userInfoMap: Map<String, Any?>,
        firestoreUpdate: MutableMap<String, Any?> = mutableMapOf()
    ) {
        parseUpdateData(config, userInfoMap, firestoreUpdate)
        if (firestoreUpdate.isNotEmpty()) {
            FirebaseFirestoreProvider.updateWithFieldPaths(firestoreUpdate)
        }

        UserProvider.save()
    }

    /**
     * Core save method that applies userAttributeMapping and waits for Firestore write
     * Uses suspending version to ensure write completes before returning
     *
     * Simplified:
     * - Parses userAttributeMapping to route fields
     * - Saves OAuth tokens and provider data to UserData
     * - Waits for Firestore update to complete
     *
     * @param config The OAuth configuration
     * @param userInfoMap The data to save (OAuth tokens or UserInfo)
     * @param firestoreUpdate Optional Firestore update data for nested field paths
     */
    private suspend fun saveOAuthDataWithMappingsAndAwait(
        config: OAuthConfig,
        userInfoMap: Map<String, Any?>,
        firestoreUpdate: MutableMap<String, Any?> = mutableMapOf()
    ) {
        parseUpdateData(
            config = config,
            userInfoMap = userInfoMap,
            firestoreUpdate = firestoreUpdate
        )
        if (firestoreUpdate.isNotEmpty()) {
            FirebaseFirestoreProvider.updateWithFieldPathsAndAwaitResult(firestoreUpdate)
        }

        UserProvider.save()
    }

    fun updateLinkingStatus(provider: String, linked: Boolean) {
        val updateMap = mapOf("$provider.linked" to linked)
        FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
        populateNestedMap(UserProvider.user.localUserData, "$provider.linked", linked)
        UserProvider.save()
    }

    /**
     * Persists a not-linked state for a provider in Firestore and local user data.
     * If the mirror provider is currently linked to this provider, its linked flag is removed as well.
     */
    fun persistNotLinkedOAuthLinkingState(provider: String, linkingMirrorProvider: String?) {
        val localUserData = UserProvider.user.localUserData

        val notLinkedUpdate = mutableMapOf<String, Any>("$provider.linked" to false)

        if (!linkingMirrorProvider.isNullOrBlank()) {
            val firestoreUserData = UserProvider.firebaseUserData
            val mirrorProviderFirestoreMap = firestoreUserData.getAsMap(linkingMirrorProvider)
            val mirrorProviderLocalMap = localUserData.getAsMap(linkingMirrorProvider)
            val firestoreLinkValue = mirrorProviderFirestoreMap["linked"]
            val localLinkValue = mirrorProviderLocalMap["linked"]
            val linkedProviderValue = firestoreLinkValue ?: localLinkValue

            if (linkedProviderValue is String && linkedProviderValue == provider) {
                notLinkedUpdate["$linkingMirrorProvider.linked"] = FieldValue.delete()
            }
        }

        FirebaseFirestoreProvider.updateWithFieldPaths(notLinkedUpdate)
        populateNestedMap(localUserData, "$provider.linked", false)

        if (!linkingMirrorProvider.isNullOrBlank() && notLinkedUpdate.containsKey("$linkingMirrorProvider.linked")) {
            removeNestedKey(localUserData, "$linkingMirrorProvider.linked")
        }

        UserProvider.save()
    }

    /**
     * Updates two providers in Firestore and local user data to linked state
     */
    fun updateLinkingPartners(providerA: String, providerB: String) {
        val updateMap = mapOf(
            "$providerA.linked" to providerB,
            "$providerB.linked" to providerA
        )
        FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
        // Populate nested structure so getAsMap(providerA) returns data
        val localUserData = UserProvider.user.localUserData
        populateNestedMap(localUserData, "$providerA.linked", providerB)
        populateNestedMap(localUserData, "$providerB.linked", providerA)
        UserProvider.save()
    }

    /**
     * Parses userAttributeMapping rules and extracts relevant values from userInfoMap.
     * For each rule, retrieves the value and writes it to the appropriate storage location
     * based on the rule's storageLocation setting ("firestore" or "local").
     *
     * @param userInfoMap Source data (userInfo or OAuth tokens)
     * @param config oauth configuration which contains a userAttributeMapping which drives how we parse
     * the data returned in userInfoMap
     * @param firestoreUpdate MutableMap to populate with Firestore updates
     */
    private fun parseUpdateData(config: OAuthConfig,
                                userInfoMap: Map<String, Any?>,
                                firestoreUpdate: MutableMap<String, Any?> = mutableMapOf()) {
        try {
            val localUserData = UserProvider.user.localUserData

            config.userAttributeMapping?.let { mappingJson ->
                val rules = Json.decodeFromString<List<MappingRule>>(mappingJson)

                for (rule in rules) {
                    val value = userInfoMap[rule.userInfoPath]
                    if (value != null) {
                        when (rule.storageLocation) {
                            "firestore" -> {
                                val relativePath = rule.userModelPath.removePrefix("user.")
                                if (relativePath.isNotEmpty()) {
                                    firestoreUpdate[relativePath] = value
                                }
                            }
                            "local" -> {
                                val relativePath = rule.userModelPath.removePrefix("user.")
                                if (relativePath.isNotEmpty()) {
                                    populateNestedMap(localUserData, relativePath, value, false)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            OAuthLogger.e(
                "Failed to parse userAttributeMapping for provider: ${config.provider}",
                "SAVE_OAUTH_DATA",
                "OAuthDataManager.kt",
                e,
                mapOf("provider" to config.provider)
            )
        }
    }

    /**
     * Creates the provider object update map
     */
    private fun getProviderUpdateMap(
        config: OAuthConfig,
        oauthResult: OAuthResult
    ): MutableMap<String, Any?> {
        val provider = config.provider

        return mutableMapOf(
            "${provider}.logged_in" to true,
            "${provider}.expires_at" to oauthResult.expiresAt?.let { Date(it) },
            "${provider}.scopes" to oauthResult.scopes?.joinToString(" "),
            "${provider}.last_updated" to Date()
        )
    }

    /**
     * Populates a nested map structure from a dot-notation key path.
     *
     * @param map The map to populate
     * @param path Dot-notation path (e.g., "garmin.access_token")
     * @param value The value to set at the path
     * @param allowOverwritesWithNull Whether existing values may be overwritten with null
     */
    private fun populateNestedMap(
        map: MutableMap<String, Any?>,
        path: String,
        value: Any?,
        allowOverwritesWithNull: Boolean = false
    ) {
        val keys = path.split('.')
        var current: MutableMap<String, Any?>? = map

        for (key in keys.dropLast(1)) {
            current = current?.getOrPut(key) { mutableMapOf<String, Any?>() }
                as? MutableMap<String, Any?>
        }

        val lastKey = keys.lastOrNull()
        if (lastKey != null) {
            if (!allowOverwritesWithNull && current?.containsKey(lastKey) != false) {
                if (value != null) current?.set(lastKey, value)
            } else {
                current?.set(lastKey, value)
            }
        }
    }

    /**
     * Removes a nested key from a map using a dot-notation path.
     * The last segment is removed from the nested map if present.
     */
    private fun removeNestedKey(map: MutableMap<String, Any?>?, path: String) {
        val keys = path.split('.')
        var current: MutableMap<String, Any?>? = map

        for (key in keys.dropLast(1)) {
            current = current?.get(key) as? MutableMap<String, Any?>
            if (current == null) return
        }

        val lastKey = keys.lastOrNull() ?: return
        current?.remove(lastKey)
    }
}
