/*
 * Defines the string constants that label structured log entries, split into four nested objects:
 * context tags for the area that logs, event names for what happened, service ids for the emitting
 * component, and data keys for error details. Each constant is a const val, so the compiler copies
 * the literal into every caller. Renaming a constant touches only source, but editing a value
 * changes the text every caller emits once rebuilt. Nothing here enforces that values stay unique,
 * and some values repeat across objects.
 */
package com.vallavel.alliance.constants

// BMS Logging Constants

object BMSLogging {

    // MARK: - Context Tags

    object ContextTag {

        // Core SDK Tags
        const val  INITIALIZATION = "initialization"
        /**
         * Context tags are plain snake_case words without dots, whereas Service ids use a
         * "category.name" form. Several areas appear in both groups: the tag "rover" here sits
         * against "auth.rover", "content.rover", "analytics.rover" and "push.rover" there. A
         * filter written for one group will not match the other.
         */
        const val CORE_MODULE = "core_module"
        /**
         * Same text as Event.IAM_DISPLAYED. The two constants live in different objects and
         * compile independently, but once emitted the string "iam_displayed" does not show which
         * object supplied it.
         */
        const val  IAM_DISPLAYED = "iam_displayed"
        //        Braze Services Tags
        const val  APP_LIFECYCLE = "app_lifecycle"
        const val  BLOCK_CONTAINER = "block_container"
        const val  USER_MAPPABLE = "user_mappable"
        const val  LIQUID_PARSER = "liquid_parser"
        const val  DEBUG_LOGGING = "debug_logging"               // Internal debug tracking
        const val  PROTOCOL_EXTENSION = "protocol_extension"        // Protocol Extensions

        // Configuration Tags
        const val  UURL = "uurl"

        // Rover Services Tags
        const val  ROVER = "rover"

        // User Services Tags
        const val  PERSONALIZATION = "personalization"
        /**
         * Service.PERSONALIZATION holds the same "personalization" text as the tag just above, so
         * that word alone can be either a tag or a service id.
         */
        const val  USER_STORE = "user_store"
        const val  CLEENG_SSO = "cleeng_sso"
        /**
         * The tag is "wsc_sports", while the matching service id is "content.wsc", without
         * "sports".
         */
        const val  WSC_SPORTS = "wsc_sports"

        // Block Tags
        const val  PHOTO_DETAIL = "photo_detail"
        const val  STORYTELLER_BLOCK = "storyteller_block"
        /**
         * The bare tag "lava" differs from the service ids "analytics.lava" and "push.lava";
         * matching one string does not catch the others.
         */
        const val  LAVA = "lava"

        // Infrastructure Service Tags
        const val  FIREBASE_MESSAGING = "firebase_messaging"
        /**
         * The tag "crashlytics" differs from the service id "system.crashlytics" and from the
         * event "crashlytics_failed".
         */
        const val  CRASHLYTICS = "crashlytics"
        const val  DEEPLINKER = "deeplinker"

        // Tracking  tags
        const val  NFL_OAUTH = "nfl_oauth"
        const val  FANCATCH = "fancatch"

        // Authentication Tags
        const val  JUDO = "judo"

        // OAuth Flow Tags
        const val  OAUTH_FLOW = "oauth_flow"                 // OAuth authentication flow
        const val  OAUTH_COOKIE = "oauth_cookie"               // OAuth cookie management
        const val  OAUTH_EXTERNAL_AGENT = "oauth_external_agent"    // OAuth external browser agent
        const val  OAUTH_INTERCEPTOR = "oauth_interceptor"        // OAuth request/response interceptor
        const val  OAUTH_HEADER = "oauth_header"               // OAuth header transformation
        const val  OAUTH_LOGIN = "oauth_login"                // OAuth login operations

        /**
         * WEBVIEW and WEBVIEW_BRIDGE share a prefix, so a "webview" prefix match catches both.
         * WEB_BROWSER ("web_browser") has an underscore and falls outside that match.
         */
        const val  ANALYTICS_GATEWAY = "analytics_gateway"
        const val  WEB_BROWSER = "web_browser"
        const val  WEBVIEW = "webview"
        const val  SSO_PROXY = "sso_proxy"
        const val  ADMIN_DATA = "admin_data"
        const val  WEBVIEW_BRIDGE = "webview_bridge"

