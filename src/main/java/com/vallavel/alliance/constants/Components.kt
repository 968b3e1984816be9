/*
 * Declares a tree of compile-time constants with one nested object per partner SDK or app feature,
 * each split into sub-objects such as Configurations, LookupKeys, Tracking, Logging, Preferences
 * and Values. Every member is a const val. All are Strings except the three Ints in
 * Privacy.ConsentStatus, so the tree holds no state, needs no call order and is inlined into the
 * code that reads it. Many values repeat across branches as separate literals; "rover", for
 * example, appears in AppConfig.Values, Rover and Privacy.SDKKeys, so editing one copy leaves the
 * others unchanged. The only constant defined from another constant is
 * Ticketmaster.Logging.Values.PARTNER_TAG.
 */
package com.vallavel.alliance.constants

/**
 * Holds only nested objects and no functions. Simple names such as Configurations, Logging, Values
 * and LookupKeys recur under many parents, so importing two of them by simple name clashes. Refer
 * to them qualified, as in Components.AXS.Configurations versus Components.Gigya.Configurations.
 * Because every member is const, a changed value reaches other compiled modules only after they
 * are rebuilt.
 */
object Components {
    /**
     * USER_DATA_KEY holds the same text, "axs", as AppConfig.Values.AXS, and NAME holds the same
     * text as Logging.Values.SERVICE. These are separate literals, so renaming one leaves the
     * other unchanged.
     */
    object AXS {
        const val NAME = "AXS"
        const val DEEPLINK = "axs_launch"
        const val LOOKUP_KEY = "axs_config"
        const val USER_DATA_KEY = "axs"

        object Actions {
            /**
             * The value "action" is shared with WSC.Actions.ACTION, VenueNext.Actions.ACTION and
             * SharedValues.Logging.Params.ACTION. The other five members of this object hold
             * different words.
             */
            const val ACTION = "action"

            const val BARCODE = "barcode"
            const val SIGNIN = "signin"
            const val SIGNUP = "signup"
            const val MANAGE = "manage"
            /**
             * The value is "accountinfo", a single word with no underscore, so any comparison must
             * use that text rather than the constant's name.
             */
            const val ACCOUNT = "accountinfo"
        }

        object Configurations {
            /**
             * These values are lowercase snake_case. The two gradient keys below carry an "axs_"
             * prefix, while the other keys here do not.
             */
            const val MARKET_ENABLED = "mobile_id_market_place_enabled"
            const val HELP_AND_SUPPORT_ENABLED = "help_and_support_enabled"
            const val OFFLINE_ID = "show_offline_mobile_id"

            const val BACKGROUND_GRADIENT_COLOR_BEGIN = "axs_background_gradient_color_begin"
            const val BACKGROUND_GRADIENT_COLOR_END = "axs_background_gradient_color_end"
            const val DAY_OF_EVENT_PUSH = "day_of_event_push"

            /**
             * The value "client_id" is identical to SeatGeek.Configurations.CLIENT_ID. Xenial's
             * client id key is prefixed instead ("xenial_client_id"), so it does not coincide with
             * this one.
             */
            const val CLIENT_ID = "client_id"
            const val CLIENT_SECRET = "client_secret"
            const val LOGIN_CLIENT_ID = "login_client_id"

            const val WEB_LOGIN = "force_web_login"
        }

        object Logging {
            object Params {
                /**
                 * The three params here are camelCase strings beginning with "is", while the
                 * nearby Configurations values are snake_case. A configuration key therefore never
                 * equals one of these parameter names.
                 */
                const val OFFLINE = "isShowOfflineMobileId"
                const val MARKET = "isAXSMobileIdMarketPlaceEnabled"
                const val HELP = "isHelpAndSupportEnabled"
                /**
                 * The value "configurations" is a plain word, unlike the three "is"-prefixed flags
                 * above it.
                 */
                const val CONFIGS = "configurations"
            }

            object Values {
                const val SERVICE = "AXS"
            }
        }
    }

    object AccountCenter {
        /**
         * The lookup key "account_center_config" differs from the "account_center_" keys under
         * Menu.Configurations, which sit in a different object.
         */
        const val LOOKUP_KEY = "account_center_config"

        object Configurations {
            /**
             * The value "on_tap_deep_link" has an underscore between "deep" and "link". Content
             * and Person use "on_tap_deeplink" instead, so the two are distinct keys and cannot
             * stand in for each other.
             */
            const val DEEPLINK = "on_tap_deep_link"
            /**
             * The top line has three logged-in parts: part 1, a delimiter and part 2. The
             * logged-out and default states each get a single top-line key.
             */
            const val LINE1_LOGGED_IN_MESSAGE_PART1 = "top_line_logged_in_message_part_1"
            const val LINE1_LOGGED_IN_DELIMITER = "top_line_logged_in_delimiter"
            const val LINE1_LOGGED_IN_MESSAGE_PART2 = "top_line_logged_in_message_part_2"
            const val LINE1_LOGGED_OUT_MESSAGE = "top_line_logged_out_message"
            /**
             * NOAUTH constants map to values containing "default", such as
             * "top_line_default_message". Code matching on the text must use "default", not the
             * constant's name.
             */
            const val LINE1_NOAUTH_MESSAGE = "top_line_default_message"
            /**
             * The bottom line has one key per state (logged in, logged out, default), with no
             * delimiter or split parts.
             */
            const val LINE2_LOGGED_IN_MESSAGE = "bottom_line_logged_in_message"
            const val LINE2_LOGGED_OUT_MESSAGE = "bottom_line_logged_out_message"
            const val LINE2_NOAUTH_MESSAGE = "bottom_line_default_message"
        }
    }

    object AdConfig {
        const val LOOKUP_KEY = "ad_config"

        object Configurations {
            const val AD_UNIT_PATH = "ad_unit_path"
            /**
             * The value "available_ad_slots" is identical to LiveAudio.Configurations.AD_SLOTS and
             * Media.Audio.Configurations.AD_SLOTS, so all three constants address the same key.
             */
            const val AVAILABLE_AD_SLOTS = "available_ad_slots"
            const val BANNER_SIZE = "banner_size"
            const val SHOW_INLINE_ADS = "show_inline_ads"
            const val SHOW_INTERSTITIAL = "show_interstitial"
        }

        object Values {
            /**
             * A single pipe character. Kotlin's String.split with a String argument treats it
             * literally: "top|bottom".split(AD_DELIMITER) gives ["top", "bottom"]. In a regular
             * expression, however, "|" means alternation and matches the empty string, so it would
             * need escaping there.
             */
            const val AD_DELIMITER = "|"
        }
    }

    object Adobe {
        /**
         * The lookup key and the two deeplink values below are distinct strings.
         * Tracking.PARTNER_TAG "adobe" is identical to AppConfig.Values.ADOBE and
         * Privacy.SDKKeys.ADOBE.
         */
        const val LOOKUP_KEY = "adobe_marketing_suite_init"
        const val CHECKER_DEEPLINK = "adobe_checker"
        const val ASSURANCE_DEEPLINK = "adobe_assurance"
        const val EVAR_MAPPING = "evar_mapping"

        object Configurations {
            const val URL_KEY = "campaign_url_key"
        }

        object Tracking {
            const val PARTNER_TAG = "adobe"
            /**
             * The push key here is "adb_title". Braze, Lava and SFMC use "title", and IGotIt uses
             * "item_type", so this component's push title sits under a different key.
             */
            const val PUSH_MESSAGE_KEY = "adb_title"
        }

        object Logging {
            object Values {
                const val CONSENT_STATUS = "Consent Status"
                /**
                 * This file label includes the ".kt" suffix. The Braze and SFMC analytics labels
                 * omit it, so a filter over file labels meets both forms.
                 */
                const val FILE_ANALYTICS = "AdobeAnalyticsProvider.kt"
            }

            object Services {
                /**
                 * Five of these labels start with "Adobe_" or equal "Adobe". ADOBE_PROVIDER's
                 * value "AEP_SDK_PROVIDER" shares neither form, so a prefix test on "Adobe" misses
                 * it.
                 */
                const val ADOBE_ANALYTICS = "Adobe_Analytics"
                const val ADOBE_IN_APP_MESSAGE = "Adobe_In_App_Message"
                const val ADOBE_NOTIFICATION = "Adobe_Notification"
                const val ADOBE_PUSH_NOTIFICATION = "Adobe_Push_Notification"
                const val ADOBE = "Adobe"
                const val ADOBE_PROVIDER = "AEP_SDK_PROVIDER"
            }

            object Params {
                /**
                 * The value "user_attributes" is identical to
                 * Storyteller.Logging.Params.ATTRIBUTES.
                 */
                const val ATTRIBUTES = "user_attributes"
            }
        }
    }

    object AdvancedWebView {
        const val LOOKUP_KEY = "advanced_webview"

        object Configurations {
            /**
             * The value "url" is also used by Gigya, Lava, Rover and SecureWebView configurations
             * and by SharedValues.Logging.Params.URL.
             */
            const val URL = "url"
            const val FORCE_CLICKS = "force_clicks_out_of_app"
            const val SHOW_IN_MODAL = "show_in_modal"
            const val HEADER_PARAMS = "header_params"
            const val SHOW_BROWSER_BAR = "show_browser_bar"
            const val DISABLE_PULL_TO_REFRESH = "disable_pull_to_refresh"
        }
    }

    object AllianceWebView {
        /**
         * The value "open_alliance_webview" differs from PartnerWebView.LOOKUP_KEY "open_webview",
         * so these are separate keys.
         */
        const val LOOKUP_KEY = "open_alliance_webview"

        object Configurations {
            /**
             * The value "id" is identical to ReactNative.Values.ID.
             */
            const val ID = "id"
            const val MODEL_TYPE = "model_type"
            const val WEB_LINK = "web_link"
        }
    }

