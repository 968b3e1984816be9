/*
 * Keeps single user fields in the Firestore user document in step with values the app reports,
 * reading the cached copy from UserProvider.firebaseUserData first. Most setters go through one of
 * three private helpers. Each compares the incoming value with the stored one and calls
 * updateWithFieldPaths only on a difference: one handles top-level strings, the other two handle
 * strings and Booleans inside the user-properties map. updateInVenue gathers several changed
 * fields into one write, then refreshes rules tags. The logged-into helpers only edit a
 * comma-separated provider string and return it; callers write the result.
 */
package com.vallavel.alliance.sys.user.helpers

import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.extensions.addToSetList
import com.vallavel.alliance.sys.extensions.getAsBoolean
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsNullableBoolean
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.extensions.removeFromSetList
import com.vallavel.alliance.sys.personalizer.RulesTagProvider
import com.vallavel.alliance.sys.providers.analytics.FirebaseUTMModel
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import java.util.Date

internal object UserPropertiesHelper {

    fun updatePushId(value: String?) = updateBaseValueIfNeeded(fieldPath = UserKey.Base.PUSH_ID.string, value = value)

    fun updateFCMToken(value: String?) = updateBaseValueIfNeeded(fieldPath = UserKey.Base.FCM_TOKEN.string, value = value)

    fun updateInstallationId(value: String?) = updateBaseValueIfNeeded(fieldPath = UserKey.Base.INSTALLATION_ID.string, value = value)

    fun updateFirebaseUserId(value: String?) = updateBaseValueIfNeeded(fieldPath = UserKey.Base.FIREBASE_ID.string, value = value)

    fun updateAdvertisingId(value: String?) = updateBaseValueIfNeeded(fieldPath = UserKey.Base.ADVERTISING_ID.string, value = value)

    /**
     * Written unconditionally with a new timestamp on each call, so accepting the same terms again
     * still records the time.
     */
    fun updateLastTermsAccepted(value: String?) {
        Handler(Looper.getMainLooper())
        FirebaseFirestoreProvider.updateWithFieldPaths(
            map = mapOf(
                UserKey.Base.LAST_TERMS_ACCEPTED.string to value,
                UserKey.Base.LAST_TERMS_ACCEPTED_TIMESTAMP.string to Date()
            )
        )
    }

    fun updateAnalyticsId(value: String?) {
        updateBaseValueIfNeeded(fieldPath = UserKey.Base.ANALYTICS_ID.string, value = value)
    }

    /**
     * Reads a top-level string and writes one field when value differs, including null against a
     * stored string.
     */
    private fun updateBaseValueIfNeeded(fieldPath: String, value: String?) {
        Handler(Looper.getMainLooper())
        val current = UserProvider.firebaseUserData.getAsString(fieldPath)

        if (value != current) FirebaseFirestoreProvider.updateWithFieldPaths(map = mapOf(fieldPath to value))
    }

    // User Properties (same as User Key)

    fun updatedLoggedInState(value: Boolean) {
        updateBooleanUserPropertyIfNeeded(fieldPath = UserKey.UserProperties.LOGGED_IN.string, value = value)
    }

    fun updateFavoriteTeam(value: String?) {
        // The key comes from UserKey.Shared but is stored inside the user-properties map through
        // the string helper.
        updateStringUserPropertyIfNeeded(fieldPath = UserKey.Shared.FAVORITE_TEAM.string, value = value)
    }

    fun updateInVenue(inVenue: Boolean, country: String?, state: String?, city: String?) {
        Handler(Looper.getMainLooper())
        val userPropertiesFirestoreData = UserProvider.firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string)
        val appFirestoreData = UserProvider.firebaseUserData.getAsMap(UserKey.Base.APP.string)
        val updateMap = mutableMapOf<String, Any?>()

