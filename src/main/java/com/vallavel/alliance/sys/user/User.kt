/*
 * Builds the app's user record from the private SharedPreferences file "alliance_user" and writes
 * it back there. load restores the device id, the model version, and the provider and local data
 * maps, which UserHelper turns from stored strings back into maps, then stamps localUserData with
 * values read from the resource, language, privacy and admin providers. save writes the same four
 * entries back, so load and save must agree on file name and keys. firebaseUserData is neither
 * written nor restored here; it only feeds accessTags. The computed properties read from providers
 * and never from the stored file.
 */
package com.vallavel.alliance.sys.user

import android.content.Context
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsList
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.serializeToStringMap
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.vallavel.alliance.sys.user.helpers.UserHelper
import com.vallavel.alliance.sys.user.models.ProviderData
import com.vallavel.alliance.sys.util.GeneralUtils
import com.vallavel.alliance.sys.util.android.PackageUtils

/**
 *  User is the master public class for user state.
 *
 *  This is where User information is saved, loaded, and accessed from within the app.
 */
data class User(
    var deviceId: String? = null,
    var userModelVersion: Int = 0,
    var userData: MutableMap<String, ProviderData> = mutableMapOf(), // User Data from Providers such as Firebase and Cleeng
    var localUserData: MutableMap<String, Any?> = mutableMapOf(), // User data not associated with providers such as from deep linking
    var firebaseUserData: MutableMap<String, Any?> = mutableMapOf()
) {
    /**
     * Each lazy value is resolved once per instance, on first access; an instance made by copy()
     * resolves it again because lazy delegates are not constructor properties.
     */
    val releaseId: String by lazy {
        ResourceProvider.getStringNotNull(name = "ALLIANCE_RELEASE_ID")
    }

    val adobeSiteName: String by lazy {
        ResourceProvider.getStringNotNull(name = "ADOBE_TEAM_CODE")
    }

    val adobeRsid: String by lazy {
        ResourceProvider.getStringNotNull(name = "ADOBE_RSID")
    }

    /**
     * Joins the deck name and the version information with one space; it needs
     * CoreModule.appContext to be set before first access.
     */
    val appBuildName: String by lazy {
        "${ResourceProvider.getString(name = "ALLIANCE_APP_DECK_NAME")} ${
            PackageUtils.getVersionInformation(CoreModule.appContext)
        }"
    }

    /**
     * Unlike the lazy values above, this is recomputed on every read, so it follows later changes
     * to the published-at value.
     */
    val lastUpdatedAt: String
        get() {
            return AdminDataProvider.mCurrentPublishedAt.toString()
        }

    /**
     * Reads a list nested under the app key of firebaseUserData; load never fills that map, so
     * this reflects only data set on the instance afterwards.
     */
    val accessTags: List<String>
        get() {
            return firebaseUserData
                .getAsMap(UserKey.Base.APP.string)
                .getAsList(UserKey.Shared.ACCESS_TAGS.string)
        }

    val language: String
        get() {
            return LanguageProvider.getCurrentLanguage()
        }

    val privacyString: String
        get() {
            return AlliancePrivacyUtil.getPrivacyString()
        }

    val tags: List<String>
        get() {
            return UserProvider.tags
        }

    /**
     * Snake-case keys; load and save use only DEVICE_ID, USER_MODEL_VERSION, PROVIDER_DATA and
     * LOCAL_DATA of these.
     */
    object UserParams {
        const val DEVICE_ID = "device_id"

        const val INSTALLATION_ID = "installation_id"
        const val USER_ID = "user_id"
        const val USER_MODEL_VERSION = "user_model_version"
        const val ANALYTICS_ID = "analytics_id"

        const val PROVIDER_DATA = "provider_data"
        const val LOCAL_DATA = "local_data"

        const val TICKETING_ID = "ticketing_id"
        const val SUBSCRIBER_ID = "subscriber_id"
        const val SUBSCRIBER_PLAN_CODES = "subscriber_plan_codes"
        const val CLEENG_TOKEN = "alliance_cleeng_token"

        const val ACCESS_TAGS = "accessTags"

        const val EMAIL = "email"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
    }

    /**
     * Camel-case counterparts of UserParams keys, e.g. TICKETING_ID is "ticketingId" here but
     * "ticketing_id" there.
     */
    object UserData {
        const val TICKETING_ID = "ticketingId"
        const val USER_TOKEN = "userToken" // Ticketing Token
        const val SUBSCRIBER_ID = "subscriberId"
        const val SUBSCRIBER_PLANCODES = "subscriberPlanCodes"
        const val CLEENG_TOKEN = "allianceCleengToken"
        const val EMAIL = "email"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
    }

    companion object {
        @JvmStatic
        fun load(context: Context): User {
            // Must use the same file name and mode as save, or load would read a different store.
            val sharedPref = context.getSharedPreferences("alliance_user", Context.MODE_PRIVATE)

            val savedJsonStringUserData = UserHelper.deserializeProviderDataFromString(
                dataString = sharedPref.getString(
                    UserParams.PROVIDER_DATA,
                    null
                )
            )
            val savedJsonStringLocalData =
                UserHelper.deserializeFromString(dataString = sharedPref.getString(UserParams.LOCAL_DATA, null))

            val userModelVersion = sharedPref.getInt(
                UserParams.USER_MODEL_VERSION,
                0
            )

            // getDeviceUUID() is evaluated on every load but used only when no device id is
            // stored; it is not written here, so it sticks only once save runs.
            return User(
                deviceId = sharedPref.getString(
                    UserParams.DEVICE_ID,
                    GeneralUtils.getDeviceUUID()
                ),
                userModelVersion = userModelVersion,
                userData = savedJsonStringUserData.toMutableMap(),
                localUserData = savedJsonStringLocalData.toMutableMap()
            ).also {
                // These seven entries overwrite any same-named keys restored from LOCAL_DATA, so
                // they always show load-time values; save then persists them, and the next load
                // replaces them again.
                it.localUserData["language"] = it.language
                it.localUserData["releaseId"] = it.releaseId
                it.localUserData["privacyString"] = it.privacyString
                it.localUserData["lastUpdatedAt"] = it.lastUpdatedAt
                it.localUserData["appBuildName"] = it.appBuildName
                it.localUserData["adobeSiteName"] = it.adobeSiteName
                it.localUserData["adobeRsid"] = it.adobeRsid
            }
        }

        @JvmStatic
        fun save(user: User, context: Context = CoreModule.appContext) {
            val sharedPref = context.getSharedPreferences("alliance_user", Context.MODE_PRIVATE)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background without reporting a failure.
            sharedPref
                .edit()
                .putString(
                    UserParams.DEVICE_ID,
                    user.deviceId
                )
                .putString(
                    UserParams.LOCAL_DATA,
                    user.localUserData.serializeToStringMap(),
                )
                .putInt(
                    UserParams.USER_MODEL_VERSION,
                    user.userModelVersion
                )
                .putString(
                    UserParams.PROVIDER_DATA,
                    UserHelper.serializeToString(user.userData),
                ).apply()
        }
    }
}