    object AnalyticsEventGateway {
        const val LOOKUP_KEY = "analytics_event_gateway"
        /**
         * NAME contains spaces, Logging.Services.ANALYTICS_EVENT_GATEWAY is one CamelCase word,
         * and LOOKUP_KEY is snake_case. All three name the gateway with different text, and none
         * equals another.
         */
        const val NAME = "Analytics Event Gateway"

        object Configurations {
            const val API_URL_ENDPOINT = "api_url_endpoint"
            const val EVENT_ALLOWLIST = "event_allowlist"
            const val PAYLOAD = "payload"
        }

        object Logging {
            object Events {
                /**
                 * The four event labels cover interception, sending, receiving and failure, in
                 * that order of declaration.
                 */
                const val INTERCEPTED = "event_intercepted"
                const val REQUEST_SENT = "request_sent"
                const val RESPONSE_RECEIVED = "response_received"
                const val REQUEST_ERROR = "request_error"
            }
            object Files {
                const val PROVIDER = "AnalyticsEventGatewayProvider.kt"
            }
            object Services {
                const val ANALYTICS_EVENT_GATEWAY = "AnalyticsEventGateway"
            }
        }
    }

    object AppConfig {
        const val LOOKUP_KEY = "app_config"

        object Configurations {
            /**
             * ONBOARD_FLOW "onboarding_flow" is identical to Pitch.ONBOARD_FLOW.
             * AUTH_PROVIDER_CONFIG "auth_provider" is identical to AuthProvider.LOOKUP_KEY and
             * CrowdPlay.Configurations.AUTH_PROVIDER.
             */
            const val MAIN_MENU_TYPE = "main_menu_type"
            const val ANIMATION_SPLASH_JSON = "animation_splash_json"
            const val ANIMATION_BG_COLOR = "animation_splash_background_color"
            const val ANIMATION_SPLASH_ANALYTICS_LABEL = "animation_splash_analytics_label"
            const val ONBOARD_FLOW = "onboarding_flow"
            const val AUTH_PROVIDER_CONFIG = "auth_provider"
            const val PUSH_PROVIDER = "push_provider"
        }

        object Values {
            /**
             * These values are lowercase single words. Several equal other objects' keys:
             * "seatgeek" matches SeatGeek.USER_DATA_KEY, "cleeng" matches OTT.USER_DATA_KEY and
             * "ticketmaster" matches Ticketmaster.USER_DATA_KEY. Kotlin's String == is
             * case-sensitive, so "Adobe" would not equal ADOBE.
             */
            const val SEATGEEK = "seatgeek"
            const val AXS = "axs"
            const val FOOTER = "footer"
            const val LAVA = "lava"
            const val CLEENG = "cleeng"
            const val GIGYA = "gigya"
            const val ROVER = "rover"
            const val ADOBE = "adobe"
            const val FIREBASE = "firebase"
            const val BRAZE = "braze"
            const val SFMC = "sfmc"
            const val TICKETMASTER = "ticketmaster"
            /**
             * The value "none" is identical to Schedule.ConfigurationValue.NONE.
             */
            const val NONE = "none"
        }

        object Preferences {
            /**
             * Most values here start with "preference_app_". FORCE_RELOAD, CHECKSUM,
             * FORCE_RELOAD_LANGUAGE, the two persona keys and the two publish keys use other
             * prefixes.
             */
            const val DEBUG_LOGGING_VERBOSITY = "preference_app_debug_verbosity"
            const val ENABLE_DEBUG = "preference_app_enable_debug"
            const val ENABLE_DEBUG_TIMESTAMP = "preference_app_enable_debug_timestamp"
            const val FORCE_RELOAD = "force_reload_bad_data"
            const val PUSH_PROVIDER_LANGUAGE = "preference_app_push_provider_language"
            const val LANGUAGE = "preference_app_language"
            const val CONFIG_LANGUAGE = "preference_app_config_language"
            const val CHECKSUM = "app_info_checksums"
            const val FORCE_RELOAD_LANGUAGE = "force_reload_language_data"
            /**
             * The value is "selected_persona_id", not the word in the constant's name.
             */
            const val CURRENT_PERSONA = "selected_persona_id"
            const val FAVORITE_PERSONA = "favorite_persona_id"
            /**
             * The two publish keys both begin "app_release_" and differ only by the "previous_"
             * segment.
             */
            const val PREVIOUS_LAST_PUBLISHED_AT = "app_release_previous_published_at"
            const val LAST_PUBLISHED_AT = "app_release_published_at"
        }
    }

    object AuthProvider {
        const val LOOKUP_KEY = "auth_provider"
        /**
         * The value "auth_login" is distinct from LOOKUP_KEY "auth_provider" above.
         */
        const val AUTH_LOGIN = "auth_login"

        object Configurations {
            /**
             * The value "provider" is identical to Logging.Params.PROVIDER here and to
             * SharedValues.Logging.Params.PROVIDER.
             */
            const val PROVIDER = "provider"
            const val UUID = "auth_provider_group_uuid"
            const val LINKING_MIRROR_PROVIDER = "linking_mirror_provider"
            const val LOGIN_HINT = "login_hint"
            const val POST_LOGIN_AUTH_PROVIDER_DEEPLINK = "post_login_auth_provider_deeplink"
        }

        object Logging {
            object Params {
                const val PROVIDER = "provider"
            }

            object Files {
                /**
                 * All eight labels end in ".kt". AUTH_REVOKE_PROVIDER holds
                 * "OAuthLogoutManager.kt", which differs from the wording of the constant's name.
                 */
                const val AUTH_HELPER = "OAuthHelper.kt"
                const val AUTH_PROVIDER = "OAuthProvider.kt"
                const val AUTH_INTERCEPTOR = "OAuthInterceptor.kt"
                const val AUTH_ACTIVITY = "OAuthActivity.kt"
                const val AUTH_REFRESH_PROVIDER = "OAuthRefreshProvider.kt"
                const val AUTH_REVOKE_PROVIDER = "OAuthLogoutManager.kt"
                const val AUTH_DATA_MANAGER = "OAuthDataManager.kt"
                const val AUTH_USER_INFO_PROVIDER = "OAuthUserInfoProvider.kt"
            }

            object Events {
                /**
                 * These values are uppercase, and most start with "OAUTH_". OAUTH_REFRESH holds
                 * "OAUTH_TOKEN_REFRESH" and OAUTH_REVOKE_TOKEN holds "OAUTH_TOKEN_REVOKE", so the
                 * word order in the value differs from the name.
                 */
                const val CLEAR_OAUTH_DATA = "CLEAR_OAUTH_DATA"
                const val ERROR = "OAUTH_ERROR"
                const val FETCH_USER_INFO = "FETCH_USER_INFO"
                const val GET_OAUTH_DATA = "GET_OAUTH_DATA"
                const val OAUTH_COOKIE_DELETE = "OAUTH_COOKIE_DELETE"
                const val OAUTH_COOKIE_FOUND = "OAUTH_COOKIE_FOUND"
                const val OAUTH_COOKIE_NOT_FOUND = "OAUTH_COOKIE_NOT_FOUND"
                const val OAUTH_COOKIE_SET = "OAUTH_COOKIE_SET"
                const val OAUTH_FLOW = "OAUTH_FLOW"
                const val OAUTH_HEADER_RESOLVED = "OAUTH_HEADER_RESOLVED"
                const val OAUTH_LOGOUT = "OAUTH_LOGOUT"
                const val OAUTH_REFRESH = "OAUTH_TOKEN_REFRESH"
                const val OAUTH_REVOKE_TOKEN = "OAUTH_TOKEN_REVOKE"
                const val SAVE_OAUTH_DATA = "SAVE_OAUTH_DATA"
                const val SAVE_USER_INFO = "SAVE_USER_INFO"
            }
        }
    }

    object Braze {
        /**
         * NAME "Braze" is identical to Logging.Services.BRAZE. Tracking.PARTNER_TAG "braze" is
         * lowercase and equals AppConfig.Values.BRAZE instead.
         */
        const val NAME = "Braze"
        const val LOOKUP_KEY = "braze_config"

        const val DEEPLINK = "braze_launch"
        const val LANDING_DEEPLINK = "braze_landing_screen"
        const val DEBUG = "braze_tools"
        const val CONTENT_CARDS = "braze_content_cards"

        object Configurations {
            const val CARD_BACKGROUND_COLOR = "card_background_color"
            const val TITLE_TEXT_COLOR = "title_text_color"
            const val MESSAGE_TEXT_COLOR = "message_text_color"
            const val LIST_BACKGROUND_COLOR = "list_background_color"
            /**
             * The value is "new_item_indicator_color".
             */
            const val UNREAD_INDICATOR_COLOR = "new_item_indicator_color"

            /**
             * The value "set_external_user_id" is identical to
             * SharedConfigurations.SET_EXTERNAL_USER_ID. It is not
             * SharedConfigurations.SET_USER_ID, whose value is "set_user_id".
             */
            const val SET_USER_ID = "set_external_user_id" // TODO: change this to user_id and update in cms
            const val TAG = "tag"
        }

        object Logging {
            object Services {
                /**
                 * These labels follow the same "<partner>_" plus suffix pattern as the Adobe and
                 * SFMC service sets. BRAZE_PROVIDER ends in "_SDK_PROVIDER", like Adobe's provider
                 * label.
                 */
                const val BRAZE_PROVIDER = "Braze_SDK_PROVIDER"
                const val BRAZE = "Braze"
                const val BRAZE_PUSH_NOTIFICATION = "Braze_Push_Notification"
                const val BRAZE_NOTIFICATION = "Braze_Notification"
                const val BRAZE_ANALYTICS = "Braze_Analytics"
                const val BRAZE_IN_APP_MESSAGE = "Braze_In_App_Message"
            }

            object Values {
                /**
                 * These file labels have no ".kt" suffix, unlike the Adobe and AuthProvider file
                 * labels.
                 */
                const val FILE = "BrazeProvider"
                const val FILE_ANALYTICS = "BrazeAnalyticsProvider"
            }
        }

