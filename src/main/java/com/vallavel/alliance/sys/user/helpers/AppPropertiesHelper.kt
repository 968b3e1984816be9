/*
 * Keeps the user's app section in Firestore in step with the device and app state. Most methods
 * read the cached copy of that section from UserProvider.firebaseUserData and compare it with the
 * current value. Only changed fields are passed to FirebaseFirestoreProvider.updateWithFieldPaths,
 * keyed through App.getUpdateKey. The last-opened, config-date and visit-count writes skip that
 * comparison. Bodies wrapped in handler.run use Kotlin's run scope function, so they run at once
 * on the calling thread with the handler only as receiver.
 */
package com.vallavel.alliance.sys.user.helpers

import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsList
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsMutableList
import com.vallavel.alliance.sys.extensions.getAsMutableMap
import com.vallavel.alliance.sys.extensions.getAsNullableBoolean
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.lifecycle.ApplicationDidFinishOnBoarding
import com.vallavel.alliance.sys.lifecycle.LifecycleEvent
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.lifecycle.LifecycleEventListener
import com.vallavel.alliance.sys.logging.LoggingVerbosity
import com.vallavel.alliance.sys.providers.FRConnectivityManager
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey.App
import com.vallavel.alliance.sys.user.constants.UserKey.Base
import com.vallavel.alliance.sys.user.constants.UserKey.Shared
import com.vallavel.alliance.sys.util.DeviceUtil
import com.vallavel.alliance.sys.util.FirebaseTagHelper
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.DateUtil
import com.google.firebase.firestore.FieldValue
import java.util.Date
import java.util.Locale

