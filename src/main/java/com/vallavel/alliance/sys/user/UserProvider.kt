/*
 * Holds the app's single user record as two nested maps, remote data in firebaseUserData and
 * per-provider local data in localUserData, and reads typed fields out of them. The record is
 * loaded lazily from User.load, so CoreModule.appContext must be ready before any member that
 * touches user is first used. Assigning firebaseUserData, or saving local data, rebuilds
 * mergedUserData and flattenedUserData by deep-merging the remote map with the local map.
 * Observers receive the user through observableUser, which is posted after a 250 ms debounce on
 * the main looper. interpolate looks in remote data first and then in local data; search merges
 * results from both maps.
 */
package com.vallavel.alliance.sys.user

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.admin.PersonalizationTag
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.deepMerge
import com.vallavel.alliance.sys.extensions.flatten
import com.vallavel.alliance.sys.extensions.asAnyMap
import com.vallavel.alliance.sys.extensions.getAsBoolean
import com.vallavel.alliance.sys.extensions.getAsList
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsMutableMap
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.extensions.interpolate
import com.vallavel.alliance.sys.extensions.search
import com.vallavel.alliance.sys.logging.LoggingVerbosity
import com.vallavel.alliance.sys.providers.FRConnectivityManager
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.vallavel.alliance.sys.user.helpers.UserHelper
import com.vallavel.alliance.sys.user.models.ProviderData
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.sys.util.DeviceUtil
import com.vallavel.alliance.sys.util.LocationUtils
import com.vallavel.alliance.sys.util.NotificationUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.firebase.auth.FirebaseUser
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.Locale

object UserProvider {

    /**
     * Loaded on first access; every getter that reads firebaseUserData, localUserData or the user
     * fields triggers this load.
     */
    val user by lazy {
        User.load(CoreModule.appContext)
    }

    /**
     * Target version passed to the stored-user migration in updateUserModelIfRequired.
     */
    private const val CURRENT_USER_MODEL_VERSION = 3

    private const val BLANK_DATA: String = ""
    /**
     * Receives the USER_PROPERTIES sub-map each time firebaseUserData is assigned.
     */
    val firebaseUserPropertiesLiveData = MutableLiveData<Map<String, Any>>()

    // Observers are notified with the current user through a debounced post
    val observableUser by lazy {
        // Starts with the user as it was when first accessed; later values arrive only through
        // userUpdateRunnable. Because user is one lazy instance, each post delivers the same
        // object again, and the post itself tells observers its contents changed.
        MutableLiveData<User>(user)
    }

    /**
     * Bound to the main looper, so the debounced runnable runs on the main thread whichever thread
     * calls notifyUserUpdated.
     */
    private val userUpdateHandler = Handler(Looper.getMainLooper())
    /**
     * A single shared instance is needed so removeCallbacks in notifyUserUpdated can cancel a post
     * that is still pending.
     */
    private val userUpdateRunnable = Runnable {
        observableUser.postValue(user)
    }

    private const val USER_UPDATE_DEBOUNCE_MS = 250L // 250ms window

    /**
     * Rebuilt by mergeLocalAndRemoteUserData, which stores the same merged map under both "user"
     * and "User" so lookups with either capitalisation reach one shared instance.
     */
    var mergedUserData: MutableMap<String, Any> = mutableMapOf()

    @Volatile
    var flattenedUserData: MutableMap<String, Any> = mutableMapOf()
    /**
     * Starts as BLANK_DATA, so a new subscriber receives a value immediately.
     */
    var fullName: BehaviorSubject<String> = BehaviorSubject.createDefault(BLANK_DATA)
    /**
     * Its tag strings are appended last in tags.
     */
    var rulesTags = emptyList<PersonalizationTag>()

    var firebaseUserData: MutableMap<String, Any>
        get() = user.firebaseUserData as MutableMap<String, Any>
        set(value) {
            // The value is stored before the merge runs, because mergeLocalAndRemoteUserData reads
            // firebaseUserData back through the getter.
            user.firebaseUserData = value as MutableMap<String, Any?>
            // Verbosity comes from the APP sub-map; if the key or the map is missing, the ERROR
            // level is used.
            DebugUtil.updateLoggingVerbosityIfNeededFromFirestore(
                value.getAsMap(UserKey.Base.APP.string)
                    .getAsString(UserKey.App.LOGGING_VERBOSITY.string, LoggingVerbosity.ERROR.level) ?: LoggingVerbosity.ERROR.level
            )
            mergeLocalAndRemoteUserData()

            firebaseUserPropertiesLiveData.postValue(
                value.getAsMap(UserKey.Base.USER_PROPERTIES.string).asAnyMap
            )
            // Observers are notified only after the merged data and the properties LiveData are up
            // to date.
            notifyUserUpdated()
        }