        // In-venue is written when the key is absent even if inVenue is false, so the first report
        // always stores a value.
        if (!userPropertiesFirestoreData.containsKey(UserKey.UserProperties.IN_VENUE.string) ||
            inVenue != userPropertiesFirestoreData.getAsBoolean(UserKey.UserProperties.IN_VENUE.string)
        ) {
            updateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.IN_VENUE.string)] = inVenue
        }

        // Location fields live in the app map; each is added to the same batch only if it differs,
        // nulls included.
        val countryValue = appFirestoreData.getAsString(UserKey.App.LOCATION_COUNTRY.string)
        if (country != countryValue) {
            updateMap[UserKey.App.getUpdateKey(UserKey.App.LOCATION_COUNTRY.string)] = country
        }
        val stateValue = appFirestoreData.getAsString(UserKey.App.LOCATION_STATE.string)
        if (state != stateValue) {
            updateMap[UserKey.App.getUpdateKey(UserKey.App.LOCATION_STATE.string)] = state
        }
        val cityValue = appFirestoreData.getAsString(UserKey.App.LOCATION_CITY.string)
        if (city != cityValue) {
            updateMap[UserKey.App.getUpdateKey(UserKey.App.LOCATION_CITY.string)] = city
        }

        if (updateMap.isNotEmpty()) FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)

        // Runs on every call, whether or not anything was written.
        RulesTagProvider.fetchAndUpdateRulesTags() // Recalculate rules / tags for app / etc.
    }

    fun addLoggedInProviders(currentProviderString: String?, provider: String): String {
        return (currentProviderString ?: "").addToSetList(",", provider)
    }

    fun removeLoggedInProviders(currentProviderString: String?, provider: String): String {
        return (currentProviderString ?: "").removeFromSetList(",", provider)
    }

    /**
     * Unlike the single-provider overload, a null current string yields null rather than an empty
     * string.
     */
    fun removeLoggedInProviders(currentProviderString: String?, providers: Set<String>): String? {
        return currentProviderString?.removeFromSetList(",", providers)
    }

    fun setUTMs(utmModel: FirebaseUTMModel) {
        val updateMap = mutableMapOf<String, Any?>()

        // All UTM fields and the timestamp are written together on every call, null ones included,
        // through update rather than the field-path writer used elsewhere.
        updateMap["utm.last_modified"] = Date()
        updateMap["utm.utm_source"] = utmModel.source
        updateMap["utm.utm_medium"] = utmModel.medium
        updateMap["utm.utm_campaign"] = utmModel.campaign
        updateMap["utm.utm_content"] = utmModel.content
        updateMap["utm.utm_term"] = utmModel.term

        FirebaseFirestoreProvider.update(map = updateMap)
    }

    // Helper update needed User Properties

    private fun updateStringUserPropertyIfNeeded(fieldPath: String, value: String?) {
        Handler(Looper.getMainLooper())
        val userPropertiesFirestoreData = UserProvider.firebaseUserData.getAsMap(
            key = UserKey.Base.USER_PROPERTIES.string
        )

        // fieldPath is read as a key inside the user-properties map, then turned into a full path
        // with getUpdateKey for the write.
        val valueAlreadySet = userPropertiesFirestoreData.getAsString(fieldPath)

        if (value != valueAlreadySet) FirebaseFirestoreProvider.updateWithFieldPaths(
            map = mapOf(
                UserKey.UserProperties.getUpdateKey(fieldPath) to value
            )
        )
    }

    private fun updateBooleanUserPropertyIfNeeded(fieldPath: String, value: Boolean) {
        Handler(Looper.getMainLooper())
        val userPropertiesFirestoreData = UserProvider.firebaseUserData
            .getAsMap(UserKey.Base.USER_PROPERTIES.string)

        // Not already added, or differs from the current value
        if (!userPropertiesFirestoreData.containsKey(fieldPath) || value != userPropertiesFirestoreData.getAsNullableBoolean(fieldPath)) {
            FirebaseFirestoreProvider.updateWithFieldPaths(map = mapOf(UserKey.UserProperties.getUpdateKey(fieldPath) to value))
        }
    }
}
