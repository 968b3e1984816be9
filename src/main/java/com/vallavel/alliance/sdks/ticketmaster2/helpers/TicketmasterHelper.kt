/*
 * Keeps one sign-in provider's user record in step across local user data and Firestore, with both
 * stores keyed by INTERNAL_MAP_KEY. Login writes names, email and an optional token locally, then
 * sends one field-path update that marks the provider logged in, stores its ids and adds
 * LOGIN_STRING to the logged-into list. Logout deletes the remote map, clears local data and
 * removes the provider from that list. The update methods compare incoming values with stored ones
 * and write only when they differ.
 */
package com.vallavel.alliance.sdks.ticketmaster2.helpers

import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.tracking.UserLoggedIn
import com.vallavel.alliance.sys.tracking.UserLoggedOut
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.user.util.UserHelpersUtil
import com.google.firebase.firestore.FieldValue
import java.util.Date
import timber.log.Timber

object TicketmasterHelper {
    /**
     * Entry added to and removed from the logged-into provider list; it is kept distinct from
     * LOGIN_STRING_LONG, which is used for the auth-provider match and tracking.
     */
    private const val LOGIN_STRING = "tm"
    private const val LOGIN_STRING_LONG = "ticketmaster"

    /**
     * Holds both the local map and the nested remote map; logout deletes the whole remote entry
     * under this key.
     */
    private val INTERNAL_MAP_KEY = UserKey.Base.TICKETMASTER.string

    /**
     * Returns true only if the Firestore update succeeds, and only then tracks the login; local
     * data is updated first, so a failed remote write still leaves the new local values.
     */
    suspend fun loginWithTicketmaster(
        ticketingId: String?,
        memberId: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        token: String? = null,
        cameFrom: String? = null,
    ): Boolean {
        val authProvider = CoreModule.env.appParameters.authProvider
        // Exact string match only; when false, ids are stored under the provider's own section and
        // not as the primary user ids.
        val usePrimaryLoginData = authProvider == LOGIN_STRING_LONG
        var firebaseUserData = UserProvider.firebaseUserData
        var userProperties =
            firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string)

        // Ticketmaster local updates
        val mutableLoginMap = mutableMapOf<String, Any?>(
            UserKey.Shared.FIRST_NAME.string to firstName,
            UserKey.Shared.LAST_NAME.string to lastName,
            UserKey.Shared.EMAIL.string to email
        )
        // Add tokens if they have been sent over in the results
        token?.let {
            // A null token is left out of the map rather than written as null.
            mutableLoginMap[UserKey.Shared.TOKEN.string] = it
        }
        UserProvider.updateLocalData(INTERNAL_MAP_KEY, mutableLoginMap)