    var localUserData: MutableMap<String, Any>
        get() = user.localUserData as MutableMap<String, Any>
        set(value) {
            // Replacing the whole local map persists it at once; save also re-merges, but it does
            // not notify observers because dispatchUpdate defaults to false.
            user.localUserData = value as MutableMap<String, Any?>
            save()
        }

    /**
     * Local profile fields live in a sub-map keyed by the auth provider named in the environment
     * parameters.
     */
    val firstName: String?
        get() = localUserData.getAsMap(CoreModule.env.appParameters.authProvider).getAsString(
            UserKey.Shared.FIRST_NAME.string
        )

    val lastName: String?
        get() = localUserData.getAsMap(CoreModule.env.appParameters.authProvider).getAsString(
            UserKey.Shared.LAST_NAME.string
        )

    val deviceId: String?
        get() = user.deviceId ?: null

    val userId: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.UserProperties.USER_ID.string
        )

    val ecid: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.ADOBE.string).getAsString(UserKey.Adobe.ECID.string)

    val adobeSiteName: String?
        get() = user.adobeSiteName ?: null

    val adobeRsid: String?
        get() = user.adobeRsid ?: null

    val appBuildName: String?
        get() = user.appBuildName ?: null

    val ticketingId: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.UserProperties.TICKETING_ID.string
        )

    val leagueId: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.UserProperties.LEAGUE_ID.string
        )

    /**
     * The first non-null token wins: the main auth provider, then TICKETMASTER, then SEATGEEK.
     */
    val userToken: String?
        get() = localUserData.getAsMap(CoreModule.env.appParameters.authProvider).getAsString(
            UserKey.Shared.TOKEN.string
        ) ?: localUserData.getAsMap(UserKey.Base.TICKETMASTER.string).getAsString(
            UserKey.Shared.TOKEN.string
        ) ?: localUserData.getAsMap(UserKey.Base.SEATGEEK.string).getAsString(
            UserKey.Shared.TOKEN.string
        )

    val pushId: String?
        get() = firebaseUserData.getAsString(UserKey.Base.PUSH_ID.string)

    val fcmToken: String?
        get() = firebaseUserData.getAsString(UserKey.Base.FCM_TOKEN.string)

    val installationId: String?
        get() = firebaseUserData.getAsString(UserKey.Base.INSTALLATION_ID.string)

    val firebaseId: String?
        get() = firebaseUserData.getAsString(UserKey.Base.FIREBASE_ID.string)

    val analyticsId: String?
        get() = firebaseUserData.getAsString(UserKey.Base.ANALYTICS_ID.string)

    val lastTermsAccepted: String?
        get() = firebaseUserData.getAsString(UserKey.Base.LAST_TERMS_ACCEPTED.string)

    val subscriberId: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.UserProperties.SUBSCRIBER_ID.string
        )

    val subscriberPlanCodes: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.UserProperties.SUBSCRIBER_CODES.string
        )

    val allianceCleengToken: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.CLEENG.string).getAsString(UserKey.Cleeng.TOKEN.string)

    val adId: String?
        get() = firebaseUserData.getAsString(UserKey.Base.ADVERTISING_ID.string)

    val email: String?
        get() = localUserData.getAsMap(CoreModule.env.appParameters.authProvider).getAsString(
            UserKey.Shared.EMAIL.string
        )

    val favoriteTeam: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.Shared.FAVORITE_TEAM.string
        )

    /**
     * returns a flattened list of all tags applied to user
     * this includes tags coming from Firebase, access tags, and tags from rules-engine
     */
    val tags: List<String>
        get() {
            // Concatenates the lists in the order Firebase, access, rules; a tag present in
            // several sources appears more than once.
            return listOf(
                firebaseTags,
                accessTags,
                rulesTags.map {
                    // maps personalization tag objects from rules-engine to tag strings only
                    it.tag
                }
            ).flatten()
        }

    val firebaseTags: List<String>
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string)
            .getAsList(UserKey.App.REMOTECONFIG_TAGS.string)

    val accessTags: List<String>
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsList(UserKey.Shared.ACCESS_TAGS.string)

    val importedSegmentsTags: List<String>?
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsList(
            UserKey.App.IMPORTED_SEGMENTS_TAGS.string
        )

    val isInVenue: Boolean
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsBoolean(
            UserKey.UserProperties.IN_VENUE.string
        )

    val audiences: List<String>?
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsList(UserKey.App.AUDIENCES.string)

    val pushTopics: List<String>?
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsList(UserKey.App.PUSH_TOPICS.string)

    val privacyState: Map<String, Any>?
        get() {
            return firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsMap(UserKey.App.PRIVACY_STATE.string).asAnyMap
        }

    val campaign: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.ADOBE.string).getAsString(UserKey.Adobe.CAMPAIGN.string)

    val urlSafeAudiences: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsString(
            UserKey.App.URL_AUDIENCES.string
        )

    val blocks: Map<String, Any>?
        get() {
            return firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsMap(UserKey.App.BLOCKS.string).asAnyMap
        }

    val loggedInto: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).getAsString(
            UserKey.UserProperties.LOGGED_INTO.string
        )

    val locationCountry: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsString(
            UserKey.App.LOCATION_COUNTRY.string
        )

    val locationState: String?
        get() = firebaseUserData.getAsMap(UserKey.Base.APP.string).getAsString(
            UserKey.App.LOCATION_STATE.string
        )

    /**
     * Reads the flag from the remote map under the main auth provider key and returns false when
     * the flag is absent.
     */
    val isMainAuthProviderLoggedIn: Boolean
        get() = firebaseUserData.getAsMap(CoreModule.env.appParameters.authProvider)
            .getAsBoolean(UserKey.Shared.LOGGED_IN.string, defaultValue = false)

    /**
     * Read-modify-write of one provider's sub-map: keys in fields overwrite existing ones and
     * other keys stay. The map is written back under providerKey and then saved, which re-merges
     * without notifying observers.
     */
    fun updateLocalData(providerKey: String, fields: Map<String, Any?>) {
        val providerMap = localUserData.getAsMutableMap(providerKey)
        providerMap.putAll(fields)
        localUserData[providerKey] = providerMap
        save()
    }

    fun clearLocalData(providerKey: String) {
        // Drops the provider's whole sub-map; if the key is absent, remove does nothing, but save
        // still runs.
        localUserData.remove(providerKey)
        save()
    }

    fun isUserObjectInterpolatable(key: String?): Boolean {
        // The prefix check is case-sensitive: "User.name" gives true, "user.name" gives false, and
        // a null key gives false. interpolate, by contrast, ignores case.
        return key?.startsWith("User.", false) ?: false
    }

    /**
     * Returns true only when valuesList is exactly 2 and key is one of USER_OBJECT_SPECIAL_PARAMS.
     * For example, ("releaseId") gives true, ("releaseId", 3) gives false and ("userId") gives
     * false.
     */
    fun shouldReflectBaseUserObject(key: String?, valuesList: Int = 2): Boolean {
        if (valuesList != 2) {
            return false
        }

        return !key.isNullOrEmpty() && USER_OBJECT_SPECIAL_PARAMS.contains(key)
    }

    fun getAccessTokenForAuthProvider(provider: String?): String? {
        // Reads access_token from the named provider's local sub-map; the refresh-token getter
        // below follows the same lookup.
        return localUserData.getAsMap(provider ?: "").getAsString("access_token")
    }

    fun getRefreshTokenForAuthProvider(provider: String?): String? {
        return localUserData.getAsMap(provider ?: "").getAsString("refresh_token")
    }

    fun interpolate(pattern: String): String? {
        // Support "User." prefixed accessors (e.g., "User.releaseId") by stripping the prefix
        var normalizedPattern: String? =
            if (pattern.trim().startsWith("User.", ignoreCase = true)) {
                // limit = 2 keeps any further dots in the key: " User.a.b " trims to "User.a.b"
                // and splits into ["User", "a.b"], so "a.b" is looked up.
                val parts = pattern.trim().split(".", limit = 2)
                if (parts.size == 2) parts.last() else null
            } else {
                pattern.trim()
            }

        // An empty key has nothing to look up
        if (normalizedPattern != null && normalizedPattern.isEmpty()) {
            normalizedPattern = null
        }

        var result: String? = null
        if (normalizedPattern != null) {
            // Remote data takes precedence; local data is consulted only when the remote lookup
            // yields null.
            result = firebaseUserData.interpolate(normalizedPattern)

            if (result == null) {
                result = localUserData.interpolate(normalizedPattern)
            }

            if (result != null) {
                return result
            }
        }

        return null
    }

    /**
     * Matches from local data are deep-merged into the remote matches; an empty map is returned
     * when the remote search or the merge yields null.
     */
    fun search(searchString: String): Map<String, Any> {
        return firebaseUserData.search(searchString)
            ?.deepMerge(localUserData.search(searchString).asAnyMap)?.asAnyMap
            ?: emptyMap()
    }

    fun mergeLocalAndRemoteUserData(forceClear: Boolean = false) {
        // Remote data is the base and local data is merged into it; toMutableMap gives the result
        // its own top-level map.
        val mergedFirebaseAndLocalData = firebaseUserData.deepMerge(localUserData).toMutableMap()
        mergedUserData["user"] = mergedFirebaseAndLocalData
        mergedUserData["User"] = mergedFirebaseAndLocalData
        // Keys are flattened under the "user" prefix, so this map serves dotted lookups while
        // mergedUserData keeps the nested form.
        flattenedUserData = mergedFirebaseAndLocalData.flatten("user").asAnyMap.toMutableMap()
    }

    fun notificationsEnabled(): Boolean {
        return NotificationUtil.getNotificationsStatus()
    }

    fun locationEnabled(): Boolean {
        return LocationUtils.checkLocationPermission()
    }

    val providerDataMap: Map<String, ProviderData>
        get() = user.userData

    fun getProviderDataForKey(key: String): ProviderData? {
        // Gives null when no provider entry exists for key.
        return user.userData.getOrDefault(key, null)
    }

    fun updateUserModelIfRequired() {
        UserHelper.migrateUserToNewUserModelVersion(CURRENT_USER_MODEL_VERSION)
    }

    /**
     * Builds the map but neither assigns nor saves it. Identifiers are copied from whatever
     * firebaseUserData currently holds, while device and app fields are captured at call time.
     * Counters and flags start in a fresh state: visit count 0, ERROR logging, logged out and not
     * subscribed.
     */
    fun createInitialFireStoreUser(fbUser: FirebaseUser): Map<String, Any?> {
        val initialUserData: MutableMap<String, Any?> = mutableMapOf(
            UserKey.Base.FIREBASE_ID.string to fbUser.uid,
            UserKey.Base.INSTALLATION_ID.string to installationId,
            UserKey.Base.PUSH_ID.string to pushId,
            UserKey.Base.FCM_TOKEN.string to fcmToken,
            UserKey.Base.ADVERTISING_ID.string to adId,
            UserKey.Base.ANALYTICS_ID.string to analyticsId,
            UserKey.Base.SUBSCRIBER_ID.string to subscriberId,
            UserKey.Base.TICKETING_ID.string to ticketingId,
            UserKey.Base.LEAGUE_ID.string to leagueId,
            UserKey.Base.LAST_TERMS_ACCEPTED.string to null,
            UserKey.Base.APP.string to mutableMapOf(
                UserKey.App.LOCATION_COUNTRY.string to null,
                UserKey.App.LOCATION_STATE.string to null,
                UserKey.App.LOCATION_CITY.string to null,
                UserKey.App.OS.string to "android",
                UserKey.App.NOTIFICATIONS_ON.string to notificationsEnabled(),
                UserKey.App.LOCATION_ON.string to locationEnabled(),
                UserKey.App.LOCALE.string to Locale.getDefault().toString(),
                UserKey.App.VERSION.string to ResourceProvider.getString(
                    "ALLIANCE_PRODUCT_VERSION_NUMBER"
                ),
                UserKey.App.BUILD_NAME.string to PackageUtils.getAppBuildName(),
                UserKey.App.LANGUAGE.string to LanguageProvider.getCurrentLanguage(),
                UserKey.App.CONNECTION_TYPE.string to FRConnectivityManager.get()
                    .getCurrentNetworkString(),
                UserKey.App.LAST_CONFIG_UPDATE.string to AdminDataProvider.mCurrentPublishedAt,
                UserKey.App.CARRIER_NAME.string to DeviceUtil.getCurrentCellNetwork(),
                UserKey.App.LOGGING_VERBOSITY.string to LoggingVerbosity.ERROR.level,
                UserKey.App.VISIT_COUNT.string to 0L,
                UserKey.App.BLOCKS.string to blocks,
            ),
            UserKey.Base.USER_PROPERTIES.string to mutableMapOf(
                UserKey.UserProperties.LOGGED_INTO.string to "",
                UserKey.UserProperties.LOGGED_IN.string to false,
                UserKey.UserProperties.SUBSCRIBED.string to false
            ),
        )

        return initialUserData
    }

    fun save(dispatchUpdate: Boolean = false) {
        Timber.v("save() user=" + user)

        // Storage is written first; the merge then picks up the changed data, so mergedUserData
        // and flattenedUserData match what was saved.
        User.save(user, CoreModule.appContext)
        mergeLocalAndRemoteUserData() // we have changed the underlying data so lets merge again

        if (dispatchUpdate) {
            notifyUserUpdated()
        }
    }

    fun notifyUserUpdated() {
        // Each call cancels the pending post and schedules a new one. For example, three calls
        // within 100 ms produce a single post 250 ms after the last call.
        userUpdateHandler.removeCallbacks(userUpdateRunnable)
        userUpdateHandler.postDelayed(userUpdateRunnable, USER_UPDATE_DEBOUNCE_MS)
    }

    /**
     * Checked by shouldReflectBaseUserObject; matching is exact and case-sensitive, so "releaseId"
     * and "release_id" are listed separately.
     */
    private val USER_OBJECT_SPECIAL_PARAMS = setOf(
        "releaseId",
        "release_id",
        "privacyString",
        "lastUpdatedAt"
    )
}