        object Tracking {
            const val PARTNER_TAG = "braze"
            /**
             * The value "title" is identical to Lava.Tracking.PUSH_MESSAGE_KEY and
             * SFMC.Tracking.PUSH_MESSAGE_KEY.
             */
            const val PUSH_MESSAGE_KEY = "title"
        }
    }

    /**
     * The name BuildConfig matches the class a build system commonly generates per Android module.
     * Code that imports both must alias one, and inside Components the simple name resolves to
     * this nested object.
     */
    object BuildConfig {
        const val LOOKUP_KEY = "build_config"

        object Configurations {
            /**
             * Name and value are the same uppercase text, unlike the lowercase snake_case keys
             * elsewhere in the tree.
             */
            const val SCREEN_BUILDER_SERVER_HOST = "SCREEN_BUILDER_SERVER_HOST"
        }
    }

    object Content {
        object Configurations {
            /**
             * MAX_ROWS "max_rows" is identical to Media.Configurations.MAX_ROWS. DEEPLINK
             * "on_tap_deeplink" is identical to Person.Configurations.DEEPLINK but not to
             * AccountCenter's "on_tap_deep_link".
             */
            const val MAX_ROWS = "max_rows"
            const val DEEPLINK = "on_tap_deeplink"
        }
    }

    object CrowdPlay {
        const val NAME = "CrowdPlay"

        const val LOOKUP_KEY = "crowd_play"

        const val DEEPLINK = "crowdplay_open_screen"
        /**
         * APPLINK "crowdplay" is identical to Tracking.PARTNER_TAG and Logging.Services.CROWDPLAY,
         * while DEEPLINK holds a different, underscored value.
         */
        const val APPLINK = "crowdplay"

        object Configurations {
            /**
             * API_KEY "api_key" is identical to Gigya.Configurations.API_KEY. WALLET_DEEPLINK is
             * identical to Logging.Values.WALLET_DEEPLINK and
             * Ticketmaster.Configurations.WALLET_DEEPLINK.
             */
            const val API_KEY = "api_key"
            const val AUTH_PROVIDER = "auth_provider"
            const val AUTH_TOKEN = "auth_token"
            const val WALLET_DEEPLINK = "wallet_deeplink"
        }

        object Logging {
            object Services {
                const val CROWDPLAY = "crowdplay"
            }

            object Values {
                const val SHOW_WALLET = "show_wallet"
                const val WALLET_DEEPLINK = "wallet_deeplink"
            }
        }

        object Tracking {
            const val PARTNER_TAG = "crowdplay"
        }
    }

    object CueAudio {
        const val NAME = "Cue Audio"

        /**
         * Privacy.SDKKeys.CUE holds "cueaudio", which equals neither this lookup key nor the
         * deeplink below.
         */
        const val LOOKUP_KEY = "cue_audio_init"
        const val DEEPLINK = "cue_audio_launcher"
    }

    object Event {
        /**
         * The value "event_detail" is distinct from Ticketmaster.LookupKeys.EVENT_DETAIL, which
         * carries a "ticketmaster_ignite_" prefix.
         */
        const val EVENT_DETAIL = "event_detail"
    }

    object FanCatch {
        const val DEEPLINK = "fancatch"

        object Params {
            /**
             * The value "token" is identical to SharedValues.Logging.Params.TOKEN.
             */
            const val TOKEN = "token"
        }

        object Logging {
            object Params {
                /**
                 * LINK and TOKEN are identical to SharedValues.Logging.Params.FANCATCH_LINK and
                 * FANCATCH_TOKEN.
                 */
                const val LINK = "fancatch_link"
                const val TOKEN = "fancatch_token"
                /**
                 * Unlike the other members of Params, this value is a lowercase phrase containing
                 * a space rather than a snake_case name.
                 */
                const val UTM_NOT_FOUND = "not found"
            }

            object Values {
                /**
                 * Services is nested inside Values here, so its full path is
                 * FanCatch.Logging.Values.Services. In other components Services sits beside
                 * Values under Logging. TAG equals Services.Fancatch, and UURL_TAG equals
                 * Services.UURL.
                 */
                const val PROVIDER = "FanCatchProvider.kt"
                const val TAG = "Fancatch"
                const val ROUTING_ACTIVITY = "FanCatchRoutingActivity.kt"
                const val UURL_TAG = "UURL"
                object Services {
                    const val UURL = "UURL"
                    const val Fancatch = "Fancatch"
                }
            }
        }
    }

    object FanMaker {
        const val NAME = "FanMaker"
        const val LOOKUP_KEY = "fanmaker_config"
        const val DEEPLINK = "fanmaker_launch"

        object Configurations {
            /**
             * KEY "sdk_key" is identical to Privacy.Logging.Params.SDK_KEY. COLOR
             * "background_color" is identical to the background color keys of Pitch,
             * ReactNative.Values and Storyteller.
             */
            const val KEY = "sdk_key"
            const val COLOR = "background_color"
        }

        object Logging {
            object Values {
                const val FILE = "FanMakerProvider"
            }
        }
    }

    object FavoritePersona {
        const val LOOKUP_KEY = "favorite_persona_selector"

        object Configurations {
            /**
             * MESSAGE "message" is shared with Pitch, SimpleScreen and
             * ReactNative.Logging.Params.MESSAGE.
             */
            const val GROUPINGS = "persona_grouping_json"
            const val MESSAGE = "message"
        }

        object Preferences {
            /**
             * The value begins with "has_", like Pitch.Preferences.SEEN_APP_INTRO.
             */
            const val USER_CHOSE_FAVORITE = "has_user_chosen_favorite_persona"
        }
    }

    object Firebase {
        object Auth {
            /**
             * LOOKUP_KEY is snake_case, while the two debug lookup keys in this object are
             * camelCase.
             */
            const val LOOKUP_KEY = "firebase_init"
            const val DEBUG_LOOKUP_KEY = "firestoreInfo"
        }

        object RemoteConfig {
            const val DEBUG_LOOKUP_KEY = "remoteConfigInfo"
        }

        object Crashlytics {
            object CustomKeys {
                /**
                 * Both custom key names are snake_case strings.
                 */
                const val LAST_DEEPLINK = "last_deeplink"
                const val RELEASE = "release_id"
            }
        }

        object Logging {
            object Services {
                const val FIREBASE_REMOTE_CONFIG = "Firebase_Remote_Config"
                const val FIREBASE_ANALYTICS = "Firebase_Analytics"
                const val FIREBASE_CRASHLYTICS = "Firebase_Crashlytics"
                const val FIREBASE_AUTH = "Firebase_Auth"
                const val FIREBASE_FIRESTORE = "Firebase_Firestore"
            }

            object Files {
                /**
                 * This label carries ".kt", while the Services labels above use underscore-joined
                 * words.
                 */
                const val FIRESTORE = "FirebaseFirestoreProvider.kt"
            }
        }
    }

    object FirebaseMessaging {
        /**
         * This object defines no LOOKUP_KEY, only a name, two lookup values and a param.
         */
        const val NAME = "Firebase Messaging"
        const val DEEPLINK = "messaging_inbox"
        const val DEBUG = "fcm_testing"

        object Params {
            /**
             * The value "deeplink" is identical to PersonaLockdown.Configurations.DEEPLINK.
             * Rover.Configurations.DEEPLINK uses "deep_link" instead.
             */
            const val DEEPLINK = "deeplink"
        }
    }

    object Gigya {
        const val LOOKUP_KEY = "gigya_config"
        const val NAME = "Gigya"
        /**
         * The value "gigya" is identical to AppConfig.Values.GIGYA.
         */
        const val USER_DATA_KEY = "gigya"

        object Configurations {
            const val API_KEY = "api_key"
            const val API_CNAME = "api_cname"
            const val API_DOMAIN = "api_domain"
            const val URL = "url"
        }

        object Logging {
            object Values {
                const val FILE = "GigyaProvider"
            }
        }

        object LookupKeys {
            /**
             * Each value starts with "gigya_". LOADACCOUNT holds "gigya_load_account", which has
             * an underscore that the constant name lacks.
             */
            const val LOGIN = "gigya_login"
            const val LOADACCOUNT = "gigya_load_account"
            const val DELETE_ACCOUNT = "gigya_delete_account"
            const val SIGNUP = "gigya_sign_up"
            const val ACCOUNT = "gigya_your_account"
        }
    }

    object HlsrCarnival {
        /**
         * Holds only a name, a lookup key and a deeplink, the same shape as CueAudio.
         */
        const val NAME = "HLSR Carnival"
        const val LOOKUP_KEY = "hlsr_carnival_config"
        const val DEEPLINK = "hlsr_carnival_launch"
    }

    object IGotIt {
        const val NAME = "I Got It"

        const val LOOKUP_KEY = "i_got_it_init"
        const val DEEPLINK = "i_got_it_launch"

        /**
         * The value "igi" is identical to Privacy.SDKKeys.IGI.
         */
        const val ANALYTICS_IDENTIFIER = "igi"

        object Tracking {
            const val PARTNER_TAG = "i_got_it"
            const val PUSH_MESSAGE_KEY = "item_type"
        }

        object Logging {
            object Services {
                /**
                 * The service label holds NAME's text "I Got It", not the "igi" identifier its
                 * constant name suggests.
                 */
                const val IGI = "I Got It"
            }
        }
    }

    object Inbox {
        /**
         * Lowercase "inbox" differs in case from Lava.Tracking.INBOX, Rover.Tracking.INBOX and
         * SFMC.Tracking.INBOX, which all hold "Inbox".
         */
        const val LOOKUP_KEY = "inbox"
    }

    object Lava {
        const val NAME = "Lava SDK"

        const val LOOKUP_KEY = "lava_config"
        const val INBOX_DEEPLINK = "lava_inbox"
        const val PASS_DEEPLINK = "lava_pass_launch"

        object Configurations {
            const val URL = "url"
        }

