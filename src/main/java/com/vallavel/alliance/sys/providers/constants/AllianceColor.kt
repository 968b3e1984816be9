/*
 * Defines the string keys that name color entries in the app's configuration, and helpers that
 * build composite keys from them. Dotted values such as "style_config.primary_color" name an entry
 * inside a parent section, while bare values such as "primary" can be scoped by the helpers below.
 * The nested objects group the keys for one screen or flow under a shared prefix. The helpers only
 * build strings; they read no configuration themselves, so callers pass the result to whatever
 * resolves colors.
 */
package com.vallavel.alliance.sys.providers.constants

import com.vallavel.alliance.data.models.configuration.Component

object AllianceColor {
    const val PRIMARY ="primary"
    const val SECONDARY ="secondary"
    const val TERTIARY ="tertiary"

    /**
     * Bare key with no section prefix; it can be scoped to a component through
     * getColorWithComponent or getColorWithComponentKey.
     */
    const val BACKGROUND_COLOR ="background_color"

    const val FLOATING_AD ="ad_config.footer_ad_background"

    /** events **/
    const val GAME_WIN_SCORE_COLOR ="game_win_score_color"
    const val GAME_LOSE_SCORE_COLOR ="game_lose_score_color"
    const val DATETEXT ="TimeSinceText"
    const val PLAYER_NAME_COLOR ="player_name_text_color"
    const val PLAYER_BORDER_COLOR ="player_border_color"

    /** Core Theme Items **/
    const val PRIMARY_COLOR ="style_config.primary_color"
    const val ACCENT_COLOR ="style_config.accent_color"
    const val SECONDARY_COLOR ="style_config.secondary_color"
    const val CONTENT_TEXT_COLOR = "PrimaryContentText"

    /** Toolbar **/
    const val TOOLBAR = "style_config.toolbar_background_color"
    const val TOOLBAR_TEXT_OVERRIDE = "style_config.header_text_color_override"
    const val TOOLBAR_ICON_TINT = "style_config.top_bar_icon_tint"

    /** Persona menu **/
    const val FOOTER = "persona_menu.footer_background"
    const val FOOTER_BORDER  = "persona_menu.footer_border"
    const val ACCOUNT_CENTER = "persona_menu.account_center_background"
    const val ACCOUNT_CENTER_BORDER = "persona_menu.account_center_border"
    const val PERSONA_SELECTOR = "persona_menu.persona_selector_background"
    const val PERSONA_SELECTOR_INNER = "persona_menu.persona_selector_inner_border"
    const val PERSONA_SELECTOR_OUTER = "persona_menu.persona_selector_outer_border"




    // Label Colors for the schedule view
    const val SCHEDULE_HEADER_TEXT = "schedule_group_header_text_color"
    const val SCHEDULE_HEADER_BG = "schedule_group_header_background_color"


    /** Banners & Ad banners **/
    const val NAME_TEXT_COLOR ="name_text_color"
    const val INLINE_AD ="ad_config.inline_ad_background"
    const val MEDIA_INLINE_AD = "media_detail_listing_ad_background"

    /** Tabs **/
    const val TAB = "style_config.tab_background_color"
    const val TAB_TEXT_ACTICE = "style_config.active_tab_text"
    const val TAB_TEXT_INACTIVE = "style_config.inactive_tab_text"


    /** Bottom Tab Nav **/
    const val BOTTOM_TAB_BACKGROUND = "style_config.bottom_tab_nav_background_color"
    const val BOTTOM_TAB_FOREGROUND = "style_config.bottom_tab_nav_inactive_foreground_color"

    const val BOTTOM_TAB_FOREGROUND_ACTIVE = "style_config.bottom_tab_nav_active_foreground_color"


    /** Colors for Onboarding pitch parent values **/
    const val ONBOARDING_PITCH_BUTTON = "onboarding_pitch.button_text_color"

    /** Colors for loyalty setup **/

    const val LOYALTY_PITCH_BUTTON ="loyalty_setup.button_text_color"


    /**leagueSchedule**/
    object LeagueSchedule{
        const val DefaultHeaderTextColor = "league_schedule.default_header_text_color"
        const val DefaultHeaderBackgroundColor = "league_schedule.default_header_background_color"
        const val NextLiveHeaderTextColor = "league_schedule.next_live_header_text_color"
        const val NextLiveHeaderBackgroundColor = "league_schedule.next_live_header_background_color"
    }