        /**
         * React Native tags use an "rn_" prefix here, while Service.RN_PERSONALIZATION and
         * Service.RN_SCREEN use "rn.". The same constant name therefore yields a different string
         * depending on the enclosing object.
         */
        const val  RN_SETUP = "rn_setup"
        const val  RN_RESPONSE_TRANSFORMER = "rn_response_transformer"
        const val  RN_PERSONALIZATION = "rn_personalization"
        const val  RN_EVALUATION = "rn_evaluation"
        const val  RN_SCREEN = "rn_screen"

        /**
         * The service id for this area is Service.THIRDPARTY_CROWDPLAY, "thirdparty.crowdplay".
         */
        const val  CROWDPLAY = "crowdplay"
    }

    // MARK: - Event Types

    object Event {

        /**
         * Event names are snake_case, and most join a subject to an outcome, as in DATA_LOADED and
         * DATA_FAILED. A few, such as LOCKDOWN, POLLING and ENTRANCE, name no outcome. The block
         * comments inside this object group entries by area but add nothing to the emitted text.
         */
        const val  CONFIG_EPOCH_MISMATCHED = "config_epoch_mismatched"
        const val  MODULE_LOADED = "module_loaded"          // Services / managers / subsystems initialized
        const val  LOCKDOWN = "lockdown"
        const val  IAM_DISMISSED = "iam_dismissed"
        const val  DATA_LOADED = "data_loaded"             // Successful fetch / load of data
        const val  DATA_FAILED = "data_failed"             // Failure to load or fetch data
        const val  CONDITION_EVALUATED = "condition_evaluated"   // Condition checks, gating, access validation
        const val  PUSH_REGISTERED = "push_registered"
        const val  TOKEN_UPDATED = "token_updated"
        const val  PUSH_RECEIVED = "push_received"
        const val  PUSH_TAPPED = "push_tapped"
        const val  PUSH_FAILED = "push_failed"
        const val  CALLBACK_RECEIVED = "callback_received"       // Delegate/native callback fires
        const val  FEED_PARSED = "feed_parsed"             // Feed, payload, or structured data parsed
        const val  FEED_FAILED = "feed_failed"
        const val  FEEDS_SYNCED = "feeds_synced"
        const val  PUSH_TRACKING_FAILED = "push_tracking_failed"
        const val  URI_PARSE_FAILED = "uri_parse_failed"
        const val  DEEPLINK_RESOLVED = "deeplink_resolved"
        const val  DEEPLINK_DETECTED = "deeplink_detected"
        const val  DEEPLINK_ROUTED = "deeplink_routed"
        const val  CACHE_HIT = "cache_hit"
        const val  BLOCK_FAILED = "block_failed"
        const val  BLOCK_HIDDEN = "block_hidden"
        const val  BLOCK_RENDERED = "block_rendered"
        const val  BUTTON_TAPPED = "button_tapped"
        const val  POST_LOGIN_AUTH_PROVIDER_DEEPLINK_DETECTED = "post_login_auth_provider_deeplink_detected"


        // OAuth Event Types
        const val  OAUTH_FAILED = "oauth_failed"
        /**
         * Every value in this OAuth block starts with "oauth_", and no other Event value does, so
         * that prefix selects exactly this block.
         */
        const val  OAUTH_CONFIG_INITIALIZED = "oauth_config_initialized"
        const val  OAUTH_COOKIE_FOUND = "oauth_cookie_found"
        const val  OAUTH_COOKIE_NOT_FOUND = "oauth_cookie_not_found"
        const val  OAUTH_SHOW_ALERT = "oauth_show_alert"
        const val  OAUTH_COOKIE_DELETED = "oauth_cookie_deleted"
        const val  OAUTH_LOG_ERROR = "oauth_log_error"
        const val  OAUTH_COOKIE_SET = "oauth_cookie_set"
        const val  OAUTH_DATA_SAVED = "oauth_data_saved"
        const val  OAUTH_DATA_RETRIEVED = "oauth_data_retrieved"
        const val  OAUTH_DATA_CLEARED = "oauth_data_cleared"
        const val  OAUTH_FLOW_STARTED = "oauth_flow_started"
        const val  OAUTH_POST_LOGIN_FLOW_STARTED = "oauth_post_login_flow_started"

