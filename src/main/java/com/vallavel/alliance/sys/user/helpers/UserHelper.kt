/*
 * Converts provider and user maps to and from JSON with Gson, and upgrades the stored user record
 * to user model version 3. migrateUserToNewUserModelVersion compares
 * UserProvider.user.userModelVersion with the target and dispatches to one of three private
 * migrations. Each migration collects a flat map of Firestore updates and, for V0 and V1, rebuilds
 * UserProvider's local or firebase data maps. It then sets the version to 3 and calls
 * UserProvider.save() before sending the flat map through
 * FirebaseFirestoreProvider.updateWithFieldPaths. All state read and written lives on the
 * UserProvider singleton, so these methods act on whichever user is currently loaded there.
 */
package com.vallavel.alliance.sys.user.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsMutableList
import com.vallavel.alliance.sys.extensions.getAsMutableMap
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.vallavel.alliance.sys.user.models.ProviderData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import timber.log.Timber

/**
 * Holds no state of its own; every serialize or deserialize call builds a fresh Gson instance, so
 * the methods can be called in any order.
 */
object UserHelper {
    /**
     * Produces the JSON text that deserializeProviderDataFromString reads back, keyed by provider
     * name with each ProviderData as a nested object.
     */
    fun serializeToString(map: Map<String, ProviderData>): String {
        return Gson().toJson(map).toString()
    }

    /**
     * Returns an empty mutable map both for null input and for text Gson cannot parse, so callers
     * cannot tell a missing value from a corrupt one.
     */
    fun deserializeProviderDataFromString(dataString: String?): Map<String, ProviderData> {
        return dataString?.let {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // builds ProviderData values instead of generic maps for each entry.
            val type = object : TypeToken<MutableMap<String, ProviderData>>() {}.type
            try {
                Gson().fromJson<Map<String, ProviderData>>(it, type)
            } catch (e: Exception) {
                mutableMapOf<String, ProviderData>()
            }
        } ?: mutableMapOf()
    }

    /**
     * Values are untyped, so Gson uses its defaults: JSON numbers become Double and nested objects
     * become maps. For example, {"a":1} yields a mapped to 1.0. Null input or a parse failure
     * gives an empty map.
     */
    fun deserializeFromString(dataString: String?): Map<String, Any?> {
        return dataString?.let {
            val type = object : TypeToken<MutableMap<String, Any?>>() {}.type
            try {
                Gson().fromJson<Map<String, Any?>>(it, type)
            } catch (e: Exception) {
                mutableMapOf<String, Any?>()
            }
        } ?: mutableMapOf()
    }

    // Only migrations to user model version 3 are supported
    fun migrateUserToNewUserModelVersion(currentVersion: Int) {
        // Entry point for user upgrades. The caller passes the target version, and the stored
        // version is read from UserProvider.user on each check.
        Timber.v("UserMigration - Checking if user needs update with versions: ${UserProvider.user.userModelVersion} ${currentVersion}")
        // Only a stored version strictly below the target triggers work; an equal or higher
        // version only logs.
        if (UserProvider.user.userModelVersion < currentVersion) {
            // Only a target of 3 is handled. For example, stored 1 with target 4 falls through to
            // the unknown-versions log and leaves the user unchanged.
            if (UserProvider.user.userModelVersion == 0 && currentVersion == 3) {
                migrateUserFromV0ToV3()
            } else if (UserProvider.user.userModelVersion == 1 && currentVersion == 3) {
                migrateUserFromV1ToV3()
            } else if (UserProvider.user.userModelVersion == 2 && currentVersion == 3) {
                migrateUserFromV2ToV3()
            } else {
                Timber.v("Unknown user data version codes")
            }
        } else {
            Timber.v("UserMigration - User is up to date and migrated!")
        }
    }