object AppPropertiesHelper {
    /**
     * Builds one batched update for fourteen app fields, adding each only when its current value
     * differs from the cached one, so a run where nothing changed issues no write at all.
     */
    fun updateStaticAppProperties() {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            // Cached app section that every comparison below reads; nothing in this method
            // refreshes it between checks.
            val appInfo = UserProvider.firebaseUserData.getAsMap(Base.APP.string)
            val updateMap: MutableMap<String, Any?> = mutableMapOf()
            val version: String = ResourceProvider.getStringNotNull("ALLIANCE_PRODUCT_VERSION_NUMBER")
            val notificationsOn: Boolean = UserProvider.notificationsEnabled()
            val locationOn: Boolean = UserProvider.locationEnabled()
            val locale: String = Locale.getDefault().toString()
            val accessTags: List<String?> = UserProvider.accessTags
            val currentPublishedAt = AdminDataProvider.mCurrentPublishedAt
            val connectivityString = FRConnectivityManager.get().getCurrentNetworkString()
            val language = LanguageProvider.getCurrentLanguage()
            val appBuildName: String? = PackageUtils.getAppBuildName()
            val carrier: String? = DeviceUtil.getCurrentCellNetwork()
            val blocks = UserProvider.blocks
            val releaseId = CoreModule.env.buildParameters.releaseId
            val appLookupKey = CoreModule.env.buildParameters.appLookupKey

            if (version != appInfo.getAsString(App.VERSION.string)) {
                updateMap[App.getUpdateKey(App.VERSION.string)] = version
            }

            // The flag here is a non-null Boolean, so a null from getAsNullableBoolean never
            // equals it and leads to a write.
            if (notificationsOn != appInfo.getAsNullableBoolean(App.NOTIFICATIONS_ON.string)) {
                updateMap[App.getUpdateKey(App.NOTIFICATIONS_ON.string)] = notificationsOn
            }

            if (locationOn != appInfo.getAsNullableBoolean(App.LOCATION_ON.string)) {
                updateMap[App.getUpdateKey(App.LOCATION_ON.string)] = locationOn
            }

            // The OS value is a fixed literal, so once the cache holds it this check stops adding
            // it.
            if ("android" != appInfo.getAsString(App.OS.string)) {
                updateMap[App.getUpdateKey(App.OS.string)] = "android"
            }

            if (releaseId != appInfo.getAsString(App.RELEASE_ID.string)) {
                updateMap[App.getUpdateKey(App.RELEASE_ID.string)] = releaseId
            }

            if (locale != appInfo.getAsString(App.LOCALE.string)) {
                updateMap[App.getUpdateKey(App.LOCALE.string)] = locale
            }

            if (connectivityString != appInfo.getAsString(App.CONNECTION_TYPE.string)) {
                updateMap[App.getUpdateKey(App.CONNECTION_TYPE.string)] = connectivityString
            }

            if (language != appInfo.getAsString(App.LANGUAGE.string)) {
                updateMap[App.getUpdateKey(App.LANGUAGE.string)] = language
            }

            if (appBuildName != appInfo.getAsString(App.BUILD_NAME.string)) {
                updateMap[App.getUpdateKey(App.BUILD_NAME.string)] = appBuildName
            }

            if (carrier != appInfo.getAsString(App.CARRIER_NAME.string)) {
                updateMap[App.getUpdateKey(App.CARRIER_NAME.string)] = carrier
            }

            // Compares the raw published-at value with the cached entry under the same key that
            // updateLastConfigUpdate fills from a parsed date.
            if (currentPublishedAt != appInfo.getAsString(App.LAST_CONFIG_UPDATE.string)) {
                updateMap[App.getUpdateKey(App.LAST_CONFIG_UPDATE.string)] = currentPublishedAt
            }

            // Read from the cached map under Shared.ACCESS_TAGS but written through
            // App.getUpdateKey; list equality is order-sensitive, so the same tags in another
            // order, such as [b, a] against [a, b], are written again.
            if (accessTags != appInfo.getAsList<String?>(Shared.ACCESS_TAGS.string)) {
                updateMap[App.getUpdateKey(Shared.ACCESS_TAGS.string)] = accessTags
            }

            if (appLookupKey != appInfo.getAsString(App.APP_LOOKUP_KEY.string)) {
                updateMap[App.getUpdateKey(App.APP_LOOKUP_KEY.string)] = appLookupKey
            }

            // Map equality ignores entry order, so only added, removed or changed block entries
            // trigger this write.
            if (blocks != appInfo.getAsMutableMap(App.BLOCKS.string)) {
                updateMap[App.getUpdateKey(App.BLOCKS.string)] = blocks
            }

            // Skipping the call when nothing differs avoids an empty Firestore update.
            if (updateMap.isNotEmpty()) {
                FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
            }
        }
    }

    /**
     * Always writes the current device time, with no comparison against the cached value.
     */
    fun updateLastOpened() {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val lastOpenedMap = mapOf(App.getUpdateKey(App.LAST_OPENED.string) to Date())
            FirebaseFirestoreProvider.updateWithFieldPaths(lastOpenedMap)
        }
    }

    /**
     * Counts a visit now when onboarding is not due; otherwise it registers a listener so the
     * count happens only once ApplicationDidFinishOnBoarding is delivered.
     */
    fun checkAndUpdateVisitCount() {
        if (!OnboardingUtil.get().shouldShowOnboarding()) {
            incrementVisitCount()
        } else {
            LifecycleEventBridge.addLifecycleListener(object : LifecycleEventListener {
                // Every event other than ApplicationDidFinishOnBoarding is ignored.
                override fun onLifecycleEvent(event: LifecycleEvent) {
                    when (event) {
                        is ApplicationDidFinishOnBoarding -> incrementVisitCount()
                        else -> Unit
                    }
                }
            })
        }
    }

    /**
     * FieldValue.increment has Firestore add 1 to the stored number itself, so no cached value is
     * read; a field that does not exist yet is set to 1.
     */
    internal fun incrementVisitCount() {
        val updateMap = mapOf(
            App.getUpdateKey(App.VISIT_COUNT.string) to
                FieldValue.increment(1L)
        )

        FirebaseFirestoreProvider.updateWithFieldPaths(updateMap)
    }

    /**
     * Stores whatever DateUtil.parseConfigDate returns for newUpdate, with no comparison, under
     * the last-config-update key.
     */
    fun updateLastConfigUpdate(newUpdate: String) {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val configUpdateDate = DateUtil.parseConfigDate(newUpdate)
            val lastConfigUpdate = mapOf(App.getUpdateKey(App.LAST_CONFIG_UPDATE.string) to configUpdateDate)
            FirebaseFirestoreProvider.updateWithFieldPaths(lastConfigUpdate)
        }
    }

    fun updateSubscribedNotificationChannels(channels: List<String>) {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val currentTopics: MutableList<String> = UserProvider.firebaseUserData
                .getAsMap(Base.APP.string).getAsMutableList(App.PUSH_TOPICS.string)
            // List equality is order-sensitive, so the same channels in a different order cause a
            // write of the new list.
            if (currentTopics != channels) {
                FirebaseFirestoreProvider.updateWithFieldPaths(
                    mapOf(App.getUpdateKey(App.PUSH_TOPICS.string) to channels)
                )
            }
        }
    }

    fun updatePrivacyState(catMap: Map<String, Long>) {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val appInfo = UserProvider.firebaseUserData.getAsMap(Base.APP.string)
            // With OneTrust included, an empty category map is not written
            val oneTrustHandled = if (CoreModule.env.includes.oneTrust) {
                catMap.isNotEmpty()
            } else {
                true
            }
            if (oneTrustHandled) {
                // Map equality ignores key order, so only changed categories or values trigger a
                // write; the written copy is sorted by key, e.g. {C2=1, C1=0} goes out as {C1=0,
                // C2=1}.
                if (appInfo.getAsMap(App.PRIVACY_STATE.string) != catMap) {
                    FirebaseFirestoreProvider.updateWithFieldPaths(
                        mapOf(App.getUpdateKey(App.PRIVACY_STATE.string) to catMap.toSortedMap())
                    )
                }
            }
        }
    }

    /**
     * The callback reports whether an update was issued. It gets true right after
     * updateWithFieldPaths returns, and false with no write when data already equals the cached
     * value under key.
     */
    fun updateBlockKey(key: String, data: String, callback: (Boolean) -> Unit = {}) {
        val currentBlockVal = UserProvider.firebaseUserData
            .getAsMap(Base.APP.string)
            .getAsMap(App.BLOCKS.string)
            .getAsString(key)

        if (data != currentBlockVal) {
            // The path is BLOCKS, a dot, then key, so only that one entry inside the block map is
            // touched.
            FirebaseFirestoreProvider.updateWithFieldPaths(
                mapOf(App.getUpdateKey(App.BLOCKS.string + "." + key) to data)
            )
            callback(true)
        } else {
            callback(false)
        }
    }

    /**
     * Deletes one block entry with FieldValue.delete only when the cached block map holds the key,
     * and reports through the callback whether that update was issued.
     */
    fun removeBlockKey(key: String, callback: (Boolean) -> Unit = {}) {
        val blocks = UserProvider.firebaseUserData
            .getAsMap(Base.APP.string)
            .getAsMap(App.BLOCKS.string)

        if (blocks.containsKey(key)) {
            FirebaseFirestoreProvider.updateWithFieldPaths(
                mapOf(App.getUpdateKey(App.BLOCKS.string + "." + key) to FieldValue.delete())
            )
            callback(true)
        } else {
            callback(false)
        }
    }

    fun updateDebugVerbosity(verbosity: LoggingVerbosity) {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val currentPreference = UserProvider.firebaseUserData
                .getAsMap(Base.APP.string).getAsString(App.LOGGING_VERBOSITY.string)
            // The update is skipped only when the cached preference already equals
            // verbosity.level.
            if (!currentPreference.equals(verbosity.level)) {
                FirebaseFirestoreProvider.updateWithFieldPaths(
                    mapOf(App.getUpdateKey(App.LOGGING_VERBOSITY.string) to verbosity.level)
                )
            }
        }
    }

    fun updateRuleTags(ruleTags: List<String?>) {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val appInfo = UserProvider.firebaseUserData
                .getAsMap(Base.APP.string)

            // Nulls are dropped before both the comparison and the write, so an input of [null,
            // "a"] matches a stored ["a"] and writes nothing.
            val ruleTagsList = ruleTags.filterNotNull()
            if (appInfo.getAsList<String>(App.RULE_TAGS.string) != ruleTagsList) {
                FirebaseFirestoreProvider.updateWithFieldPaths(
                    mapOf(App.getUpdateKey(App.RULE_TAGS.string) to ruleTagsList)
                )
            }
        }
    }

    fun updateFirebaseTags(firebaseTags: List<String?>) {
        val handler = Handler(Looper.getMainLooper())
        handler.run {
            val appInfo = UserProvider.firebaseUserData
                .getAsMap(Base.APP.string)

            val remoteConfigTags = firebaseTags.filterNotNull()
            // The comparison uses the raw tags, so the audiences are only derived and written when
            // the tags changed, in order or content.
            if (appInfo.getAsList<String>(App.REMOTECONFIG_TAGS.string) != remoteConfigTags) {
                val audiences = FirebaseTagHelper.humanizeListOfFBTagsToList(remoteConfigTags)
                val remoteConfigDataUpdate = mapOf(
                    App.getUpdateKey(App.REMOTECONFIG_TAGS.string) to remoteConfigTags,
                    App.getUpdateKey(App.AUDIENCES.string) to audiences
                )
                // Keep the audience query string in the local user data
                val formattedAudienceQueryString =
                    FirebaseTagHelper.humanizeListOfFBTagsToString(remoteConfigTags, true)

                // Tags and audiences go out in one update; the audience query string is then kept
                // only in the local user data, not in that Firestore write.
                FirebaseFirestoreProvider.updateWithFieldPaths(remoteConfigDataUpdate)
                UserProvider.updateLocalData(
                    Base.APP.string,
                    mapOf(App.URL_AUDIENCES.string to formattedAudienceQueryString)
                )
            }
        }
    }
}