        // Set the map for firebase
        val authMap = mutableMapOf<String, Any?>(
            UserKey.Ticketmaster.getUpdateKey(UserKey.Shared.LOGGED_IN.string) to true,
            UserKey.Ticketmaster.getUpdateKey(UserKey.Ticketmaster.TICKETING_ID.string) to ticketingId,
            UserKey.Ticketmaster.getUpdateKey(UserKey.Ticketmaster.MEMBER_ID.string) to memberId,
        )
        // Set tokens if they have been sent over in the results
        token?.let {
            // Only the token's time goes remote, stamped with the device clock; the token itself
            // stays in local data.
            authMap[UserKey.Ticketmaster.getUpdateKey(UserKey.Shared.TOKEN_TIME.string)] = Date()
        }
        authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)] = true
        // Add Ticketmaster properties if the auth provider is set to Ticketmaster.
        if (usePrimaryLoginData) {
            authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.TICKETING_ID.string)] = ticketingId
            // The user id is set to the ticketing id, so both primary id fields carry the same
            // value.
            authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.USER_ID.string)] = ticketingId
            authMap[UserKey.Base.TICKETING_ID.string] = ticketingId
        }
        // Grab current logged in providers from firebase user data
        var loggedIntoProviders = UserPropertiesHelper.addLoggedInProviders(
                userProperties.getAsString(UserKey.UserProperties.LOGGED_INTO.string),
                LOGIN_STRING
            )
        authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)] = loggedIntoProviders

        // All fields go in one call, so the logged-in flag, ids and provider list are written
        // together.
        val result = FirebaseFirestoreProvider.updateWithFieldPathsAndAwaitResult(authMap)
        if (result) {
            TrackingManager.track(UserLoggedIn(LOGIN_STRING_LONG, cameFrom))
        }
        return result
    }

    /**
     * Tracking is awaited before local data is cleared, and local clearing happens whatever the
     * remote result; the return value reflects only the Firestore write.
     */
    suspend fun logoutFromTicketmaster(): Boolean {
        val authProvider = CoreModule.env.appParameters.authProvider
        val usePrimaryLoginData = authProvider == LOGIN_STRING_LONG
        val firebaseUserData = UserProvider.firebaseUserData
        val userProperties =
            firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string)
        val authMap = mutableMapOf<String, Any?>()

        // Remove the auth hashmap
        authMap[INTERNAL_MAP_KEY] = FieldValue.delete()
        TrackingManager.trackAndAwait(UserLoggedOut(LOGIN_STRING_LONG))
        // Remove local data
        UserProvider.clearLocalData(INTERNAL_MAP_KEY)

        // Remove Ticketmaster properties if the auth provider is set to Ticketmaster.
        if (usePrimaryLoginData) {
            // These fields are set to null rather than deleted, unlike the provider map above.
            authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.USER_ID.string)] = null
            authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.TICKETING_ID.string)] = null
            authMap[UserKey.Base.TICKETING_ID.string] = null
        }
        // Check if a user is still signed into another provider.
        var loggedIntoProviders = UserPropertiesHelper.removeLoggedInProviders(
                userProperties.getAsString(UserKey.UserProperties.LOGGED_INTO.string),
                LOGIN_STRING
            )
        authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)] = loggedIntoProviders
        // If none are found set LOGGED_IN to false
        if (loggedIntoProviders.isNullOrEmpty()) {
            authMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_IN.string)] = false
        }
        return FirebaseFirestoreProvider.updateWithFieldPathsAndAwaitResult(authMap)
    }

    /**
     * Only when the token differs from the local one is it stored locally and TOKEN_TIME stamped
     * remotely; the remote write is not awaited. Two nulls compare equal, so nothing is written.
     */
    fun updateTicketmasterToken(token: String?) {
        Timber.i("updateTicketmasterToken")
        val handler = Handler(Looper.getMainLooper())
        val localToken = UserProvider.localUserData.getAsMap(INTERNAL_MAP_KEY).getAsString(UserKey.Shared.TOKEN.string)
        if (token != localToken) {
            UserProvider.updateLocalData(INTERNAL_MAP_KEY, mapOf(UserKey.Shared.TOKEN.string to token))
            FirebaseFirestoreProvider.updateWithFieldPaths(
                mapOf(
                    UserKey.Ticketmaster.getUpdateKey(UserKey.Shared.TOKEN_TIME.string) to Date()
                )
            )
        }
    }

    /**
     * The ID token is kept only in local data, with no remote write or timestamp.
     */
    fun updateTicketmasterIdToken(token: String?) {
        val localIdToken = UserProvider.localUserData.getAsMap(INTERNAL_MAP_KEY).getAsString(UserKey.Shared.ID_TOKEN.string)
        if (localIdToken != token) {
            UserProvider.updateLocalData(INTERNAL_MAP_KEY, mapOf(UserKey.Shared.ID_TOKEN.string to token))
        }
    }

    fun updateTicketmasterUserInformation(firstName: String?, lastName: String?, email: String?) {
        val localUserInformation = UserProvider.localUserData.getAsMap(INTERNAL_MAP_KEY)
        // All three fields are written together and listeners notified only when the helper
        // reports a change.
        if (UserHelpersUtil.wasUserInfoUpdated(localUserInformation, firstName, lastName, email)) {
            UserProvider.updateLocalData(
                INTERNAL_MAP_KEY,
                mapOf(
                    UserKey.Shared.FIRST_NAME.string to firstName,
                    UserKey.Shared.LAST_NAME.string to lastName,
                    UserKey.Shared.EMAIL.string to email
                )
            )
            UserProvider.notifyUserUpdated()
        }
    }

    fun updateTicketmasterMemberId(memberId: String?) {
        val handler = Handler(Looper.getMainLooper())
        // Compares against the remote snapshot, not local data, because the member id is written
        // only to Firestore; the write is not awaited.
        val localMemberId = UserProvider.firebaseUserData.getAsMap(INTERNAL_MAP_KEY).getAsString(UserKey.Ticketmaster.MEMBER_ID.string)
        if (memberId != localMemberId) {
            FirebaseFirestoreProvider.updateWithFieldPaths(
                mapOf(
                    UserKey.Ticketmaster.getUpdateKey(UserKey.Ticketmaster.MEMBER_ID.string) to memberId
                )
            )
        }
    }

}