        // Rover Auth Event Types
        const val  ROVER_AUTH_CLEARED = "rover_auth_cleared"
        /**
         * Apart from ROVER_AUTH_CLEARED, the values in this block name no provider, so
         * "token_refreshed" or "polling" alone does not show which auth flow raised the entry.
         */
        const val  TOKEN_REFRESHED = "token_refreshed"
        const val  LOCK_ACQUIRED = "lock_acquired"
        const val  TOKEN_VALIDATED = "token_validated"
        const val  TOKEN_REVOKED = "token_revoked"
        const val  TOKEN_FAILED = "token_failed"
        const val  POLLING = "polling"

        const val  TICKETS_LOADED = "tickets_loaded"
        const val  TICKETS_FAILED = "tickets_failed"
        const val  SESSION_ID_FETCHED = "session_id_fetched"
        const val  SESSION_ID_FETCH_FAILED = "session_id_fetch_failed"

        // Hivemind Event Types
        const val  CACHE_CLEARED = "cache_cleared"
        /**
         * RULES_LOADED is plural while the per-rule events are singular. A "rule_" prefix
         * therefore matches the evaluated, passed and failed events but not "rules_loaded".
         */
        const val  RULES_LOADED = "rules_loaded"
        const val  RULE_EVALUATED = "rule_evaluated"
        const val  RULE_PASSED = "rule_passed"
        const val  RULE_FAILED = "rule_failed"
        const val  PAYLOAD_RENDERED = "payload_rendered"

        // Braze Event Types
        const val  DATA_LOAD_FAILED = "data_load_failed"
        /**
         * DATA_LOAD_FAILED just above ("data_load_failed") and DATA_FAILED earlier ("data_failed")
         * are separate strings, so a search for one misses entries logged with the other.
         */
        const val  CACHE_FETCHED = "cache_fetched"
        const val  INAPP_MESSAGE_SUPPRESSION_LIFTED = "inapp_message_suppression_lifted"

        // Personalization Arrival Points
        const val  CACHE_EXPIRED = "cache_expired"

        // Personalization Request Events
        const val  REQUEST_SENT = "request_sent"
        /**
         * Request errors end in "_error" rather than the "_failed" suffix that most failure events
         * here use, such as API_FAILED.
         */
        const val  REQUEST_ERROR = "request_error"

        const val  NOTIFICATION_CHANNEL_CREATED = "notification_channel_created"

        /**
         * These values spell out "inapp_message_", as does INAPP_MESSAGE_DISPLAYED further down,
         * whereas IAM_DISPLAYED uses the short form "iam_". Both spellings occur in this object.
         */
        const val  INAPP_MESSAGE_FAILED = "inapp_message_failed"
        const val  INAPP_MESSAGE_DISMISSED = "inapp_message_dismissed"
        const val  INAPP_MESSAGE_CLICKED = "inapp_message_clicked"
        const val  INAPP_MESSAGE_CHECKED = "inapp_message_checked"


        //        Catalog
        const val  MODAL_LAUNCHED = "modal_launched"

        // Other tags
        const val GATEWAY_NOT_CONFIGURED = "gateway_not_configured"

        const val  EVENT_FAILED = "event_failed"
        const val  EVENT_TRACKED = "event_tracked"

        //        Firestore Events
        const val  FIRESTORE_SIGNIN_FAILED = "firestore_signin_failed"
        const val  FIRESTORE_CREATE_FAILED = "firestore_create_failed"
        const val  FIRESTORE_WRITE_FAILED = "firestore_write_failed"
        /**
         * The value is "firestore_read_failed", without the word "document" that the constant name
         * carries, so the lower-cased name will not match the logged text.
         */
        const val  FIRESTORE_DOCUMENT_READ_FAILED = "firestore_read_failed"

        //        ONETrust Events
        const val  SDK_INITIALIZED = "sdk_initialized"
        const val  CONSENT_REVOKED = "consent_revoked"
        const val  CONSENT_UPDATED = "consent_updated"
        const val  SDK_FAILED = "sdk_failed"
        const val  CONSENT_FAILED = "consent_failed"

        //        IAM Events
        const val  IAM_DISPLAYED = "iam_displayed"

        /**
         * Like SDK_INITIALIZED and SDK_FAILED above, this value carries no vendor name in its
         * text.
         */
        const val SDK_CONFIGURED = "sdk_configured"

        const val  CRASHLYTICS_FAILED = "crashlytics_failed"