        object Tracking {
            /**
             * PARTNER_TAG "lava" is identical to AppConfig.Values.LAVA, and INBOX "Inbox" matches
             * the Rover and SFMC values.
             */
            const val PARTNER_TAG = "lava"
            const val PUSH_MESSAGE_KEY = "title"
            const val INBOX = "Inbox"
        }

        object Logging {
            object Services {
                const val LAVA_ANALYTICS = "Lava_Analytics"
                const val LAVA = "Lava"
            }
        }
    }

    object LiquidTest {
        const val LOOKUP_KEY = "liquid_test"

        object Configurations {
            /**
             * The value is "json_test".
             */
            const val JSON_TEXT = "json_test"
        }
    }

    object LiveAudio {
        const val LOOKUP_KEY = "live_audio_player"

        object Configurations {
            const val AUDIO_STREAM_URL = "audio_stream_url"
            const val TITLE = "audio_stream_title"
            /**
             * The value is "default_image", which has no "url" in it. AD_SLOTS below equals
             * AdConfig.Configurations.AVAILABLE_AD_SLOTS.
             */
            const val IMAGE_URL = "default_image"
            const val AD_SLOTS = "available_ad_slots"
        }
    }

    object LottieAnimation {
        const val LOOKUP_KEY = "lottie_repeatable_screen"

        object Configurations {
            /**
             * These keys are distinct from AppConfig's splash keys, "animation_splash_json" and
             * "animation_splash_background_color".
             */
            const val ANIMATION_JSON = "animation_json"
            const val BACKGROUND_COLOR = "animation_background_color"
            const val DEEPLINK = "animation_continuation_deeplink"
        }
    }

    object Media {
        object Configurations {
            const val FILTER_BY_KEY = "media_tag"
            const val MAX_ROWS = "max_rows"
            /**
             * The value "adobe_media_tracking_json_v2" differs from
             * SharedConfigurations.ADOBE_TRACK_JSON's "adobe_tracking_json_v2".
             */
            const val MEDIA_JSON = "adobe_media_tracking_json_v2"
        }

        object Audio {
            const val AUDIO_DETAIL = "audio_detail"
            const val AUDIO_LISTING = "audio_listing"

            object Configurations {
                /**
                 * The value is identical to Share.Configurations.DEEPLINK.
                 */
                const val SHARE_DEEPLINK = "on_share_deeplink"
                const val AD_SLOTS = "available_ad_slots"
            }
        }

        object GalleryPhotoDetail {
            const val PHOTO_DETAIL = "gallery_photo_detail"
        }

        object PersonaHome {
            const val LOOKUP_KEY = "persona_home"
        }

        object Video {
            const val VIDEO_DETAIL = "video_detail"

            object Configurations {
                /**
                 * The values "disable_dvr" and "enable_chromecast" put the verb first, the reverse
                 * of the constant names.
                 */
                const val DVR_DISABLED = "disable_dvr"
                const val CAST_ENABLED = "enable_chromecast"
            }
        }
    }

    object Menu {
        /**
         * The value "persona_menu" is identical to Settings.FeedKeys.PERSONA_MENU.
         */
        const val LOOKUP_KEY = "persona_menu"

        object Configurations {
            const val HIGHLIGHT_COLOR = "account_center_highlight_color"
            const val ACCOUNT_CENTER_HEADING_FIRST = "account_center_heading_first"
            const val ACCOUNT_CENTER_HEADING_SECOND = "account_center_heading_second"
            const val ACCOUNT_CENTER_IMAGE_URL = "account_center_image_url"
            /**
             * The value "account_center_background" has no "_color" suffix. MENU_TEXT_COLOR below
             * holds "list_text_color".
             */
            const val ACCOUNT_CENTER_BACKGROUND_COLOR = "account_center_background"
            const val MENU_TEXT_COLOR = "list_text_color"
            const val FOOTER_IMAGE = "footer_image_url"
            const val FOOTER_DEEPLINK = "footer_deep_link"
        }
    }

    object OTT {
        const val NAME = "Cleeng SDK"

        const val LOOKUP_KEY = "cleeng_config"

        /**
         * The value "cleeng" is identical to AppConfig.Values.CLEENG, while LOOKUP_KEY adds
         * "_config".
         */
        const val USER_DATA_KEY = "cleeng"

        object Configurations {
            const val SUPPORT_DEEPLINK = "contact_support_deeplink"
            const val RECEIPT_ADDITIONAL_PARAM = "capi_send_reciept_additional_query_param"
            const val PRIMARY_BUTTON_TEXT = "primary_button_text"
        }

        object LookupKeys {
            /**
             * DEBUG uses a hyphen ("cleeng-info"). SUBSCRIBE_PITCH equals
             * Pitch.LookupKeys.OTT_PITCH. LOGOUT equals SharedValues.LOGOUT. Several keys here
             * lack the "cleeng_" prefix.
             */
            const val DEBUG = "cleeng-info"
            const val LOGIN = "cleeng_login"
            const val SIGNUP = "cleeng_sign_up"
            const val ACCOUNT = "cleeng_your_account"
            const val FORGOT_PASSWORD = "cleeng_reset_password"
            const val CHECK_ENTITLED = "check_contents_entitled"
            const val LOGOUT = "logout"
            const val PURCHASE_HANDSHAKE = "purchase_handshake"
            const val SUBSCRIPTIONS = "cleeng_your_subscriptions"
            const val SUBSCRIBE_PITCH = "subscribe_pitch"
            const val RECOVERY = "disaster_recovery"
        }

        object Preferences {
            const val UPDATE_TAGS_AT = "update_tags_at"
        }

        object Logging {
            object Tags {
                const val CLEENG = "Cleeng"
            }

            object Services {
            }

            object Params {
                /**
                 * Both param names are snake_case ids.
                 */
                const val INSTALLATION_ID = "installation_id"
                const val SUBSCRIBER_ID = "subscriber_id"
            }
        }

        object Values {
            const val LANGAUGE_CODE = "language_code"
        }
    }

    object OneTrust {
        /**
         * NAME "OneTrust" is identical to Privacy.Logging.Values.ONETRUST_SERVICE.
         */
        const val NAME = "OneTrust"
        const val LOOKUP_KEY = "onetrust_config"

        object Configurations {
            const val CONSENT_DOMAIN_LIST = "consent_domain_list"
        }

        object LookupKeys {
            const val ONETRUST_SETTINGS = "onetrust_preferences"
            /**
             * This debug key uses an underscore, while the Cleeng, Rover and Ticketmaster debug
             * keys use hyphens.
             */
            const val ONETRUST_DEBUG = "onetrust_debug"
        }
    }

    object PartnerWebView {
        const val LOOKUP_KEY = "open_webview"
    }

    object Person {
        object Configurations {
            const val PERSON_TYPE = "person_type"
            const val DEEPLINK = "on_tap_deeplink"
        }
    }

    object PersonaLockdown {
        const val LOOKUP_KEY = "persona_lockdown"

        object Configurations {
            /**
             * The value "deeplink" is identical to FirebaseMessaging.Params.DEEPLINK.
             */
            const val DEEPLINK = "deeplink"
            const val WHITELIST = "whitelist"
        }
    }

    object Pitch {
        /**
         * The value is identical to AppConfig.Configurations.ONBOARD_FLOW and sits directly under
         * Pitch rather than inside Configurations.
         */
        const val ONBOARD_FLOW = "onboarding_flow"

        object Configurations {
            const val VERSION = "version"
            const val MESSAGE = "message"
            const val FAILURE_TEXT = "failure_text"
            /**
             * The image keys are the bare words "background" and "foreground", while
             * BACKGROUND_COLOR holds "background_color".
             */
            const val BACKGROUND_IMAGE = "background"
            const val FOREGROUND_IMAGE = "foreground"
            const val BACKGROUND_COLOR = "background_color"
            const val FOREGROUND_TEXT_COLOR = "foreground_text_color"
            const val LINE_COLOR = "horizontal_line_color"
            const val MESSAGE_TEXT_COLOR = "message_text_color"
            const val TOGGLE_COLOR = "toggle_color"
            /**
             * TERMS_DEEPLINK and TERMS_OF_SERVICE_DEEPLINK hold different values, so they address
             * separate entries.
             */
            const val TERMS_DEEPLINK = "terms_of_service_on_tap_deeplink"
            const val TERMS_TEXT = "terms_of_service_text"
            const val TERMS_LINK_TEXT = "terms_of_service_link_text"
            const val SKIP_BUTTON_TEXT = "skip_button_text"
            const val PRIMARY_BUTTON_DEEPLINK = "primary_button_deep_link"
            const val PRIMARY_BUTTON_COLOR = "primary_button_color"
            const val SECONDARY_BUTTON_DEEPLINK = "secondary_button_deep_link"
            const val PRIVACY_POLICY_DEEPLINK = "privacy_policy_on_tap_deeplink"
            const val TERMS_OF_SERVICE_DEEPLINK = "link_to_terms_of_service"
            const val RESTORE_LINK_DEEPLINK = "restore_link_deep_link"
            const val RESTORE_LINK_TEXT = "restore_link_text"

            /**
             * These postfixes combine with the prefixes below. Joining with an underscore,
             * "primary_button" + "color" gives "primary_button_color", the same text as
             * PRIMARY_BUTTON_COLOR. Likewise "skip_button" + "text" gives SKIP_BUTTON_TEXT, and
             * "secondary_button" + "border_text_color" gives "secondary_button_border_text_color".
             */
            const val BUTTON_COLOR_POSTFIX = "color"
            const val BUTTON_TEXT_COLOR_POSTFIX = "border_text_color"
            const val BUTTON_TEXT_POSTFIX = "text"

            /**
             * This value cannot be built from the prefixes and postfixes, and it differs from
             * StyleConfig's "button_border_color_default".
             */
            const val BUTTON_BORDER_COLOR = "button_border_color"

