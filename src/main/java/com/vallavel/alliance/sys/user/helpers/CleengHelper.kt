/*
 * Writes one subscription login provider's state (named LOGIN_STRING, stored under
 * INTERNAL_MAP_KEY) into the user's Firestore document and the local user cache. Login and logout
 * each build one map of field paths and read the cached logged-into provider list from
 * UserProvider. They then await a single write and return its Boolean result. The update methods
 * compare incoming values with what UserProvider already holds and write only on a difference,
 * without awaiting.
 */
package com.vallavel.alliance.sys.user.helpers

import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsList
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.tracking.UserLoggedIn
import com.vallavel.alliance.sys.tracking.UserLoggedOut
import com.vallavel.alliance.sys.user.UserInfo
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.vallavel.alliance.sys.user.util.UserHelpersUtil
import com.google.firebase.firestore.FieldValue
import java.util.Date

object CleengHelper {

    private val INTERNAL_MAP_KEY = UserKey.Base.CLEENG.string
    private const val LOGIN_STRING = "cleeng"

    /**
     * Return FALSE if there's a failure to login (in Cleeng providers)
     * */
    suspend fun loginWithCleeng(token: String?, cleengId: String?) : Boolean {
        // True only when the app's configured auth provider is this one; then the subscriber id
        // also becomes the user-properties user id, and logout clears it again.
        val userIdIsSubscriberId = CoreModule.env.appParameters.authProvider == LOGIN_STRING
        val updateMap = mutableMapOf<String, Any?>()

        // Provider-scoped fields: the logged-in flag, subscriber id, token and a fresh token
        // timestamp, all written even when token or cleengId is null.
        updateMap[UserKey.Cleeng.getUpdateKey(UserKey.Shared.LOGGED_IN.string)] = true
        updateMap[UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.SUBSCRIBER_ID.string)] = cleengId
        updateMap[UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.TOKEN.string)] = token
        updateMap[UserKey.Cleeng.getUpdateKey(UserKey.Shared.TOKEN_TIME.string)] = Date()

        val existingUserProperties = UserProvider.firebaseUserData.getAsMap(
            UserKey.Base.USER_PROPERTIES.string
        )

        if (userIdIsSubscriberId) {
            updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.USER_ID.string)] = cleengId
        }

        // Adds LOGIN_STRING to the comma-separated logged-into list; a missing current list is
        // treated as empty.
        val loggedIntoPayload = UserPropertiesHelper.addLoggedInProviders(
            existingUserProperties.getAsString(UserKey.UserProperties.LOGGED_INTO.string),
            LOGIN_STRING
        )

        // Subscribed is reset to false on every login; updateSubscriberPlanCodes sets it to true
        // once non-empty plan codes arrive.
        updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBED.string)] = false
        updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_ID.string)] = cleengId
        updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)] = loggedIntoPayload
        updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)] = true
        updateMap[UserKey.Base.SUBSCRIBER_ID.string] = cleengId

        // One awaited write; its result drives both the tracking event and the return value, so no
        // login event is sent for a failed write.
        val coroutine = FirebaseFirestoreProvider.updateWithFieldPathsAndAwaitResult(updateMap)

        // If login was successful, track login...
        when (coroutine) {
            true -> {
                TrackingManager.track(UserLoggedIn(name = LOGIN_STRING))
            }
            false -> { /* This means it didn't work and failed */ }
        }
        return coroutine
    }

    /**
     * Return FALSE if there's a failure to logout (in Cleeng providers)
     * */
    suspend fun logoutFromCleeng() : Boolean {
        val userIdIsSubscriberId = CoreModule.env.appParameters.authProvider == LOGIN_STRING
        val updateMap = mutableMapOf<String, Any?>()

        // The logout event is awaited before anything is cleared, so it is sent first even if the
        // removal that follows fails.
        TrackingManager.trackAndAwait(UserLoggedOut(name = LOGIN_STRING))
        UserProvider.clearLocalData(INTERNAL_MAP_KEY)
        // FieldValue.delete() removes the whole provider map from the document, matching the local
        // clear just above.
        updateMap[INTERNAL_MAP_KEY] = FieldValue.delete()

        val existingUserProperties = UserProvider.firebaseUserData.getAsMap(
            UserKey.Base.USER_PROPERTIES.string
        )

        val loggedIntoPayload = UserPropertiesHelper.removeLoggedInProviders(
            existingUserProperties.getAsString(UserKey.UserProperties.LOGGED_INTO.string),
            LOGIN_STRING
        )

        if (userIdIsSubscriberId) {
            updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.USER_ID.string)] = null
        }
        updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_ID.string)] = null
        updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)] = loggedIntoPayload
        updateMap[UserKey.Base.SUBSCRIBER_ID.string] = null

        // The overall logged-in flag drops to false only when the remaining provider list is null
        // or empty; otherwise it is left as stored.
        if (loggedIntoPayload.isNullOrEmpty()) {
            updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)] = false
        }

        return FirebaseFirestoreProvider.updateWithFieldPathsAndAwaitResult(updateMap)
    }

    fun updateSubscriberPlanCodes(planCodes: String?) {
        Handler(Looper.getMainLooper())

        val existingUserProperties = UserProvider.firebaseUserData.getAsMap(
            UserKey.Base.USER_PROPERTIES.string
        )

        val currentPlanCodes = existingUserProperties.getAsString(
            UserKey.UserProperties.SUBSCRIBER_CODES.string
        )

        // Compares raw strings, so a stored null and an incoming "" differ: "" writes "" with
        // subscribed false, while "a,b" writes the codes with subscribed true.
        if (currentPlanCodes != planCodes) {
            val updateMap = mutableMapOf<String, Any?>()

            updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_CODES.string)] = planCodes

            if (planCodes.isNullOrEmpty()) {
                updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBED.string)] = false
            } else {
                updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBED.string)] = true
            }

            FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
        }
    }

    fun updateCleengUserInformation(userInfo: UserInfo?) {
        Handler(Looper.getMainLooper())

        var shouldNotify = false

        // Names and email are compared against the local cache and updated only there, not in
        // Firestore.
        val localData = UserProvider.localUserData
        val cleengData = localData.getAsMap(INTERNAL_MAP_KEY)

        val cleengUserInfoUpdated = UserHelpersUtil.wasUserInfoUpdated(cleengData, userInfo?.firstName, userInfo?.lastName, userInfo?.email)
        if (cleengUserInfoUpdated) {
            shouldNotify = true
            UserProvider.updateLocalData(
                providerKey = INTERNAL_MAP_KEY,
                fields = mapOf(
                    UserKey.Shared.FIRST_NAME.string to userInfo?.firstName,
                    UserKey.Shared.LAST_NAME.string to userInfo?.lastName,
                    UserKey.Shared.EMAIL.string to userInfo?.email,
                )
            )
        }

        // Currency and locale are compared with the Firestore copy instead; a null userInfo
        // compares null against the stored values, so a stored "USD" would be overwritten with
        // null.
        val cleengFirestoreData = UserProvider.firebaseUserData.getAsMap(INTERNAL_MAP_KEY)
        val currency = cleengFirestoreData.getAsString(UserKey.Cleeng.CURRENCY.string)
        val locale = cleengFirestoreData.getAsString(UserKey.Cleeng.LOCALE.string)

        if (currency != userInfo?.currency || locale != userInfo?.locale) {
            FirebaseFirestoreProvider.updateWithFieldPaths(
                map = mapOf(
                    UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.CURRENCY.string) to userInfo?.currency,
                    UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.LOCALE.string) to userInfo?.locale,
                )
            )
        } else if (shouldNotify) {
            // Notification happens only when nothing is written to Firestore; if currency or
            // locale changed, a local name change is not followed by notifyUserUpdated here.
            UserProvider.notifyUserUpdated()
        }
    }

    fun updateAccessTags(tags: List<String>) {
        Handler(Looper.getMainLooper())

        val cleengFirestoreData = UserProvider.firebaseUserData.getAsMap(INTERNAL_MAP_KEY)
        val accessTags = cleengFirestoreData.getAsList<String>(UserKey.Shared.ACCESS_TAGS.string)

        // Uses list equality, so order matters and a stored null differs from an empty list; on a
        // change, the same tags go to both the provider map and the app map.
        if (accessTags != tags) {
            FirebaseFirestoreProvider.updateWithFieldPaths(
                map = mapOf(
                    UserKey.Cleeng.getUpdateKey(UserKey.Shared.ACCESS_TAGS.string) to tags,
                    UserKey.App.getUpdateKey(UserKey.Shared.ACCESS_TAGS.string) to tags,
                )
            )
        }
    }
}