        /**
         * These three share the "notification_channel_" prefix with NOTIFICATION_CHANNEL_CREATED,
         * so one prefix match selects all the channel events.
         */
        const val  NOTIFICATION_CHANNEL_FAILED = "notification_channel_failed"
        const val  NOTIFICATION_CHANNEL_UPDATE_FAILED = "notification_channel_update_failed"
        const val  NOTIFICATION_CHANNEL_DISABLED = "notification_channel_disabled"

//        Webview
        const val SCREEN_VIEWED = "screen_viewed"
        const val URL_OPENED = "url_opened"

//        Screens
        const val SCREEN_LOADED = "screen_loaded"
        const val SCREEN_RENDERED = "screen_rendered"
        const val SCREEN_FAILED = "screen_failed"
        /**
         * SCREEN_FAILED and SCREEN_ERRORED are distinct strings, and this object does not say when
         * each one applies.
         */
        const val SCREEN_ERRORED = "screen_errored"
        /**
         * Starts with "splash_" rather than "screen_", so a "screen_" prefix match skips it.
         */
        const val SPLASH_LOAD_FAILED = "splash_load_failed"

//        API
        const val API_REQUESTED = "api_requested"
        const val API_SUCCEEDED = "api_succeeded"
        /**
         * The API events follow a requested, succeeded, failed trio, and they are the only set
         * here named with "_succeeded".
         */
        const val API_FAILED = "api_failed"

//        Liquid
        const val LIQUID_PARSED = "liquid_parsed"
        const val LIQUID_FAILED = "liquid_failed"

//        Photos
        const val PHOTO_LOADED = "photo_loaded"
        const val PHOTO_FAILED = "photo_failed"

//        Passes
        const val PASS_DISPLAYED = "pass_displayed"
        const val PASS_FAILED = "pass_failed"

//        In Venue
        const val IN_VENUE_BLOCKED = "in_venue_blocked"
        const val IN_VENUE_FAILED = "in_venue_failed"

//        Schedule
        const val SCHEDULE_LOADED = "schedule_loaded"
        const val SCHEDULE_EVALUATED = "schedule_evaluated"

//        Redirects
        const val REDIRECTED_TO_MANAGE_TICKETS = "redirected_to_manage_tickets"
        /**
         * Both redirect values share "redirected_to_" and differ only in the destination suffix.
         */
        const val REDIRECTED_TO_ORIGINAL_URI = "redirected_to_original_uri"

//        WSC Sports
        const val  MEMBER_INFO_FETCHED = "member_info_fetched"
        const val  MEMBER_INFO_SAVED = "member_info_saved"

        //        Rover Events
        const val  ENTRANCE = "entrance"

        // In-App Message Events (Braze/SFMC)
        const val  INAPP_MESSAGE_DISPLAYED = "inapp_message_displayed"

        //        Tracking Events
        const val  USER_LOGGED_OUT = "user_logged_out"
        const val  UTMS_SENT = "utms_sent"

//        NBA Oauth
        const val NBA_LINK_PARSED = "nba_link_parsed"
        /**
         * NBA values all start with "nba_", and every one except NBA_LINK_PARSED ends in
         * "_handled".
         */
        const val NBA_ACCESS_DENIED_SCENARIO_HANDLED = "nba_access_denied_scenario_handled"
        const val NBA_LOG_SCENARIO_HANDLED = "nba_log_scenario_handled"
        const val NBA_OIDC_RESULT_HANDLED = "nba_oidc_result_handled"

//        Analytics
        const val  USER_AUTHENTICATED = "user_authenticated"
        const val  USER_MAPPED = "user_mapped"
        /**
         * The failure value uses the stem "user_map", while the success value above uses
         * "user_mapped".
         */
        const val  USER_MAP_FAILED = "user_map_failed"
        const val  USER_ATTRIBUTES_UPDATED = "user_attributes_updated"
        const val  ANALYTICS_TRACKED = "analytics_tracked"
        const val  USER_IDENTIFIED = "user_identified"
        const val  PERSONALIZATION_APPLIED = "personalization_applied"
        const val  PERSONALIZATION_SKIPPED = "personalization_skipped"
        const val  PERSONA_UPDATED = "persona_updated"

//        Rover
        const val  STORYTELLER_DEEPLINK_FAILED = "storyteller_deeplink_failed"

    }

    // MARK: - Service Names

    object Service {

