/*
 * Defines the fixed key strings under which user, device and app data are stored, with one enum
 * per data area and each constant holding its key text in `string`. Base holds top-level keys and
 * the prefixes that the companion `getUpdateKey` builders put in front of a key, joined by a dot,
 * to form a nested path. Only Base, Shared, UserProperties, App and Cleeng override toString to
 * return the key text. The other enums keep the default constant name, so callers must read
 * `.string` explicitly.
 */
package com.vallavel.alliance.sys.user.constants

import com.vallavel.alliance.sys.bootstrap.CoreModule

object UserKey {
    /**
     * Built once, when UserKey is first accessed, so CoreModule.env must already be set up by
     * then. Concatenation calls Shared.LOGGED_IN's toString, so an auth provider of "abc" gives
     * "user.abc.logged_in".
     */
    val MAIN_AUTH_LOGIN_KEY = "user." + CoreModule.env.appParameters.authProvider + "." + Shared.LOGGED_IN

    /**
     * Besides standalone keys such as INSTALLATION_ID, entries like APP, USER_PROPERTIES, ADOBE
     * and GIGYA act as namespace prefixes for the getUpdateKey builders below.
     */
    enum class Base(val string : String) {
        INSTALLATION_ID("installation_id"),
        PUSH_ID("push_id"),
        FCM_TOKEN("fcm_token"),
        ANALYTICS_ID("analytics_app_instance_id"),
        FIREBASE_ID("firebase_user_id"),
        ADVERTISING_ID("advertising_id"),
        TICKETING_ID("ticketing_id"),
        LEAGUE_ID("league_id"),
        SUBSCRIBER_ID("subscriber_id"),
        DEVICE_ID("device_id"),
        LAST_TERMS_ACCEPTED("last_terms_accepted"),
        LAST_TERMS_ACCEPTED_TIMESTAMP("last_terms_accepted_at"),
        APP("app"),
        USER_PROPERTIES("user_properties"),
        CUSTOM("custom"),
        ADOBE("adobe"),
        AXS("axs"),
        BRAZE("braze"),
        CLEENG("cleeng"),
        GIGYA("gigya"),
        SEATGEEK("seatgeek"),
        SFMC("sfmc"),
        TICKETMASTER("ticketmaster");

        /**
         * Returning the key text means string templates and concatenation produce
         * "installation_id" rather than the constant name "INSTALLATION_ID".
         */
        override fun toString(): String {
            return this.string
        }
    }

    enum class Shared(val string: String) {
        LOGGED_IN("logged_in"),
        ACCESS_TAGS("access_tags"),
        TOKEN("token"),
        TOKEN_TIME("token_retrieved_at"),
        FIRST_NAME("first_name"),
        LAST_NAME("last_name"),
        FAVORITE_TEAM("favorite_team"),
        DISPLAY_NAME("display_name"),
        EMAIL("email"),
        ID_TOKEN("id_token"),
        ATTRIBUTES("attributes");

        override fun toString(): String {
            return this.string
        }
    }

    /**
     * The constant names do not always match the key text: SUBSCRIBER_CODES is stored as
     * "subscriber_plans".
     */
    enum class UserProperties(val string: String) {
        USER_ID("user_id"),
        TICKETING_ID("ticketing_id"),
        LEAGUE_ID("league_id"),
        SUBSCRIBER_ID("subscriber_id"),
        IN_VENUE("in_venue"),
        LOGGED_IN("logged_in"),
        LOGGED_INTO("logged_into"),
        SUBSCRIBER_CODES("subscriber_plans"),
        SUBSCRIBED("subscribed");

        override fun toString(): String {
            return this.string
        }

        companion object {
            /**
             * The argument is joined without any check. For example, getUpdateKey(IN_VENUE.string)
             * gives "user_properties.in_venue", and an empty key leaves a trailing dot.
             */
            fun getUpdateKey(key: String) = Base.USER_PROPERTIES.string + "." + key
        }
    }