            /**
             * Four prefixes; each ends in "button", so joined keys carry an underscore before the
             * postfix.
             */
            const val SKIP_BUTTON_PREFIX = "skip_button"
            const val PRIMARY_BUTTON_PREFIX = "primary_button"
            const val SECONDARY_BUTTON_PREFIX = "secondary_button"
            const val DEFAULT_BUTTON_PREFIX = "default_button"

            const val PERSONA_OVERRIDE = "marketing_campaign_persona_lookup_key_override"
            const val FILTER_OUT_PERSONA = "filter_out_persona"
            const val SHOW_CLOSE_BUTTON = "show_close_button"
        }

        object LookupKeys {
            /**
             * OTT_PITCH "subscribe_pitch" is identical to OTT.LookupKeys.SUBSCRIBE_PITCH.
             */
            const val ONBOARDING_PITCH = "onboarding_pitch"
            const val LOCATION_SETUP = "location_setup"
            const val NOTIFICATIONS_SETUP = "notification_setup"
            /**
             * This value begins with NOTIFICATIONS_SETUP's value "notification_setup", so a
             * startsWith test on the shorter key also matches this one.
             */
            const val NOTIFICATION_TOPICS_SETUP = "notification_setup_topic"
            const val OTT_ONBOARDING_PITCH = "onboarding_ott"
            const val OTT_PITCH = "subscribe_pitch"
            const val SSO_PITCH = "sso_pitch"
            const val TERMS = "onboarding_terms"
            const val CHOOSE_PERSONA = "onboarding_choose_persona"
            const val GET_STARTED_ONETRUST = "get_started_setup_one_trust"
        }

        object Preferences {
            /**
             * One value starts with "has_" and the other does not, although both are preference
             * names.
             */
            const val SEEN_APP_INTRO = "has_user_seen_appintro"
            const val SEEN_INTRO_SCREENS = "user_seen_intro_screens"
        }
    }

    object Privacy {
        object Categories {
            /**
             * Category identifiers are strings. A comparison has to use the exact text, such as
             * "C0002", not a number. The five values run in sequence.
             */
            const val STRICTLY_NECESSARY = "C0001"
            const val PERFORMANCE = "C0002"
            const val FUNCTIONAL = "C0003"
            const val TARGETING = "C0004"
            const val SOCIAL = "C0005"
        }

        object ConsentStatus {
            /**
             * Three Int states. A test status > REVOKED is true only for CONSENTED (1), while
             * status >= REVOKED admits both REVOKED (0) and CONSENTED. NOT_COLLECTED (-1) falls
             * below both.
             */
            const val NOT_COLLECTED = -1
            const val REVOKED = 0
            const val CONSENTED = 1
        }

        object SDKKeys {
            /**
             * ADOBE, ROVER, WSC and ZAPPAR equal their components' Tracking.PARTNER_TAG values,
             * and IGI equals IGotIt.ANALYTICS_IDENTIFIER. STORYTELLER "storyteller" differs in
             * case from Storyteller.Tracking.PARTNER_TAG "Storyteller".
             */
            const val ADOBE = "adobe"
            const val CUE = "cueaudio"
            const val FANREACH_TARGETING = "fanreach_targeting"
            const val FIREBASE_ANALYTICS = "firebase_analytics"
            const val GOOGLE_ADS = "google_ads"
            const val IGI = "igi"
            const val ROVER = "rover"
            const val STORYTELLER = "storyteller"
            const val VENUENEXT = "venuenext"
            const val WSC = "wsc"
            const val XENIAL = "xenial"
            const val ZAPPAR = "zappar"
        }

        object Logging {
            object Params {
                const val GUID = "guid"
                /**
                 * The value "sdk_key" is identical to FanMaker.Configurations.KEY.
                 */
                const val SDK_KEY = "sdk_key"
            }

            object Values {
                /**
                 * This object mixes ".kt" file labels with message text containing spaces.
                 * ONETRUST_SERVICE equals OneTrust.NAME.
                 */
                const val PRIVACY_FILE = "AlliancePrivacyUtil.kt"

                const val CONSENT_UPDATED = "Consent Updated"
                const val CONSENT_UPDATE_FAILED = "Consent Update Failed"
                const val ONETRUST_FILE = "OneTrustProvider.kt"
                const val ONETRUST_SERVICE = "OneTrust"
            }
        }
    }

    object ReactNative {
        /**
         * The value is "simple_rn".
         */
        const val LOOKUP_KEY = "simple_rn"

        object LookupKeys {
            const val BLOCK_PREVIEW = "block_container_preview"
            const val BLOCK_SCREEN = "block_container_screen"
        }


        object Events {
            /**
             * Event names are CamelCase with an "RN" prefix, unlike the snake_case keys elsewhere.
             */
            const val CLOSE = "RNCloseModal"
            const val REFRESH = "RNRefresh"
        }

        object Values {
            /**
             * RULES and SCHEDULES equal Settings.FeedKeys.RULES and SCHEDULES. DEBUG equals
             * Settings.DEBUG_LOOKUP_KEY, and BACKGROUND_COLOR equals
             * FanMaker.Configurations.COLOR.
             */
            const val PERSONA_LOOKUP_KEY = "persona_lookup_key"
            const val ID = "id"
            const val USER_DATA = "user_data"
            const val APP_LOOKUP_KEY = "app_lookup_key"
            const val REQUEST_URL = "request_url"
            const val URL_SCHEME = "url_scheme"
            const val BACKGROUND_COLOR = "background_color"
            const val RULES = "rules"
            const val DEBUG = "debug"
            const val HOST = "host"
            const val CORRELATION_ID = "correlation_id"
            const val LANGUAGE = "language"
            const val LOCALE = "locale"
            const val PACIFIER_IMAGE = "pacifier_image"
            const val COMPONENT_NAME = "component_name"

            const val SCREEN_DEV_HOST = "screen_dev_host"

            const val SCHEDULES = "schedules"
        }

        /**
         * Declared internal, so every constant nested under it is visible only inside the same
         * Kotlin module, including those with no modifier of their own.
         */
        internal object Logging {
            object Files {
                const val PROVIDER = "RNProvider"
                const val CACHE_MODULE = "RNCacheModule"
                const val PERSONALIZATION_MODULE = "RNPersonalizationModule"
            }
            object Params {
                const val LEVEL = "level"
                /**
                 * LEVEL_CODE holds camelCase "levelCode", while the other params are single
                 * lowercase words.
                 */
                const val LEVEL_CODE = "levelCode"
                const val MESSAGE = "message"
                const val PARAMS = "params"
            }
            object Services {
                /**
                 * The two Services labels pair with the two Values context tags below: one pair
                 * for React Native logs and one for personalization logs.
                 */
                const val REACT_NATIVE_LOGGER = "React Native Logger"
                const val PERSONALIZER_LOGGER = "Personalization Logger"
            }
            object Values {
                const val CONTEXT_TAG = "React Native Log"
                const val PERSONALIZER_CONTEXT_TAG = "Personalization Log"
            }
        }
    }

    object Review {
        /**
         * The value "review" is a single word.
         */
        const val LOOKUP_KEY = "review"
    }

    object Roster {
        object Configurations {
            /**
             * GROUP_BY holds the plural "group_by_keys", while SORT_BY holds "sort_by_key".
             */
            const val GROUP_BY = "group_by_keys"
            const val SORT_BY = "sort_by_key"
        }

        object Sort {
            /**
             * The sort values are field names. NAME "name" equals
             * SharedValues.Logging.Params.NAME.
             */
            const val POSITION = "position"
            const val NAME = "name"
            const val FIRST_NAME = "first_name"
            const val LAST_NAME = "last_name"
            const val JERSEY = "jersey_number"
        }
    }

    object Rover {
        const val NAME = "Rover SDK"

        const val LOOKUP_KEY = "rover_init"

        const val DEEPLINK = "rover_inbox"
        const val COMMUNICATIONS_HUB_DEEPLINK = "rover_communications_hub"
        /**
         * JUDO_DEEPLINK holds "rover_clips", while JUDO_SCREEN holds "judo_repeatable_screen".
         */
        const val JUDO_DEEPLINK = "rover_clips"
        const val JUDO_SCREEN = "judo_repeatable_screen"
        const val ROVER_DEEPLINK = "rover_deeplink_launcher"
        const val ROVER_MODAL_DEEPLINK = "rover_modal"

        const val ROVER_DEBUG = "rover-judo-debug" // For debug lookups

        /**
         * The value "rover" is identical to Tracking.PARTNER_TAG, AppConfig.Values.ROVER and
         * Privacy.SDKKeys.ROVER.
         */
        const val USER_DATA_KEY = "rover"

        object Configurations {
            const val DEEPLINK = "deep_link" // For Rover via notifications
            const val URL = "url" // For Rover via notifications
            /**
             * The value spells "communication" in the singular, so lookups must use that exact
             * text.
             */
            const val USE_COMMUNICATIONS_HUB_BADGING = "use_communication_hub_badging"
        }

        object Tracking {
            /**
             * INBOX equals the Lava and SFMC values. EXPERIENCE equals
             * VenueNext.Actions.EXPERIENCE, and SCREEN equals VenueNext.Configurations.SCREEN.
             * SITE_SECTION uses a hyphen.
             */
            const val INBOX = "Inbox"
            const val PARTNER_TAG = "rover"
            const val EXPERIENCE = "experience"
            const val SCREEN = "screen"
            const val SITE_SECTION = "judo-rover"
        }
    }

    object SFMC {
        const val NAME = "Sales Force Marketing Cloud"

        /**
         * DEBUG and DEEPLINK below are snake_case, and Tracking.PARTNER_TAG "sfmc" equals
         * AppConfig.Values.SFMC.
         */
        const val LOOKUP_KEY = "sales_force_marketing_cloud"
        const val DEBUG = "sfmc_info" // For debug lookups
        const val DEEPLINK = "sfmc_inbox"

        object Tracking {
            const val PARTNER_TAG = "sfmc"
            const val PUSH_MESSAGE_KEY = "title"
            const val INBOX = "Inbox"
        }

