/*
 * Keeps the Rover SDK's user-info store in step with the app's current user. When constructed, it
 * registers an observer on UserProvider.observableUser. Each emitted User triggers
 * updateProviderAttributes, which writes name, email, favorite team and audiences, followed by a
 * bulk map of properties. That bulk map is either produced from a configured outbound mapping or
 * is the raw user and custom properties merged together. All writes go through
 * UserInfoInterface.update, and a null value removes the key instead of storing null.
 */
package com.vallavel.alliance.sdks.rover.providers

import androidx.lifecycle.Observer
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.fromJSONToMapNotNull
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.interfaces.UserAttributeProvider
import com.vallavel.alliance.sys.providers.interfaces.UserMappable
import com.vallavel.alliance.sys.user.User
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.UserInfoInterface
import io.rover.sdk.core.platform.DeviceIdentificationInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoverUserAttributeProvider: UserAttributeProvider, UserMappable {

    /**
     * The observer ignores the emitted User and rereads everything from UserProvider. Because
     * observeForever has no lifecycle owner, it receives every change.
     */
    private val userObserver = Observer<User> { updateProviderAttributes() }

    init {
        // LiveData requires observeForever to be called on the main thread, hence the Main
        // dispatcher. Registration therefore happens asynchronously, shortly after construction
        // returns.
        CoreModule.applicationScope.launch(Dispatchers.Main) {
            UserProvider.observableUser.observeForever(userObserver)
        }
    }

    /**
     * Both a null value and an unavailable user-info service fall through to removeAttribute. For
     * example, setAttribute("email", null) deletes "email" instead of storing null.
     */
    override fun setAttribute(key: String, value: Any?) {
        if (value != null) {
            val userInfoService = Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)
            userInfoService?.let {
                it.update { userInfo ->
                    userInfo[key] = value
                }
            } ?: kotlin.run { removeAttribute(key) }
        } else removeAttribute(key)
    }

    /**
     * The value is wrapped in a one-entry map. For example, key "team", subKey "id" and value 5
     * store team = {"id": 5}, replacing any earlier map under "team".
     */
    private fun setAttributeWithHash(key: String, subKey: String = "", value: Any?) {
        if (value != null) {
            val userInfoService = Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)
            userInfoService?.let {
                it.update { userInfo ->
                    userInfo[key] = hashMapOf(subKey to value)
                }
            } ?: kotlin.run { removeAttribute(key) }
        } else removeAttribute(key)
    }

    /**
     * getValue throws when the key is absent. The exception is caught and an empty string is
     * returned. A present value is returned as its toString() form.
     */
    override fun getAttribute(key: String): Any? {
        return try {
            val userInfoService = Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)
            userInfoService?.currentUserInfo?.getValue(key).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns a new mutable copy of the entire current user info, or an empty map when Rover or
     * the service is unavailable.
     */
    override fun getAttributes(keys: List<String>): Map<String, Any?> {
        return Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)?.currentUserInfo?.toMutableMap() ?: emptyMap()
    }

    override fun clearAttributes() {
        Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)?.clear()
    }

    override fun removeAttribute(key: String) {
        Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)?.update { userInfo ->
            userInfo.remove(key)
        }
    }

    override fun removeAttributes(keys: List<String>) {
        keys.forEach { key ->
            removeAttribute(key)
        }
    }

    private fun getUserAttribute(attribute: String): String {
        return try {
            val userInfoService = Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)
            userInfoService?.currentUserInfo?.getValue(attribute).toString()
        } catch (e: Exception) {
            ""
        }
    }

    override fun getUUID(): String? {
        return Rover.failableShared?.resolveSingletonOrFail(DeviceIdentificationInterface::class.java)?.installationIdentifier
    }


    /**
     * The fixed fields are written first and the bulk map last. Each step is a separate update, so
     * a mapped key such as "email" overwrites the value set above.
     */
    override fun updateProviderAttributes() {
        setAttribute("favorite_team", UserProvider.favoriteTeam)
        setAttribute("first_name", UserProvider.firstName)
        setAttribute("last_name", UserProvider.lastName)
        setAttribute("email", UserProvider.email)
        setAudiences()

        val userProperties = UserProvider.firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string)

        val customProperties = UserProvider.firebaseUserData.getAsMap(UserKey.Base.CUSTOM.string)

        // The result decides which keys reach Rover. Only its keys are logged below, not its
        // values.
        val userPropertiesMap = applyOutboundMappingIfConfigured(
            userProps = userProperties,
            customData = customProperties,
            flattenedUser = UserProvider.flattenedUserData
        )

        LogStash.v(
            "Rover User Attribute Provider Begin FR User Properties to Rover Sync",
            "RoverUserAttributesProvider.kt",
            "updateProviderAttributes",
            "analytics.rover",
            "user_attributes_updated",
            "rover",
            extraData = mapOf("keys" to userPropertiesMap.keys)
        )

        updateRoverUserMap(userPropertiesMap)
    }

    /**
     * If rover_init.outbound_user_properties_mapping is present: evaluate the mapping against [flattenedUser].
     * If absent or unparseable: forward [userProps] merged with [customData].
     */
    private fun applyOutboundMappingIfConfigured(
        userProps: Map<String, Any?>,
        customData: Map<String, Any?>,
        flattenedUser: Map<String, Any?>
    ): Map<String, Any?> {
        val instance = AppPersonaProvider.appStoreRelease.component("rover_init")
        if (instance == null) {
            // putAll runs after the copy, so custom data wins on a key clash. If both maps hold
            // "tier", the custom value is kept.
            return userProps.toMutableMap().apply { putAll(customData) }
        }
        val raw = instance.getStringConfigurationOrNull("outbound_user_properties_mapping")
        val map = raw?.fromJSONToMapNotNull()
        return if (map == null) {
            userProps.toMutableMap().apply { putAll(customData) }
        } else {
            // Every value the mapping returns is cast to String. A null result from
            // evaluateWithPaths falls back to the same merged maps used when no mapping is
            // configured.
            evaluateWithPaths(flattenedUser, map, "rover")?.mapValues { it.value as String }
                ?: userProps.toMutableMap().apply { putAll(customData) }
        }
    }

    /**
     * All entries are applied inside one update call. A null value removes its key, so a property
     * that became null does not linger in Rover.
     */
    private fun updateRoverUserMap(props: Map<String, Any?>) {
        Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)?.let {
           it.update { attributes ->
               props.entries.forEach { (key, value) ->
                   value?.let {
                       attributes[key] = it
                   } ?: kotlin.run {
                       attributes.remove(key)
                   }
               }
            }
        }
    }

    private fun setAudiences() {
        val audiences = UserProvider.audiences
        Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)?.update {
            // A null audience list is stored as empty, so "audiences" is always present after a
            // sync.
            it["audiences"] = audiences.orEmpty()
        }
    }

    /**
     * Returns true only when Rover, the service and the key all exist. Every other case returns
     * false.
     */
    override fun hasAttribute(key: String): Boolean {
        Rover.failableShared?.resolveSingletonOrFail(UserInfoInterface::class.java)?.currentUserInfo?.let {
            if (it.containsKey(key)) return true
        } ?: return false
        return false
    }
}