    /**
     * There is no toString override here, so interpolating Adobe.ECID yields "ECID". Use `.string`
     * to get "ecid".
     */
    enum class Adobe(val string: String) {
        ECID("ecid"),
        RSID("rsid"),
        SITE_NAME("site_name"),
        CAMPAIGN("campaign");

        companion object {
            fun getUpdateKey(key: String) = Base.ADOBE.string + "." + key
        }
    }

    enum class App(val string: String) {
        OS("os"),
        LOCALE("device_locale"),
        VERSION("version"),
        LAST_CONFIG_UPDATE("last_config_update"),
        LOCATION_COUNTRY("location_country"),
        LOCATION_STATE("location_state"),
        LOCATION_CITY("location_city"),
        LAST_OPENED("last_opened"),
        LOCATION_ON("location_on"),
        /**
         * The stored key is singular ("notification_on"), although the constant name is plural.
         */
        NOTIFICATIONS_ON("notification_on"),
        LOGGING_VERBOSITY("logging_verbosity"),
        REMOTECONFIG_TAGS("remoteconfig_audience_tags"),
        RULE_TAGS("rule_tags"),
        IMPORTED_SEGMENTS_TAGS("imported_segments_tags"),
        CONNECTION_TYPE("connection_type"),
        LANGUAGE("language"),
        BUILD_NAME("build_name"),
        CARRIER_NAME("carrier_name"),
        AUDIENCES("audiences"),
        URL_AUDIENCES("url_safe_audiences"),
        PUSH_TOPICS("push_topics"),
        PRIVACY_STATE("privacy_state"),
        RELEASE_ID("release_id"),
        APP_LOOKUP_KEY("app_lookup_key"),
        VISIT_COUNT("visit_count"),
        BLOCKS("blocks");

        /**
         * Same key-text toString as the other enums, written as an expression body.
         */
        override fun toString() = string

        companion object {
            fun getUpdateKey(key: String) = Base.APP.string + "." + key
        }
    }

    enum class Gigya(val string: String) {
        UID("uid"),
        TRIAL_STATUS("trial_status"),
        AUTH_STATUS("auth_status"),
        HASHED_EMAIL("hashed_email");

        companion object {
            fun getUpdateKey(key: String) = Base.GIGYA.string + "." + key
        }
    }

    enum class Axs(val string: String) {
        ID("id"),
        FLASH_MEMBER_ID("flash_member_id"),
        FLASH_MOBILE_ID("flash_mobile_id");

        companion object {
            fun getUpdateKey(key: String) = Base.AXS.string + "." + key
        }
    }

    enum class Cleeng(val string: String) {
        SUBSCRIBER_ID("subscriber_id"),
        EXTERNAL_ID("external_id"),
        CURRENCY("currency"),
        COUNTRY("country"),
        LOCALE("locale"),
        /**
         * The key text carries its own prefix, so getUpdateKey(TOKEN.string) gives
         * "cleeng.alliance_cleeng_token".
         */
        TOKEN("alliance_cleeng_token");

        override fun toString(): String {
            return this.string
        }

        companion object {
            fun getUpdateKey(key: String) = Base.CLEENG.string + "." + key
        }
    }

    enum class SeatGeek(val string: String) {
        CRM_ID("crm_id");

        companion object {
            fun getUpdateKey(key: String) = Base.SEATGEEK.string + "." + key
        }
    }

    enum class Braze(val string: String) {
        USER_ID("user_id");

        companion object {
            fun getUpdateKey(key: String) = Base.BRAZE.string + "." + key
        }
    }

    enum class Ticketmaster(val string: String) {
        TICKETING_ID("ticketing_id"),
        MEMBER_ID("member_id");

        companion object {
            fun getUpdateKey(key: String) = Base.TICKETMASTER.string + "." + key
        }
    }

    /**
     * Unlike the other area enums, Sfmc has neither a getUpdateKey builder nor a toString
     * override. A prefixed path therefore has to be built by hand from Base.SFMC.string and
     * `.string`.
     */
    enum class Sfmc(val string: String) {
        CONTACT_KEY("contact_key"),
        DEVICE_ID("device_id"),
        TAGS("tags")
    }
}