    /**TeamSchedule**/
    object TeamSchedule{
        /**
         * Carries the same four header keys as LeagueSchedule under the "team_schedule" prefix,
         * plus text and background pairs for the home and away labels.
         */
        const val DefaultHeaderTextColor = "team_schedule.default_header_text_color"
        const val DefaultHeaderBackgroundColor = "team_schedule.default_header_background_color"
        const val NextLiveHeaderTextColor = "team_schedule.next_live_header_text_color"
        const val NextLiveHeaderBackgroundColor = "team_schedule.next_live_header_background_color"
        const val LabelHomeTextColor = "team_schedule.label_home_text_color"
        const val LabelHomeBackgroundColor = "team_schedule.label_home_background_color"
        const val LabelAwayTextColor = "team_schedule.label_away_text_color"
        const val LabelAwayBackgroundColor = "team_schedule.label_away_background_color"
    }

    object Subscription{
        const val BackgroundColor = "subscribe_pitch.background_color"
        const val CardTextColor = "subscribe_pitch.card_text_color"
        const val CardBackgroundColor = "subscribe_pitch.card_background_color"
        const val PrimaryButtonTextColor = "subscribe_pitch.primary_button_border_text_color"
        const val PrimaryButtonColor = "subscribe_pitch.primary_button_color"
        const val CardHeaderTextColor = "subscribe_pitch.card_header_text_color"
        const val CardHeaderBackgroundColor = "subscribe_pitch.card_border_header_background_color"
        const val PricingTextColor = "subscribe_pitch.pricing_text_color"
        const val IntervalTextColor = "subscribe_pitch.interval_text_color"
    }

    /**PurchaseHandshake**/
    object PurchaseHandshake{
        const val BackgroundColor = "purchase_handshake.background_color"
        const val TextColor = "purchase_handshake.text_color"
        const val ButtonBackgroundColor = "purchase_handshake.primary_button_color"
        const val ButtonTextColor = "purchase_handshake.primary_button_border_text_color"
        const val SpinnerColor = "purchase_handshake.spinner_color"
    }

    const val PRIMARYTEXT ="primary_text"


    /**AnimatedSplash**/
    object AnimatedSplash {
        const val BackgroundColor = "app_config.animation_splash_background_color"
    }


    /**
     * JvmStatic lets Java callers use AllianceColor.getColorWithComponent(...) directly instead of
     * going through INSTANCE. The key is scoped by prefixing the component's lookupKey and a dot.
     * For example, a lookupKey of "hero" with color "primary" gives "hero.primary". A null
     * component or an empty color skips the prefix and returns color as passed, so an empty color
     * never turns into "hero.".
     */
    @JvmStatic
    fun getColorWithComponent(component: Component?, color: String): String {
        return if(component != null && color.isNotEmpty()){
            "${component.lookupKey}.$color"
        }else{
            "$color"
        }
    }

    /**
     * Joins two keys with a comma and adds no prefix. For example, ("primary", "secondary") gives
     * "primary,secondary". An empty argument still leaves the comma, so ("", "secondary") gives
     * ",secondary".
     */
    @JvmStatic
    fun getColorList(color: String, secondaryColor: String): String {
        return "$color,$secondaryColor"
    }


    /**
     * Only the first key gets the component prefix; the secondary key stays bare. For example,
     * lookupKey "hero" with ("primary", "secondary") gives "hero.primary,secondary". A null
     * component or an empty color falls back to the same output as the two-argument overload.
     */
    @JvmStatic
    fun getColorList(component: Component?, color: String, secondaryColor: String): String {
        return if(component != null && color.isNotEmpty()){
            "${component.lookupKey}.$color,$secondaryColor"
        }else{
            "$color,$secondaryColor"
        }
    }

    /**
     * Same scoping as getColorWithComponent, but it takes the prefix as a raw string instead of
     * reading it from a Component. A null key and an empty key are treated alike and return color
     * untouched. For example, ("hero", "primary") gives "hero.primary", and (null, "primary")
     * gives "primary".
     */
    @JvmStatic
    fun getColorWithComponentKey(key: String?, color: String): String {
        return if(!key.isNullOrEmpty() && color.isNotEmpty()){
            "$key.$color"
        }else{
            color
        }
    }

}