        object Logging {
            object Services {
                /**
                 * Each label is "SFMC_" plus a suffix. "SFMC" + "_" +
                 * SharedValues.Logging.Values.IN_APP_MESSAGE gives "SFMC_In_App_Message", the
                 * value of SFMC_IN_APP_MESSAGE.
                 */
                const val SFMC_IN_APP_MESSAGE = "SFMC_In_App_Message"
                const val SFMC_NOTIFICATION = "SFMC_Notification"
                const val SFMC_ANALYTICS = "SFMC_Analytics"
                const val SFMC = "SFMC"
                const val SFMC_PUSH_NOTIFICATION = "SFMC_Push_Notification"
            }

            object Values {
                const val FILE_ANALYTICS = "SFMCAnalyticsProvider"
            }
        }
    }

    object Schedule {
        object LookupKeys {
            /**
             * These lookup keys end in "_schedule", while ConfigurationValue.TEAM and LEAGUE are
             * the bare words "team" and "league".
             */
            const val TEAM_SCHEDULE = "team_schedule"
            const val LEAGUE_SCHEDULE = "league_schedule"
        }

        object Configurations {
            // User Facing
            /*
            * The league or team which games will filter by by default.
            * The user can toggle between values.
            * */
            const val FILTER_BY = "filter_games_by"

            /*
            * The period which games will be grouped into. User can not filter between
            * */
            const val GROUP_BY = "group_games_by"

            /*
            * Allows a screen to have tabs. The value is the schedule item type which determines the
            * rest of the tab.
            * */
            const val TAB_BY = "tab_by"

            // If pre-season games appear in the schedule
            const val HIDE_PRE_SEASON = "hide_pre_season"

            // Determines where to keep certain games based on their date and time
            const val KEY_GAME_HANDLING = "key_game_handling"

            // Number in hours used in conjunction with KEY_GAME_HANDLING to determine when games should be considered past.
            const val HOUR_OFFSET = "key_game_hour_offset"

            // Shows location before the tap through time.
            const val SHOW_LOCATION_LABEL = "show_location_label"
            // Accompanies Away_header_bg for Away Ticket buy links
            const val SHOW_AWAY_TICKETS = "show_away_buy_tickets_icon"

            // Hooks into the Tickets screen that can be linked to.
            const val TICKETS_DEEPLINK = "on_tap_ticket_deeplink"
            /**
             * The value ends in "_android".
             */
            const val ACTION_ICON = "action_icon_android"

            /**
             * The value is "post_game_label".
             */
            const val LABEL_PAST = "post_game_label"

            const val LABEL = "label"
            const val SECONDARY_LABEL = "secondary_label"
            /**
             * The live, next and last texts are three separate keys.
             */
            const val LIVE_GAME_TEXT = "live_game_text"
            const val NEXT_GAME_TEXT = "next_up_text"
            const val LAST_GAME_TEXT = "last_game_text"

            /**
             * These eight header keys have one live background and one live text entry, while
             * ColorMapKey splits live into home and away and so holds ten entries.
             */
            const val HOME_HEADER_TEXT = "label_home_text_color"
            const val HOME_HEADER_BG = "label_home_background_color"
            const val DEFAULT_HEADER_TEXT = "default_header_text_color"
            const val DEFAULT_HEADER_BG = "default_header_background_color"
            const val AWAY_HEADER_TEXT = "label_away_text_color"
            /**
             * Both live header keys begin "next_live_".
             */
            const val LIVE_HEADER_TEXT = "next_live_header_text_color"
            const val LIVE_HEADER_BG = "next_live_header_background_color"
            const val AWAY_HEADER_BG = "label_away_background_color"
        }

        object ConfigurationValue {
            // Type of time based grouping
            const val WEEK = "week"
            const val MONTH = "month"
            const val DAY = "day"

            // Conditions for the user preference
            const val TICKETS = "tickets"
            const val PIN_TO_TOP = "pin_to_top"
            const val SCROLL_TO_GAME = "scroll_to_game"
            const val NONE = "none" // Used for KEY_GAME_HANDLING: No treatment/don't acknowledge past.

            // Filter by field values
            const val PRESEASON = "pre_season"
            const val TEAM = "team"
            const val LEAGUE = "league"
        }

        object ColorMapKey {
            /**
             * Map keys are camelCase. The four live keys start with "nextLive" and end in Away or
             * Home.
             */
            const val HOME_BG = "homeBg"
            const val HOME_TEXT = "homeText"
            const val AWAY_BG = "awayBg"
            const val AWAY_TEXT = "awayText"
            const val DEFAULT_BG = "defaultBg"
            const val DEFAULT_TEXT = "defaultText"
            const val LIVE_BG_AWAY = "nextLiveBgAway"
            const val LIVE_BG_HOME = "nextLiveBgHome"
            const val LIVE_TEXT_AWAY = "nextLiveTextAway"
            const val LIVE_TEXT_HOME = "nextLiveTextHome"
        }
    }

    object SeatGeek {
        const val NAME = "SeakGeek"
        const val LOOKUP_KEY = "seatgeek_config"
        const val DEEPLINK = "seatgeek_launcher"
        /**
         * The value "seatgeek" is identical to AppConfig.Values.SEATGEEK. CLIENT_ID below equals
         * AXS.Configurations.CLIENT_ID.
         */
        const val USER_DATA_KEY = "seatgeek"

        object Configurations {
            const val INSTANCE_NAME = "instance_name"
            const val CLIENT_ID = "client_id"
            const val REDIRECT_URI = "redirect_uri"
        }
    }

    object SecureWebView {
        /**
         * URL below is "url", like the AdvancedWebView and Gigya keys.
         */
        const val LOOKUP_KEY = "secure_webview"

        object Configurations {
            const val URL = "url"
        }
    }

    object Settings {
        const val LOOKUP_KEY = "settings" // Hooks into NavBar clicks
        /**
         * The value "debug" is identical to ReactNative.Values.DEBUG.
         */
        const val DEBUG_LOOKUP_KEY = "debug" // Hooks into BBar clicks
        const val ADVANCED_LOOKUP_KEY = "advanced-settings" // _Hooks into BBar clicks

        /**
         * These two lookup keys are camelCase, unlike the hyphenated keys nearby.
         */
        const val SDK_INFO_LOOKUP_KEY = "sdkInfo"
        const val USER_MAP_LOOKUP_KEY = "userDataMapsDebug"

        /**
         * A single underscore character, so an equality test against it matches only "_".
         */
        const val DEBUG_INFO = "_"

        const val DEBUG_TOOLS = "debug_tools" // Hooks into Debug Tools on Settings

        const val INVENUE_DEBUG = "invenue-debug" // INVenue SDK debugging
        const val LOGGING_DEBUG = "logging-debug" // Logging debugging

        /**
         * Both admin keys are hyphenated.
         */
        const val ADMIN_FEED_VIEW = "admin-feed-view"
        const val ADMIN_FEED_DETAIL = "admin-feed-detail"

        object Configurations {
            const val BOTTOM_NAV_SUB_HEADER_TEXT = "bottom_nav_sub_header_text"
            /**
             * The value starts with "user_".
             */
            const val NOTIFICATION_CHANNEL_GROUPS = "user_notification_channel_groups"
            const val TOP_NAV_SUB_HEADER_TEXT = "top_nav_sub_header_text"
        }

        object Preferences {
            const val DEVELOPMENT_MODE = "preference_development_mode" // Toggle. Wraps all development modes below
            const val ADVANCED_DEVELOPMENT_MODE = "preference_advanced_development_mode"

            /**
             * Both values begin with "preference_", like the development mode keys above.
             */
            const val NOTIFICATIONS_ENABLED = "preference_notifications_enabled"
            const val LOGGING_ENABLED = "preference_logging_enabled"
        }

        object Values {
            const val BASIC_PASSWORD = "<BASIC_PASSWORD>"
            internal const val ADVANCED_PASSWORD = "<ADVANCED_PASSWORD>"

            /**
             * The value begins with "preference_" like the Preferences members, yet it sits in
             * Values and is internal.
             */
            internal const val NOTIFICATION_FILTER = "preference_notification_channel"

            /**
             * "manifest_items" begins with FeedKeys.MANIFEST's "manifest", so a startsWith test on
             * the feed key also matches this mode.
             */
            internal const val MODE_MANIFEST = "manifest_items"
            internal const val MODE_FEEDS = "feeds"
        }

        object FeedKeys {
            /**
             * All eight keys are internal. PERSONA_MENU equals Menu.LOOKUP_KEY, and RULES and
             * SCHEDULES equal ReactNative.Values.
             */
            internal const val MANIFEST = "manifest"
            internal const val PERSONA_COMPONENTS = "persona_components"
            internal const val APP_COMPONENTS = "app_components"
            internal const val PERSONA_INFO = "persona_info"
            internal const val APP_PERSONAS = "app_personas"
            internal const val RULES = "rules"
            internal const val PERSONA_MENU = "persona_menu"
            internal const val SCHEDULES = "schedules"
        }
    }

    object Share {
        /**
         * The value "media_share" differs from PhotoDetail.SHARE_HOST "photo_share".
         */
        const val MEDIA_SHARE = "media_share"

        object Configurations {
            /**
             * The value is identical to Media.Audio.Configurations.SHARE_DEEPLINK.
             */
            const val DEEPLINK = "on_share_deeplink"
        }

        object PhotoDetail {
            const val SHARE_HOST = "photo_share"
            /**
             * The host segment equals SHARE_HOST. The template has six query parameters:
             * content_type and click_tracking_name are fixed, while the brace placeholders must be
             * substituted, with share_url and image_url both taking the same image placeholder.
             * Substituted text containing "&" or "=" needs percent-encoding to stay within one
             * parameter.
             */
            const val SHARE_URL = "alliance-new-sandbox://photo_share?content_type=photo&analytics_title={Photo.analytics_title}&analytics_id={Photo.analytics_id}&share_url={Photo.imageUrl}&image_url={Photo.imageUrl}&click_tracking_name=Share"
        }
    }