    /**
     * Migrates from the oldest layout, where Cleeng login data lived in the "alliance_user"
     * SharedPreferences file rather than in UserProvider's maps.
     */
    private fun migrateUserFromV0ToV3() {
        Timber.v("Running User Migration from V0 to V3")
        val handler = Handler(Looper.getMainLooper())
        val sharedPreferences =
            CoreModule.appContext.getSharedPreferences("alliance_user", Context.MODE_PRIVATE)
        // Flat map of Firestore updates whose keys come from the UserKey helpers; it is sent only
        // if non-empty.
        val firebaseUpdateMap: MutableMap<String, Any?> = mutableMapOf()
        // Becomes the whole new localUserData. It stays empty when no legacy token exists, so
        // local data is then set to an empty map.
        val userLocalUpdatedData: MutableMap<String, Any?> = mutableMapOf()
        // The stored Cleeng token decides whether any legacy data is carried over. Without it,
        // only the version bump and an empty local map are saved.
        val cleengToken = sharedPreferences.getString("alliance_cleeng_token", null)
        if (cleengToken != null) {
            // Plan codes are stored as one comma-joined string. For example, "A,B" becomes
            // ["A","B"]; a missing key gives an empty list.
            val subscriberCodes = sharedPreferences.getString(
                "subscriber_plan_codes",
                null
            )?.split(",") ?: mutableListOf()
            val accessTags = sharedPreferences.getString("accessTags", null)?.split(",")
                ?: mutableListOf()
            val subscriberId = sharedPreferences.getString("subscriber_id", null)
            // The same values go under both Cleeng and UserProperties update keys, so both
            // sections of the Firestore document hold the subscriber data.
            firebaseUpdateMap.apply {
                put(UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.TOKEN.string), cleengToken)
                // The token time is the moment of migration, because the legacy storage keeps no
                // timestamp.
                put(UserKey.Cleeng.getUpdateKey(UserKey.Shared.TOKEN_TIME.string), Date())
                put(UserKey.Cleeng.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_CODES.string), subscriberCodes)
                put(UserKey.Cleeng.getUpdateKey(UserKey.Shared.LOGGED_IN.string), true)
                put(UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_CODES.string), subscriberCodes)
                put(UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_ID.string), subscriberId)
                // Subscribed status is derived from the codes list. For example, codes ["A"] give
                // true and a missing key gives false.
                put(UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBED.string), subscriberCodes.isNotEmpty())
                put(UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.SUBSCRIBER_ID.string), subscriberId)
                put(UserKey.Cleeng.getUpdateKey(UserKey.Shared.ACCESS_TAGS.string), accessTags)
                put(UserKey.App.getUpdateKey(UserKey.Shared.ACCESS_TAGS.string), accessTags)
                // The Cleeng logged-in flag is always set to true here, but the UserProperties one
                // only when the app's auth provider is "cleeng".
                if (CoreModule.env.appParameters.authProvider == "cleeng") {
                    put(UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string), true)
                }
                // This key is used as it stands, without getUpdateKey, so it addresses a top-level
                // field rather than one inside a section.
                put(UserKey.Base.SUBSCRIBER_ID.string, subscriberId)
            }
            // Name and email go only to local data, never into the Firestore update map.
            userLocalUpdatedData.apply {
                put(UserKey.Shared.FIRST_NAME.string, sharedPreferences.getString("first_name", null))
                put(UserKey.Shared.LAST_NAME.string, sharedPreferences.getString("last_name", null))
                put(UserKey.Shared.EMAIL.string, sharedPreferences.getString("email", null))
            }
        }
        // The version must be set before save() so the persisted record no longer qualifies for
        // migration on the next check.
        UserProvider.user.userModelVersion = 3
        // The unchecked cast compiles despite the nullable values because generics are erased, so
        // null entries from missing preferences are stored as they are.
        UserProvider.localUserData = userLocalUpdatedData as MutableMap<String, Any>
        UserProvider.save()
        // With no legacy token the map is empty, and no Firestore write is made.
        if (firebaseUpdateMap.isNotEmpty()) {
            FirebaseFirestoreProvider.updateWithFieldPaths(firebaseUpdateMap)
        }
    }

    /**
     * Migrates from per-provider ProviderData records to section maps. For Cleeng (only when it is
     * the auth provider), Ticketmaster, SeatGeek and AXS, it fills the flat Firestore update map,
     * edits nested sections of the firebase and local data maps, and gathers a logged-into value.
     */
    private fun migrateUserFromV1ToV3() {
        Timber.v("Running User Migration from V1 to V3")
        val handler = Handler(Looper.getMainLooper())
        val authProvider = CoreModule.env.appParameters.authProvider
        // One timestamp is shared by every provider's token time, so all sections written in one
        // run carry the same value.
        val currentDate = Date()
        val sharedPreferences =
            CoreModule.appContext.getSharedPreferences("alliance_user", Context.MODE_PRIVATE)
        val firebaseUpdateMap: MutableMap<String, Any?> = mutableMapOf()

        // Edits go through the maps these properties return and are assigned back to UserProvider
        // at the end, so nothing is saved until then.
        val userFirebaseUpdatedData: MutableMap<String, Any?> = UserProvider.user.firebaseUserData
        val userLocalUpdatedData: MutableMap<String, Any?> = UserProvider.user.localUserData

        // Starts as null and passes through addLoggedInProviders once for each logged-in provider,
        // in the order cleeng, tm, sg, axs. It stays null if none is logged in.
        var loggedIntoNew: String? = null

        // Cleeng is considered only when it is the app's auth provider; the other three providers
        // are examined whatever the auth provider is.
        if (authProvider == "cleeng") {
            val accessTags = sharedPreferences.getString("accessTags", null)?.split(",")
                ?: mutableListOf()
            // A missing Cleeng record sends control to the else branch, which marks UserProperties
            // logged out and sets the cleeng section to null.
            val cleengProvider: ProviderData? = UserProvider.getProviderDataForKey("cleeng")
            if (cleengProvider != null) {
                // Unlike the other providers, Cleeng's fields are written even when it is logged
                // out, with isLoggedIn recorded as false and no logged-into tag added.
                if (cleengProvider.isLoggedIn) {
                    loggedIntoNew = UserPropertiesHelper.addLoggedInProviders(loggedIntoNew, "cleeng")
                }
                // Each value is written both as a Cleeng field and as a UserProperties field. The
                // subscriber id is also written as a top-level field.
                firebaseUpdateMap.apply {
                    put(
                        UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.TOKEN.string),
                        cleengProvider.data.getAsString("allianceCleengToken")
                    )
                    put(UserKey.Cleeng.getUpdateKey(UserKey.Shared.TOKEN_TIME.string), currentDate)
                    put(
                        UserKey.Cleeng.getUpdateKey(UserKey.Cleeng.SUBSCRIBER_ID.string),
                        cleengProvider.data.getAsString("subscriberId")
                    )
                    put(
                        UserKey.Cleeng.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                        cleengProvider.isLoggedIn
                    )
                    put(
                        UserKey.Cleeng.getUpdateKey(UserKey.Shared.ACCESS_TAGS.string),
                        accessTags
                    )
                    put(
                        UserKey.App.getUpdateKey(UserKey.Shared.ACCESS_TAGS.string),
                        accessTags
                    )

                    put(
                        UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_ID.string),
                        cleengProvider.data.getAsString("subscriberId")
                    )
                    put(UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string), cleengProvider.isLoggedIn)
                    put(
                        UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.SUBSCRIBER_CODES.string),
                        cleengProvider.data.getAsMutableList<String>("subscriberPlanCodes")
                    )

                    put(
                        UserKey.Base.SUBSCRIBER_ID.string,
                        cleengProvider.data.getAsString("subscriberId")
                    )
                }

                // Each nested update reads the section with getAsMutableMap, adds entries inside
                // apply, and assigns the result back under the same key, so the edited section
                // ends up in the map whatever getAsMutableMap returned.
                userFirebaseUpdatedData[UserKey.Base.CLEENG.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.CLEENG.string).apply {
                        put(
                            UserKey.Cleeng.SUBSCRIBER_ID.string,
                            cleengProvider.data.getAsString("subscriberId")
                        )
                        put(UserKey.Shared.ACCESS_TAGS.string, accessTags)
                        put(
                            UserKey.Cleeng.TOKEN.string,
                            cleengProvider.data.getAsString("allianceCleengToken")
                        )
                        put(UserKey.Shared.TOKEN_TIME.string, currentDate)
                    }
                userFirebaseUpdatedData[UserKey.Base.USER_PROPERTIES.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).apply {
                        put(
                            UserKey.UserProperties.SUBSCRIBER_ID.string,
                            cleengProvider.data.getAsString("subscriberId")
                        )
                        put(
                            UserKey.UserProperties.LOGGED_IN.string,
                            cleengProvider.isLoggedIn
                        )
                        put(
                            UserKey.UserProperties.SUBSCRIBER_CODES.string,
                            cleengProvider.data.getAsMutableList<String>("subscriberPlanCodes")
                        )
                    }
                userFirebaseUpdatedData[UserKey.Base.APP.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.APP.string).apply {
                        put(UserKey.Shared.ACCESS_TAGS.string, accessTags)
                    }

                // Profile fields from the provider go only into the local data's cleeng section
                // and are not sent to Firestore.
                userLocalUpdatedData[UserKey.Base.CLEENG.string] =
                    userLocalUpdatedData.getAsMutableMap(UserKey.Base.CLEENG.string).apply {
                        put(UserKey.Shared.FIRST_NAME.string, cleengProvider.data.getAsString("firstName"))
                        put(UserKey.Shared.LAST_NAME.string, cleengProvider.data.getAsString("lastName"))
                        put(UserKey.Shared.EMAIL.string, cleengProvider.data.getAsString("email"))
                    }
            } else {
                firebaseUpdateMap.apply {
                    put(
                        UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                        false
                    )
                }

                // A null section is written back to UserProvider along with the rest of the map at
                // the end.
                userFirebaseUpdatedData[UserKey.Base.CLEENG.string] = null
            }
        }

        // A Ticketmaster record that is present but logged out changes nothing; only a logged-in
        // record writes fields and adds the "tm" tag.
        val ticketmasterProvider = UserProvider.getProviderDataForKey("ticketmaster")
        if (ticketmasterProvider != null) {
            if (ticketmasterProvider.isLoggedIn) {
                val ticketingId =
                    ticketmasterProvider.data.getAsString("ticketingId")
                loggedIntoNew = UserPropertiesHelper.addLoggedInProviders(loggedIntoNew, "tm")
                firebaseUpdateMap.apply {
                    put(UserKey.Ticketmaster.getUpdateKey(UserKey.Shared.TOKEN_TIME.string), currentDate)
                    put(
                        UserKey.Ticketmaster.getUpdateKey(UserKey.Shared.TOKEN.string),
                        ticketmasterProvider.data.getAsString("userToken")
                    )
                    put(
                        UserKey.Ticketmaster.getUpdateKey(UserKey.Ticketmaster.TICKETING_ID.string),
                        ticketingId
                    )
                    put(
                        UserKey.Ticketmaster.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                        ticketmasterProvider.isLoggedIn
                    )

                    // UserProperties fields and the top-level ticketing id follow Ticketmaster
                    // only when it is the auth provider. This keeps a secondary ticketing login
                    // from overwriting the primary one.
                    if (authProvider == "ticketmaster") {
                        put(
                            UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                            ticketmasterProvider.isLoggedIn
                        )
                        put(
                            UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.TICKETING_ID.string),
                            ticketingId
                        )
                        put(UserKey.Base.TICKETING_ID.string, ticketingId)
                    }
                }

                userFirebaseUpdatedData[UserKey.Base.TICKETMASTER.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.TICKETMASTER.string).apply {
                        put(UserKey.Shared.TOKEN_TIME.string, currentDate)
                        put(
                            UserKey.Shared.TOKEN.string,
                            ticketmasterProvider.data.getAsString("userToken")
                        )
                        put(UserKey.Shared.LOGGED_IN.string, ticketmasterProvider.isLoggedIn)
                        put(
                            UserKey.Ticketmaster.TICKETING_ID.string,
                            ticketingId
                        )
                    }

                // When Ticketmaster is not the auth provider, the apply adds nothing, and the
                // section is only read and stored back.
                userFirebaseUpdatedData[UserKey.Base.USER_PROPERTIES.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).apply {
                        if (authProvider == "ticketmaster") {
                            put(UserKey.Shared.LOGGED_IN.string, ticketmasterProvider.isLoggedIn)
                            put(
                                UserKey.UserProperties.TICKETING_ID.string,
                                ticketingId
                            )
                        }
                    }
                userLocalUpdatedData[UserKey.Base.TICKETMASTER.string] =
                    userLocalUpdatedData.getAsMutableMap(UserKey.Base.TICKETMASTER.string).apply {
                        put(UserKey.Shared.FIRST_NAME.string, ticketmasterProvider.data.getAsString("firstName"))
                        put(UserKey.Shared.LAST_NAME.string, ticketmasterProvider.data.getAsString("lastName"))
                        put(UserKey.Shared.EMAIL.string, ticketmasterProvider.data.getAsString("email"))
                    }

                if (authProvider == "ticketmaster") {
                    userFirebaseUpdatedData[UserKey.Base.TICKETING_ID.string] = ticketingId
                }
            }
        } else {
            // An absent record changes data only when this provider is the auth provider: it marks
            // the user logged out and sets the section to null.
            if (authProvider == "ticketmaster") {
                firebaseUpdateMap[UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string)] = false
                userFirebaseUpdatedData[UserKey.Base.TICKETMASTER.string] = null
            }
        }

        // SeatGeek follows the Ticketmaster pattern, but its ticketingId is stored under the
        // CRM_ID key and its tag is "sg".
        val seatgeekProvider = UserProvider.getProviderDataForKey("seatgeek")
        if (seatgeekProvider != null) {
            if (seatgeekProvider.isLoggedIn) {
                val ticketingId =
                    seatgeekProvider.data.getAsString("ticketingId")
                loggedIntoNew = UserPropertiesHelper.addLoggedInProviders(loggedIntoNew, "sg")
                firebaseUpdateMap.apply {
                    put(
                        UserKey.SeatGeek.getUpdateKey(UserKey.Shared.TOKEN_TIME.string),
                        currentDate
                    )
                    put(
                        UserKey.SeatGeek.getUpdateKey(UserKey.Shared.TOKEN.string),
                        seatgeekProvider.data.getAsString("userToken")
                    )
                    put(
                        UserKey.SeatGeek.getUpdateKey(UserKey.SeatGeek.CRM_ID.string),
                        ticketingId
                    )
                    put(
                        UserKey.SeatGeek.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                        seatgeekProvider.isLoggedIn
                    )

                    if (authProvider == "seatgeek") {
                        put(
                            UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.TICKETING_ID.string),
                            ticketingId
                        )
                        // Inside this branch isLoggedIn is already true, so the literal matches
                        // what the other providers write.
                        put(UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string), true)
                        put(UserKey.Base.TICKETING_ID.string, ticketingId)
                    }
                }

                userFirebaseUpdatedData[UserKey.Base.SEATGEEK.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.SEATGEEK.string).apply {
                        put(
                            UserKey.Shared.TOKEN_TIME.string, currentDate
                        )
                        put(
                            UserKey.Shared.TOKEN.string,
                            seatgeekProvider.data.getAsString("userToken")
                        )
                        put(
                            UserKey.Shared.LOGGED_IN.string, seatgeekProvider.isLoggedIn
                        )
                        put(
                            UserKey.SeatGeek.CRM_ID.string, ticketingId
                        )
                    }

                userFirebaseUpdatedData[UserKey.Base.USER_PROPERTIES.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).apply {
                        if (authProvider == "seatgeek") {
                            put(
                                UserKey.Shared.LOGGED_IN.string, seatgeekProvider.isLoggedIn
                            )
                            put(
                                UserKey.UserProperties.TICKETING_ID.string,
                                ticketingId
                            )
                        }
                    }
                userLocalUpdatedData[UserKey.Base.SEATGEEK.string] =
                    userLocalUpdatedData.getAsMutableMap(UserKey.Base.SEATGEEK.string).apply {
                        put(UserKey.Shared.FIRST_NAME.string, seatgeekProvider.data.getAsString("firstName"))
                        put(UserKey.Shared.LAST_NAME.string, seatgeekProvider.data.getAsString("lastName"))
                        put(UserKey.Shared.EMAIL.string, seatgeekProvider.data.getAsString("email"))
                    }

                if (authProvider == "seatgeek") {
                    userFirebaseUpdatedData[UserKey.Base.TICKETING_ID.string] = ticketingId
                }
            }
        } else {
            if (authProvider == "seatgeek") {
                firebaseUpdateMap[UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string)] = false
                userFirebaseUpdatedData[UserKey.Base.SEATGEEK.string] = null
            }
        }

        // AXS carries no token or token time; only its ID, the logged-in flag and profile fields
        // are migrated, and its tag is "axs".
        val axsProvider = UserProvider.getProviderDataForKey("axs")
        if (axsProvider != null) {
            if (axsProvider.isLoggedIn) {
                val ticketingId =
                    axsProvider.data.getAsString("ticketingId")

                loggedIntoNew = UserPropertiesHelper.addLoggedInProviders(loggedIntoNew, "axs")
                firebaseUpdateMap.apply {
                    put(UserKey.Axs.getUpdateKey(UserKey.Axs.ID.string), ticketingId)
                    put(
                        UserKey.Axs.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                        axsProvider.isLoggedIn
                    )
                    // authProvider holds a single value, so only one provider block writes the
                    // UserProperties logged-in and ticketing-id keys in any run.
                    if (authProvider == "axs") {
                        put(
                            UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string),
                            axsProvider.isLoggedIn
                        )
                        put(
                            UserKey.Base.TICKETING_ID.string,
                            ticketingId
                        )
                        put(
                            UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.TICKETING_ID.string),
                            ticketingId
                        )
                    }
                }

                userFirebaseUpdatedData[UserKey.Base.AXS.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.AXS.string).apply {
                        put(
                            UserKey.Shared.LOGGED_IN.string,
                            axsProvider.isLoggedIn
                        )
                        put(
                            UserKey.Axs.ID.string,
                            ticketingId
                        )
                    }
                userFirebaseUpdatedData[UserKey.Base.USER_PROPERTIES.string] =
                    userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string).apply {
                        if (authProvider == "axs") {
                            put(
                                UserKey.Shared.LOGGED_IN.string,
                                axsProvider.isLoggedIn
                            )
                            put(
                                UserKey.UserProperties.TICKETING_ID.string,
                                ticketingId
                            )
                        }
                    }
                userLocalUpdatedData[UserKey.Base.AXS.string] =
                    userLocalUpdatedData.getAsMutableMap(UserKey.Base.AXS.string).apply {
                        put(
                            UserKey.Shared.FIRST_NAME.string,
                            axsProvider.data.getAsString("firstName")
                        )
                        put(
                            UserKey.Shared.LAST_NAME.string,
                            axsProvider.data.getAsString("lastName")
                        )
                        put(
                            UserKey.Shared.EMAIL.string,
                            axsProvider.data.getAsString("email")
                        )
                    }

                if (authProvider == "axs") {
                    userFirebaseUpdatedData[UserKey.Base.TICKETING_ID.string] =
                        ticketingId
                }
            }
        } else {
            // Mirrors the Ticketmaster and SeatGeek handling: missing AXS data clears login state
            // only when AXS is the auth provider.
            if (authProvider == "axs") {
                firebaseUpdateMap[UserKey.UserProperties.getUpdateKey(UserKey.Shared.LOGGED_IN.string)] = false
                userFirebaseUpdatedData[UserKey.Base.AXS.string] = null
            }
        }

        // The gathered value is written both as a Firestore update and inside the local firebase
        // user properties. For example, with Cleeng and AXS logged in, "cleeng" then "axs" are
        // passed to addLoggedInProviders. With no provider logged in, null is stored.
        firebaseUpdateMap[UserKey.UserProperties.getUpdateKey(UserKey.UserProperties.LOGGED_INTO.string)] = loggedIntoNew
        userFirebaseUpdatedData[UserKey.Base.USER_PROPERTIES.string] =
            userFirebaseUpdatedData.getAsMutableMap(UserKey.Base.USER_PROPERTIES.string)
                .apply {
                    this[UserKey.UserProperties.LOGGED_INTO.string] = loggedIntoNew
                }

        // The unchecked casts let maps holding null values be stored as MutableMap<String, Any>,
        // because generic types are erased at runtime.
        UserProvider.localUserData = userLocalUpdatedData as MutableMap<String, Any>
        UserProvider.firebaseUserData = userFirebaseUpdatedData as MutableMap<String, Any>
        // The version is set before save() so the saved user is marked as migrated before the
        // remote update is sent.
        UserProvider.user.userModelVersion = 3
        UserProvider.save()


        // This update is always sent, because the logged-into key is present in the map even when
        // no provider was found.
        FirebaseFirestoreProvider.updateWithFieldPaths(firebaseUpdateMap)
    }

    /**
     * Version 2 already uses the section layout, so this step only copies UserProvider's ticketing
     * and subscriber ids to top-level Firestore fields; it does not touch local data.
     */
    private fun migrateUserFromV2ToV3() {
        Timber.v("Running User Migration from V2 to V3")
        val handler = Handler(Looper.getMainLooper())
        val firebaseUpdateMap: MutableMap<String, Any?> = mutableMapOf()
        val ticketingId = UserProvider.ticketingId
        val subscriberId = UserProvider.subscriberId

        firebaseUpdateMap.apply {
            put(UserKey.Base.TICKETING_ID.string, ticketingId)
            put(UserKey.Base.SUBSCRIBER_ID.string, subscriberId)
        }

        // As in the other migrations, the version is saved before the Firestore update, so it is
        // not retried on the next check.
        UserProvider.user.userModelVersion = 3
        UserProvider.save()

        FirebaseFirestoreProvider.updateWithFieldPaths(firebaseUpdateMap)
    }
}