        // Core Services
        const val SYSTEM_LIQUID = "system.liquid"
        /**
         * Service ids use "category.name", with the category one of system, content, auth,
         * analytics, push, thirdparty, venue or rn. PERSONALIZATION and INVENUE_PROVIDER below are
         * the exceptions, with no dot.
         */
        const val SYSTEM_USER_MAPPABLE = "system.user_mappable"
        const val SYSTEM_MAP_EXTENSIONS = "system.map_extensions"
        const val SYSTEM_PHOTO_LOADER = "system.photo_loader"
        const val SYSTEM_ROUTING = "system.routing"
        const val SYSTEM_HIVEMIND = "system.hivemind"

        // Admin and Auth Services
        const val CONTENT_ADMIN = "content.admin"
        const val AUTH_GIGYA = "auth.gigya"
        const val AUTH_OAUTH = "auth.oauth"
        const val AUTH_NBA_OIDC = "auth.nba_oidc"
        const val AUTH_ROVER = "auth.rover"
        const val AUTH_AXS = "auth.axs"
        const val AUTH_SEATGEEK = "auth.seatgeek"
        const val AUTH_CLEENG = "auth.cleeng"
        const val AUTH_TICKETMASTER = "auth.ticketmaster"

        // Analytics Services
        const val ANALYTICS_TRACKABLE = "analytics.trackable"
        const val ANALYTICS_EVENT_GATEWAY = "analytics.event_gateway"
        const val ANALYTICS_BRAZE = "analytics.braze"
        const val ANALYTICS_SFMC = "analytics.sfmc"
        const val ANALYTICS_FIREBASE = "analytics.firebase"
        const val ANALYTICS_LAVA = "analytics.lava"
        const val ANALYTICS_ADOBE = "analytics.adobe"
        const val ANALYTICS_ROVER = "analytics.rover"

        // Content Services
        const val CONTENT_DATA_SERVICE = "content.data_service"
        const val CONTENT_WSC = "content.wsc"
        const val CONTENT_ROVER = "content.rover"
        const val CONTENT_CARPLAY = "content.carplay"
        const val CONTENT_STORYTELLER = "content.storyteller"

        // Push Services
        const val PUSH_FIREBASE = "push.firebase"
        /**
         * Analytics and push reuse the same names after the dot, so "analytics.braze" and
         * "push.braze" stay distinct only through their category.
         */
        const val PUSH_BRAZE = "push.braze"
        const val PUSH_SFMC = "push.sfmc"
        const val PUSH_ADOBE = "push.adobe"
        const val PUSH_ROVER = "push.rover"
        const val PUSH_IGOTIT = "push.igotit"
        const val PUSH_LAVA = "push.lava"

        // System Services
        const val SYSTEM_ONETRUST = "system.onetrust"
        const val SYSTEM_APP = "system.app"
        const val SYSTEM_CRASHLYTICS = "system.crashlytics"
        const val SYSTEM_FIRESTORE = "system.firestore"

        // Third-Party Services
        const val THIRDPARTY_CUEAUDIO = "thirdparty.cueaudio"
        const val THIRDPARTY_FANMAKER = "thirdparty.fanmaker"
        const val THIRDPARTY_ZAPPAR = "thirdparty.zappar"
        const val THIRDPARTY_CROWDPLAY = "thirdparty.crowdplay"

        //        Arrival Points
        const val PERSONALIZATION = "personalization"
        /**
         * Written as one word, "invenueprovider", with no underscore or category prefix, unlike
         * the ids around it.
         */
        const val INVENUE_PROVIDER = "invenueprovider"

//        Venue next
        const val VENUE_VENUENEXT = "venue.venuenext"

//        Xenial
        const val VENUE_XENIAL = "venue.xenial"

//        RN
        const val RN_PERSONALIZATION = "rn.personalization"
        const val RN_LOGGER = "rn.logger"
        const val RN_SCREEN = "rn.screen"
    }

    // MARK: - Data Keys

    object Data {

        // Error Details
        const val ERROR_CODE = "error_code"             // HTTP error code, API error code
        /**
         * Unlike the objects above, these strings name fields for error details, and all three
         * share the "error_" prefix.
         */
        const val  ERROR_MESSAGE = "error_message"      // Human-readable error description
        const val  ERROR_REASON = "error_reason"       // Detailed reason for error
    }
}