    object SharedConfigurations {
        /**
         * These keys are not scoped to one partner. SET_EXTERNAL_USER_ID shares its value with
         * Braze.Configurations.SET_USER_ID.
         */
        const val PARTNER_TAG = "partner_tag"
        const val SET_EXTERNAL_USER_ID = "set_external_user_id"
        const val SET_USER_ID = "set_user_id"
        /**
         * The value "adobe_tracking_json_v2" differs from Media.Configurations.MEDIA_JSON.
         */
        const val ADOBE_TRACK_JSON = "adobe_tracking_json_v2"

        const val AD_UNIT_ID = "ad_unit_id"
        const val AD_UNIT_TEMPLATE_ID = "ad_unit_template_id"
        /**
         * The value "story_teller_category_id" differs from Storyteller.Configurations.CATEGORY_ID
         * "category_id".
         */
        const val STORYTELLER_CATEGORY = "story_teller_category_id"

        const val OUTBOUND_USER_PROPERTIES_MAPPING = "outbound_user_properties_mapping"
        const val INBOUND_ANALYTICS_MAPPING = "inbound_analytics_mapping"
        /**
         * This value is a prefix of the next constant's value, so a startsWith test on it matches
         * both keys.
         */
        const val OUTBOUND_ANALYTICS_MAPPING = "outbound_analytics_mapping"
        const val OUTBOUND_ANALYTICS_MAPPING_2026 = "outbound_analytics_mapping_2026"
    }

    object SharedValues {
        const val EMPTY = ""
        /**
         * The value "logout" is identical to OTT.LookupKeys.LOGOUT.
         */
        const val LOGOUT = "logout"

        /**
         * The two channel keys are the plain words "topic" and "value".
         */
        const val NOTIFICATION_CHANNEL_TOPIC = "topic"
        const val NOTIFICATION_CHANNEL_VALUE = "value"

        object Tracking {
            /**
             * A single asterisk. An equality test matches only the literal "*", so any match-all
             * meaning has to come from the comparing code.
             */
            const val EVENT_WILDCARD = "*"
        }

        object Logging {
            object Params {
                const val PROVIDER = "provider"
                const val ERROR = "error"
                const val SLOT = "slot"
                const val SECTION = "section"
                const val RESULT = "result"
                const val NAME = "name"
                const val URL = "url"
                const val COUNT = "count"
                const val ENDPOINT = "endpoint"
                const val REASON = "reason"
                /**
                 * The value "token" is identical to FanCatch.Params.TOKEN.
                 */
                const val TOKEN = "token"
                const val ACCESS_TOKEN = "access_token"
                const val ID_TOKEN = "id_token"
                const val REFRESH_TOKEN = "refresh_token"
                const val PUSH_TITLE = "push_title"
                const val PUSH_BODY = "push_body"
                const val PUSH_TYPE = "push_type"
                const val PUSH_DATA = "push_data"
                const val PUSH_CATEGORY = "push_category"
                const val NOTIFICATION_ID = "notification_id"
                const val IS_AUTHORIZED = "is_authorized"
                const val ACTION = "action"
                /**
                 * Five UTM parameter names, each prefixed "utm_".
                 */
                const val UTM_SOURCE = "utm_source"
                const val UTM_MEDIUM = "utm_medium"
                const val UTM_CAMPAIGN = "utm_campaign"
                const val UTM_CONTENT = "utm_content"
                const val UTM_TERM = "utm_term"
                const val DOMAIN = "domain"
                const val HEADER_DOMAIN = "header_domain"
                const val COOKIE_DOMAIN = "cookie_domain"
                const val HEADER_NAME = "header_name"
                const val COOKIE_NAME = "cookie_name"
                const val COOKIE_VALUE = "cookie_value"
                const val ENCODED_COOKIE_VALUE = "encoded_cookie_value"
                const val DELETED = "deleted"
                const val EXPIRES_AT = "expires_at"
                const val STORY_ID = "story_id"
                const val SCREEN_KEY = "screen_key"
                const val BLOCK_TYPE = "block_type"
                const val RESPONSE = "response"
                const val PARAMS = "params"
                const val EVENT_PARAMETERS = "event_parameters"
                const val HEIGHT = "height"
                const val FIELDS = "fields"
                const val SCOPES = "scopes"
                const val DURATION = "duration"
                const val ENDPOINT_URL = "endpoint_url"
                const val LINK = "link"
                /**
                 * These two values are identical to FanCatch.Logging.Params.TOKEN and LINK.
                 */
                const val FANCATCH_TOKEN = "fancatch_token"
                const val FANCATCH_LINK = "fancatch_link"
                /**
                 * ROUTE and DEEPLINK_ROUTE both hold "deeplink_route". mapOf(ROUTE to "a",
                 * DEEPLINK_ROUTE to "b") keeps one entry, with value "b".
                 */
                const val ROUTE = "deeplink_route"
                const val UNIVERSAL_TOKEN = "universal_token"
                const val UNIVERSAL_LINK = "universal_link"
                const val DEEPLINK_ROUTE = "deeplink_route"
                /**
                 * SDK_NAME and SDK_VERSION are snake_case.
                 */
                const val SDK_NAME = "sdk_name"
                const val SDK_VERSION = "sdk_version"
                const val EXPERIENCE_ID = "experience_id"
            }

            object Values {
                /**
                 * The first four values are the suffixes of the Adobe, Braze and SFMC service
                 * labels. OPEN contains a space.
                 */
                const val IN_APP_MESSAGE = "In_App_Message"
                const val PUSH_NOTIFICATION = "Push_Notification"
                const val NOTIFICATION = "Notification"
                const val USER_ATTRIBUTES = "User_Attributes"
                const val ANALYTICS = "Analytics"
                const val OPEN = "App Open"
                const val INIT = "Init"
                /**
                 * These three values are the Android lifecycle callback names onCreate, onPause
                 * and onResume.
                 */
                const val CREATE = "onCreate"
                const val PAUSE = "onPause"
                const val RESUME = "onResume"
            }

            object Files {
                /**
                 * File labels here have no ".kt" suffix.
                 */
                const val ROUTING = "RoutingProvider"
                const val UTIL_PACKAGE = "PackageUtils"
            }

            object Services {
                /**
                 * Service labels are words with spaces or a single word.
                 */
                const val APP_SHARED = "App"
                const val MAP_EXTENSIONS = "Map Extensions"
                const val ROUTING = "Routing"
                const val TRACKABLE = "Trackable"
            }
        }
    }

    object SimpleScreen {
        const val LOOKUP_KEY = "simple_screen"

        object Configurations {
            /**
             * The value "hero_image" differs from the constant's name.
             */
            const val HEADER = "hero_image"
            const val HEADING = "heading"
            const val SUBHEADING = "sub_heading"

            const val MESSAGE = "message"
            /**
             * The value ends in the digit 1.
             */
            const val ANALYTICS_LABEL = "analytics_label1"

            /**
             * Three label and link pairs follow the pattern "button_<n>_label" and
             * "button_<n>_link", with n spelled one, two or three.
             */
            const val B1_LABEL = "button_one_label"
            const val B1_LINK = "button_one_link"

            const val B2_LABEL = "button_two_label"
            const val B2_LINK = "button_two_link"

            const val B3_LABEL = "button_three_label"
            const val B3_LINK = "button_three_link"
        }
    }

    object Storyteller {
        /**
         * NAME "StoryTeller" has a capital T, Tracking.PARTNER_TAG and Logging.Values.SERVICE hold
         * "Storyteller", and Privacy.SDKKeys.STORYTELLER is lowercase. Kotlin's String == tells
         * all three apart.
         */
        const val NAME = "StoryTeller"
        const val LOOKUP_KEY = "story_teller_init"

        const val DEEPLINK = "storyteller_launch"

        object LookupKeys {
            /**
             * Four keys end in "_modal", and three start with "storyteller_repeatable" or
             * "storyteller_embedded". The modal CLIP differs from Views.CLIP.
             */
            const val STORY = "storyteller_single_story_modal"
            const val CATEGORY = "storyteller_category_modal"
            const val COLLECTION = "storyteller_clip_collection_modal"
            const val CLIP = "storyteller_single_clip_modal"
            const val EMBEDDED_STORY = "storyteller_repeatable_story"
            const val EMBEDDED_CLIPS = "storyteller_embedded_clips"
            const val EMBEDDED_SCREEN = "storyteller_embedded_screen"
        }

        object Tracking {
            const val PARTNER_TAG = "Storyteller"
        }

        object Configurations {
            const val KEY = "story_teller_api_key"
            const val DOMAIN = "story_teller_associated_domain"
            const val ENABLE_VIEW_ANALYTICS = "enable_viewing_analytics"
            const val ENABLE_VIDEO_ANALYTICS = "enable_user_video_analytics"

            const val CATEGORY_ID = "category_id"
            const val COLLECTION_ID = "collection_id"
            /**
             * STORY_ID and SCREEN_KEY are identical to SharedValues.Logging.Params.STORY_ID and
             * SCREEN_KEY.
             */
            const val STORY_ID = "story_id"
            const val CLIP_ID = "clip_id"
            const val SCREEN_KEY = "screen_key"

            /**
             * BACKGROUND_COLOR equals FanMaker.Configurations.COLOR and Pitch's background color
             * key.
             */
            const val BACKGROUND_COLOR = "background_color"
            const val TEXT_COLOR = "text_color"
            const val CIRCLE_COLOR = "circle_color"
        }

        object Logging {
            object Values {
                const val SERVICE = "Storyteller"
            }
            object Params {
                const val ATTRIBUTES = "user_attributes"
            }
        }

        object Views {
            const val ROW = "storyteller_row"
            const val CLIP = "storyteller_clip"
        }
    }

    object StyleConfig {
        const val LOOKUP_KEY = "style_config"

        object Configurations {
            const val TOP_BAR_ICON = "top_bar_icon"
            /**
             * The three button keys pair with the three "_override" keys below. Screen background
             * and text color have only an override key.
             */
            const val BUTTON_BACKGROUND_COLOR = "button_background_color_default"
            const val BUTTON_TEXT_COLOR = "button_text_color_default"
            const val BUTTON_BORDER_COLOR = "button_border_color_default"
            const val SCREEN_BACKGROUND_COLOR_OVERRIDE = "screen_background_color_override"
            const val TEXT_COLOR_OVERRIDE = "text_color_override"

            const val BUTTON_BACKGROUND_COLOR_OVERRIDE = "button_background_color_override"
            const val BUTTON_TEXT_COLOR_OVERRIDE = "button_text_color_override"
            const val BUTTON_BORDER_COLOR_OVERRIDE = "button_border_color_override"
        }
    }

    object Ticketmaster {
        /**
         * ANALYTICS_IDENTIFIER and USER_DATA_KEY both hold "ticketmaster", as does
         * AppConfig.Values.TICKETMASTER.
         */
        const val ANALYTICS_IDENTIFIER = "ticketmaster"

        const val LOOKUP_KEY = "ticketmaster_ignite_config"
        const val PERSONA_CONFIG_LOOKUP_KEY = "ticketmaster_ignite_persona_config"
        const val USER_DATA_KEY = "ticketmaster"

        object LookupKeys {
            /**
             * Four detail keys start with "ticketmaster_ignite_". The two legacy keys lack
             * "ignite", and TICKET_MODULES starts with "tm_".
             */
            const val EVENT_DETAIL = "ticketmaster_ignite_event_detail"
            const val VENUE_DETAIL = "ticketmaster_ignite_venue_detail"
            const val ATTRACTION_DETAIL = "ticketmaster_ignite_attraction_detail"
            const val TICKET_DETAIL = "ticketmaster_ignite_ticket_detail"
            const val TICKET_MODULES = "tm_my_tickets"
            /**
             * The debug key uses hyphens.
             */
            const val DEBUG = "tm-ignite-debug" // For debug lookups
            const val MANAGE = "ticketmaster_ignite_manage_tickets"

            const val PURCHASE_LEGACY = "ticketmaster_purchase_tickets"
            const val MANAGE_LEGACY = "ticketmaster_manage_tickets"
        }

        object Preferences {
            /**
             * The value mixes capitals and underscores, so lookups must keep its exact case.
             */
            const val INSTANCE_PREF = "Shared_Pref_Psdk_Saved_Instance"
        }

        object Configurations {
            /**
             * The value is "consumer_api_key".
             */
            const val KEY = "consumer_api_key"
            const val VENUE_ID = "venue_id"
            const val EVENT_ID = "event_id"
            const val ATTRACTION_ID = "attraction_id"
            const val API_ENDPOINT = "api_endpoint"

            const val WALLET_DEEPLINK = "wallet_deeplink"
            const val MARKET_DOMAIN = "market_domain"
            /**
             * NAME holds "display_name".
             */
            const val NAME = "display_name"
            const val CAME_FROM = "came_from"

            // Module Configurations
            const val MODULES = "pre_built_ticket_modules"
            const val ENABLE_MODULES = "enable_modules"

            const val SHOW_NFL_BRANDING = "show_nfl_branding"
            const val SHOW_INFO = "show_info_toolbar_button"
            const val SHOW_CALENDAR = "show_calendar_toolbar_button"
            const val SHOW_SHARE = "show_share_toolbar_button"
            const val SHOW_RESALE_BANNER = "show_resale_message_banner"
            const val SHOW_RESALE_SOFT = "show_resale_soft_landing"
            /**
             * PRIMARY_COLOR holds "branding_color".
             */
            const val PRIMARY_COLOR = "branding_color"

            const val CONCESSION_DEEPLINK = "concession_deeplink"
        }

        object Modules {
            // Embedded Ticket Modules
            const val MORE_TICKETS = "tm_more_ticket_actions"
            const val DIRECTIONS = "tm_venue_directions"
            const val CONCESSIONS = "tm_venue_concessions"
            const val INVOICES = "tm_invoice"
            const val SEAT_UPGRADES = "tm_seat_upgrades"
        }

        object Logging {
            object Values {
                /**
                 * A const built from another const in the enclosing object, resolved at compile
                 * time to "ticketmaster". Editing USER_DATA_KEY changes this value too, unlike the
                 * partner tags elsewhere, which are separate literals.
                 */
                const val PARTNER_TAG = USER_DATA_KEY
                const val SERVICE = "Ticketmaster"
                const val PROVIDER = "TicketmasterProvider"
                /**
                 * Internal, so it is visible only within the same Kotlin module, while its
                 * siblings are public.
                 */
                internal const val PURCHASE_PROVIDER = "Ticketmaster Purchase Provider"
            }

            object Params {

            }
        }
    }

    object TopTabContainer {
        const val LOOKUP_KEY = "top_tab_container"
    }

    object VenueNext {
        const val NAME = "VenueNext SDK"

        /**
         * PERSONA_LOOKUP_KEY below follows the same pattern as
         * Ticketmaster.PERSONA_CONFIG_LOOKUP_KEY. Privacy.SDKKeys.VENUENEXT "venuenext" equals no
         * value in this object.
         */
        const val LOOKUP_KEY = "venue_next_config"
        const val PERSONA_LOOKUP_KEY = "venue_next_persona_config"
        const val DEEPLINK_SCREEN = "venue_next_screen"

        /**
         * A two-character value.
         */
        const val DEEPLINK_VN = "vn"

        object BundleParams {
            const val VN_HOST = "vn_use_new_routing" // Pass true to use vn://api
        }

        object Configurations {
            // Initialize Key
            const val KEY = "initialize_key" // Old Config
            const val ENCODED_KEY = "encoded_key" // New Config

            /**
             * SCREEN "screen" is identical to Rover.Tracking.SCREEN.
             */
            const val SCREEN = "screen"
            const val ORGANIZATION = "organization_key"


            /**
             * The value is "login_provider".
             */
            const val LOGIN_PROVIDER = "login_provider"
        }

        object Actions {
            /**
             * All fifteen values are lowercase words run together without separators. ACTION
             * equals the AXS and WSC values, SETTINGS equals Settings.LOOKUP_KEY, and EXPERIENCE
             * equals Rover.Tracking.EXPERIENCE.
             */
            const val WALLET = "wallet"
            const val VIRTUAL_CURRENCY_ACTIVITY = "virtualcurrencyactivity"
            const val VIRTUAL_CURRENCY_TRANSFER = "virtualcurrencytransfer"
            /**
             * QR holds "qrcode" and SCAN holds "scanandpay".
             */
            const val QR = "qrcode"
            const val SCAN = "scanandpay"
            const val FNB = "fnb"
            const val PAYMENTS = "payments"
            const val LOAD_TICKETS = "loadtickets"
            const val MERCHANDISE = "merchandise"
            const val ORDERS = "orders"
            const val BADGE = "badge"
            const val EXPERIENCE = "experience"
            const val ACTION = "action"
            const val SETTINGS = "settings"
            const val DRINKS = "drinks"
        }
    }

    object WSC {
        /**
         * NAME, Logging.Values.SERVICE and Logging.Services.WSC all hold "WSC".
         * Tracking.PARTNER_TAG "wsc" differs in case and equals Privacy.SDKKeys.WSC.
         */
        const val NAME = "WSC"

        const val LOOKUP_KEY = "wsc_init"
        const val DEEPLINK = "wsc_launch"

        object Tracking {
            const val PARTNER_TAG = "wsc"
        }

        object Actions {
            const val ACTION = "action"

            /**
             * Singular and plural forms are separate values: "story" versus "stories", and so on.
             */
            const val STORY = "story"
            const val VIDEO = "video"
            const val MOMENT = "moment"

            const val STORIES = "stories"
            const val VIDEOS = "videos"
            const val MOMENTS = "moments"
        }

        object Configurations {
            /**
             * The value is "wsc_api_key".
             */
            const val KEY = "wsc_api_key"
        }

        object Logging {
            object Values {
                const val SERVICE = "WSC"
            }

            object Services {
                const val WSC = "WSC"
            }
        }
    }

    object Xenial {
        const val NAME = "Xenial"
        const val LOOKUP_KEY = "xenial_config"
        const val DEEPLINK = "xenial_feature"

        object Configurations {
            /**
             * Each value starts with "xenial_", so none of them equals AXS's or SeatGeek's
             * "client_id".
             */
            const val AUTH_URL = "xenial_auth_url"
            const val BASE_URL = "xenial_base_url"
            const val API_URL = "xenial_api_url"
            const val GRANT_TYPE = "xenial_grant_type"

            const val CLIENT_ID = "xenial_client_id"
            const val CLIENT_SECRET = "xenial_client_secret"
        }
    }

    object Zappar {
        const val NAME = "Zappar"

        /**
         * DEEPLINK and LookupKeys.EXPERIENCE below both start with "zappar_".
         */
        const val LOOKUP_KEY = "zappar_init"

        const val DEEPLINK = "zappar_launch"

        object LookupKeys {
            const val EXPERIENCE = "zappar_experience"
        }

        object Tracking {
            /**
             * The value "zappar" is identical to Privacy.SDKKeys.ZAPPAR.
             */
            const val PARTNER_TAG = "zappar"
        }

        object Configurations {
            /**
             * The value "experience_id" is identical to SharedValues.Logging.Params.EXPERIENCE_ID.
             */
            const val EXPERIENCE_ID = "experience_id"
        }

        object Logging {
            object Values {
                const val ANALYTICS_LISTENER = "Analytics_Listener"
                /**
                 * ANALYTICS_JSON is the plain word "json", and ANALYTICS_FILE carries ".kt".
                 */
                const val ANALYTICS_JSON = "json"
                const val ANALYTICS_FILE = "ZapparAnalyticsBroadcastReceiver.kt"
            }

            object Services {
                const val ZAPPAR_ANALYTICS = "Zappar_Analytics"
            }
        }
    }
}
