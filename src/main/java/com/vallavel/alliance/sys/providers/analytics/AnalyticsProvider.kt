/*
 * Turns app tracking events into the key/value parameters sent to analytics, either as an Android
 * Bundle or as a map of strings, and works out each event's name. Standard TrackingEvent objects
 * go through mapStandardEvents and purchase events through mapPurchaseEvents. Each fills a mutable
 * map keyed by AnalyticsAttributeName strings or literal keys, cuts most text to maxStringSize
 * characters and drops null values. The result then goes to buildTrackingMap or
 * buildTrackingMapAsStrings. The standard path also adds container_name and adobe_team_code,
 * reading the team code from CoreModule and AppPersonaProvider when the call is made. The two
 * buildEventName overloads compute names separately from the maps and share no state with them.
 */
package com.vallavel.alliance.sys.providers.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.tracking.AdobeAction
import com.vallavel.alliance.sys.tracking.AdobeView
import com.vallavel.alliance.sys.tracking.ContentShared
import com.vallavel.alliance.sys.tracking.ContentViewed
import com.vallavel.alliance.sys.tracking.DirectEvent
import com.vallavel.alliance.sys.tracking.FanCatchTrack
import com.vallavel.alliance.sys.tracking.GAPurchaseAddPayment
import com.vallavel.alliance.sys.tracking.GAPurchaseAddShipping
import com.vallavel.alliance.sys.tracking.GAPurchaseCartInteraction
import com.vallavel.alliance.sys.tracking.GAPurchaseComplete
import com.vallavel.alliance.sys.tracking.GAPurchaseInteraction
import com.vallavel.alliance.sys.tracking.GAPurchaseItemList
import com.vallavel.alliance.sys.tracking.GAPurchaseViewItem
import com.vallavel.alliance.sys.tracking.GenericEvent
import com.vallavel.alliance.sys.tracking.ItemClicked
import com.vallavel.alliance.sys.tracking.MarketingCardClicked
import com.vallavel.alliance.sys.tracking.MarketingCardViewed
import com.vallavel.alliance.sys.tracking.MediaConsumed
import com.vallavel.alliance.sys.tracking.MediaStateUpdated
import com.vallavel.alliance.sys.tracking.NotificationOpened
import com.vallavel.alliance.sys.tracking.NotificationTopicOptIn
import com.vallavel.alliance.sys.tracking.NotificationTopicOptOut
import com.vallavel.alliance.sys.tracking.PartnerItemClicked
import com.vallavel.alliance.sys.tracking.PartnerNotificationOpened
import com.vallavel.alliance.sys.tracking.PartnerScreenViewed
import com.vallavel.alliance.sys.tracking.PersonaAssociatedEvent
import com.vallavel.alliance.sys.tracking.PersonaSwitched
import com.vallavel.alliance.sys.tracking.PurchaseAbandon
import com.vallavel.alliance.sys.tracking.PurchaseAddPayment
import com.vallavel.alliance.sys.tracking.PurchaseAuction
import com.vallavel.alliance.sys.tracking.PurchaseCartInteraction
import com.vallavel.alliance.sys.tracking.PurchaseComplete
import com.vallavel.alliance.sys.tracking.PurchaseEvent
import com.vallavel.alliance.sys.tracking.PurchaseEventType
import com.vallavel.alliance.sys.tracking.PurchaseInteraction
import com.vallavel.alliance.sys.tracking.PurchaseItemList
import com.vallavel.alliance.sys.tracking.PurchaseRevenueCenterListInteraction
import com.vallavel.alliance.sys.tracking.PurchaseTicketBarcodeView
import com.vallavel.alliance.sys.tracking.PurchaseTicketDetail
import com.vallavel.alliance.sys.tracking.PurchaseTicketList
import com.vallavel.alliance.sys.tracking.PurchaseTicketManage
import com.vallavel.alliance.sys.tracking.PurchaseTicketResaleCancelled
import com.vallavel.alliance.sys.tracking.PurchaseTicketResaleEdited
import com.vallavel.alliance.sys.tracking.PurchaseTicketResaleInitiated
import com.vallavel.alliance.sys.tracking.PurchaseTicketTransferAccepted
import com.vallavel.alliance.sys.tracking.PurchaseTicketTransferCancelled
import com.vallavel.alliance.sys.tracking.PurchaseTicketTransferInitiated
import com.vallavel.alliance.sys.tracking.PurchaseViewItem
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.SplashScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingEvent
import com.vallavel.alliance.sys.tracking.UserLoggedIn
import com.vallavel.alliance.sys.tracking.UserLoggedOut
import com.vallavel.alliance.sys.tracking.VirtualWalletViewed
import timber.log.Timber

/**
 * Its only state is maxStringSize, the character limit that take() applies to most text values;
 * with the default, a 130-character title is sent as its first 100 characters. take() throws
 * IllegalArgumentException for a negative count, so the limit must be zero or more. A limit of
 * zero leaves each truncated text value empty but still present in the map.
 */
class AnalyticsProvider(private var maxStringSize: Int = 100) {

    /**
     * Maps each attribute to the key string written into the parameter maps. Code reads the string
     * property, never the enum constant's name, so renaming a constant changes nothing on the
     * wire, but changing its string changes what analytics receives. Some keys, such as
     * screen_name, content_type, method and some uses of item_id, are written as literals
     * elsewhere and do not go through this enum.
     */
    enum class AnalyticsAttributeName(val string: String) {

        ticketingId("ticketing_id"),
        pushId("push_id"),
        favoriteTeam("favorite_team"),
        locationOn("location_on"),
        notificationsOn("notifications_on"),
        loggedIn("logged_in"),
        subscriberId("subscriber_id"),
        subscriberPlanCodes("subscriber_plan_codes"),
        loyaltyId("loyalty_id"),
        affiliation("affiliation"),
        id("id"),
        name_("name"),
        persona("persona"),
        title("title"),
        subtitle("subtitle"),
        secondsConsumed("seconds_consumed"),
        mediaSource("media_source"),
        streamType("stream_type"),
        analyticsLabel1("analytics_label1"),
        analyticsLabel2("analytics_label2"),
        analyticsLabel("analytics_label"),
        analyticsDetail("analytics_detail"),
        /**
         * Every standard event map ends up with this key; it falls back to App when the event
         * supplies none.
         */
        containerName("container_name"),
        /**
         * Filled on every standard event from the environment team code or, when that is blank,
         * from the current persona's team code.
         */
        adobeTeamCode("adobe_team_code"),
        partner("partner"),
        campaignTitle("campaign_title"),
        campaignId("campaign_id"),
        campaignCode("campaign_code"),
        code("code"),
        /**
         * Sent 1-based: addMarketingParamsToMap adds one to the event's group position, so a
         * position of 0 is reported as 1.
         */
        positionOnScreen("position_on_screen"),
        /**
         * Gets the same +1 shift as positionOnScreen, applied to marketingCardOrder.
         */
        orderInPosition("order_in_position"),
        cardSize("card_size"),
        inVenue("in_venue"),
        //ticket commerce analytics
        cameFrom("came_from"),
        eventId("event_id"),
        eventName("event_name"),
        date("date"),
        eventInfo("event_info"),
        eventImageUrl("event_image_url"),
        attractionId("attraction_id"),
        attractionName("attraction_name"),
        venueId("venue_id"),
        venueName("venue_name"),
        artistId("artist_id"),
        artistName("artist_name"),
        orderId("order_id"),
        isResale("is_resale"),
        basePriceTotal("base_price_total"),
        grandTotal("grand_total"),
        /**
         * There are two currency keys. currency_code is used by PurchaseComplete,
         * GAPurchaseComplete, GAPurchaseAddPayment and GAPurchaseAddShipping, while currency is
         * used by PurchaseAuction, GAPurchaseInteraction, GAPurchaseViewItem and
         * GAPurchaseCartInteraction.
         */
        currencyCode("currency_code"),
        dismissReason("dismiss_reason"),
        tips("tips"),
        transactionId("transaction_id"),
        /**
         * The constant is named purchaseValue but its key is plain value. PurchaseAuction,
         * GAPurchaseAddPayment and GAPurchaseAddShipping fill it from their total field, and the
         * other GA events fill it from value.
         */
        purchaseValue("value"),
        itemListId("item_list_id"),
        itemListName("item_list_name"),
        itemId("item_id"),
        itemName("item_name"),
        itemCategory("item_category"),
        itemVariant("item_variant"),
        currency("currency"),
        price("price"),
        quantity("quantity"),
        discount("discount"),
        tax("tax"),
        /**
         * Holds the array of per-item maps built by generateTrackingItemList; only the Bundle path
         * can carry it, and buildTrackingMapAsStrings leaves it out.
         */
        items("items"),
        transferId("transfer_id"),
        transferOrderId("transfer_order_id"),
        postingId("posting_id"),
        buyerFees("buyer_fees"),
        originalPrice("original_price"),
        sellerPayout("seller_payout"),
        sellerFees("seller_fees"),
        bidType("bid_type"),
        paymentType("payment_type"),
        shippingTier("shipping_tier"),
        messageTime("message_time"),
        messageDeviceTime("message_device_time"),
        messageId("message_id"),
        topic("topic"),
        label("label"),
        messageChannel("message_channel")
    }

    /**
     * Bundle form of a standard event, in which each value keeps its Kotlin type (Int, Double,
     * Boolean and so on) through buildTrackingMap. Each call rebuilds the map from scratch, so the
     * team code reflects the environment and persona at the moment of the call.
     */
    fun trackingEventMap(event: TrackingEvent): Bundle = buildTrackingMap(mapStandardEvents(event))
    /**
     * String form of the same parameters, in which numbers and booleans become their toString
     * text; for example 12.5 becomes "12.5" and true becomes "true".
     */
    fun trackingEventMapAsStrings(event: TrackingEvent): Map<String, String> = buildTrackingMapAsStrings(mapStandardEvents(event))

    /**
     * Picks the name by testing the event's type from top to bottom and taking the first match, so
     * an event that passes more than one type check gets the earlier name. Fixed names come first.
     * The remaining listed types get an fr_ prefix in front of a suffix chosen by the inner when.
     */
    fun buildEventName(event: TrackingEvent, adobeTracking: Boolean = false): String? =
        when {
            // Login, logout, content selection, screen views and sharing use fixed names without
            // the fr_ prefix.
            event is UserLoggedIn -> "login"
            event is UserLoggedOut -> "logout"
            event is ContentViewed -> "select_content"
            event is ScreenViewed -> "screen_view"
            // Splash, partner screen and partner click names have their fr_ prefix written out
            // here instead of coming from the else branch.
            event is SplashScreenViewed -> "fr_splash_screen_view"
            // Builds the name from the content type's text in lower case; a content type whose
            // string form is VIDEO gives fr_media_duration_video.
            event is MediaConsumed -> "fr_media_duration_${event.contentType?.toString()?.lowercase()}"
            event is ContentShared -> "share"
            event is PartnerScreenViewed -> "fr_partner_screen_view"
            event is PartnerItemClicked -> "fr_partner_click"
            // GenericEvent and FanCatchTrack carry their own name, which is used as is, with no
            // prefix and no truncation.
            event is GenericEvent -> event.eventName
            event is FanCatchTrack -> event.eventName
            else -> {
                "fr_${when (event) {
                    is ItemClicked -> "click"
                    is PersonaSwitched -> "persona_switch"
                    is MediaStateUpdated -> "media_state_update"
                    is MarketingCardViewed -> "marketing_card_view"
                    is MarketingCardClicked -> "marketing_card_click"
                    is AdobeView -> "adobe_view"
                    is AdobeAction -> "adobe_action"
                    is PartnerNotificationOpened -> "partner_notification_open"
                    is NotificationOpened -> "notification_open"
                    is NotificationTopicOptIn -> "notification_topic_opt_in"
                    is NotificationTopicOptOut -> "notification_topic_opt_out"
                    is VirtualWalletViewed -> "view_virtual_wallet"
                    else -> null
                }}"
            }
        }


    /**
     * Collects a standard event's parameters in three layers, written in order: the persona for a
     * PersonaAssociatedEvent, then the DirectEvent extra params, then the fields of the concrete
     * type. A later write to the same key replaces an earlier one, even when it writes null, and
     * that null is then removed by the final filter. So an extra param named title on a
     * ScreenViewed is lost whenever the event's own title is null. After the type branch,
     * container_name and adobe_team_code are added and null entries are removed.
     */
    private fun mapStandardEvents(event: TrackingEvent): Map<String, Any?> {
        val trackingMap = mutableMapOf<String, Any?>()
        // The persona is written first; the PersonaSwitched branch later writes the same key again
        // with the same truncation.
        if (event is PersonaAssociatedEvent) {
            trackingMap[AnalyticsAttributeName.persona.string] = event.persona?.take(maxStringSize)
        }

        // Extra params are copied key by key, with each value cut to maxStringSize. Keys are not
        // checked against the enum, so any key the caller supplies is passed on, and a null
        // extraParams adds nothing.
        if (event is DirectEvent) {
            event.extraParams?.let { params ->
                params.forEach { (key, value) ->
                    trackingMap[key] = value.take(maxStringSize)
                }
            }
        }
        // Types without a branch fall into the empty else and contribute only the persona, extra
        // params, container and team code.
        when (event) {
            is ScreenViewed -> {
                // screen_name is a literal key with no enum entry.
                trackingMap["screen_name"] = event.screenName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.analyticsLabel1?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsDetail.string] =
                    event.analyticsDetail?.take(maxStringSize)
                // Applies the same App default as the check after the when, but earlier.
                trackingMap[AnalyticsAttributeName.containerName.string] =
                    event.containerName?.take(maxStringSize) ?: "App"
            }

            is ContentViewed -> {
                trackingMap["screen_name"] = event.screenName?.take(maxStringSize)
                // content_type and item_id are stored without truncation; content_type is the
                // toString of the event's content type.
                trackingMap["content_type"] = event.contentType?.toString()
                trackingMap["item_id"] = event.id
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.streamType.string] =
                    event.streamType?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.analyticsLabel1?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.containerName.string] =
                    event.containerName?.take(maxStringSize) ?: "App"
            }

            is ItemClicked -> {
                // A click sends only name and analytics_label1 on top of the entries that every
                // standard event gets.
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.analyticsLabel1?.take(maxStringSize)
            }

            is UserLoggedIn -> {
                // Login sends came_from, name and event_name, and only the first two are cut to
                // maxStringSize.
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName
            }

            is UserLoggedOut -> {
                // Logout sends the same keys as login except came_from.
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName
            }


            is ContentShared -> {
                // Share events always report method as the constant app.
                trackingMap["method"] = "app"
                trackingMap["item_id"] = event.id
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap["content_type"] = event.contentType?.toString()
            }

            is MediaConsumed -> {
                trackingMap[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                // Stored as the event gives it, so the Bundle keeps its numeric type while the
                // string form prints it as text.
                trackingMap[AnalyticsAttributeName.secondsConsumed.string] =
                    event.secondsConsumed
                trackingMap[AnalyticsAttributeName.streamType.string] =
                    event.streamType?.take(maxStringSize)
            }

            is PersonaSwitched -> {
                // Writes again the persona that the PersonaAssociatedEvent check already wrote if
                // the event is one; both writes read the same property with the same truncation.
                trackingMap[AnalyticsAttributeName.persona.string] =
                    event.persona?.take(maxStringSize)
            }

            is MarketingCardClicked -> {
                // Both marketing branches hand off to addMarketingParamsToMap, which checks the
                // type again to pick the matching set of fields.
                addMarketingParamsToMap(trackingMap,event)
            }

            is MarketingCardViewed -> {
                addMarketingParamsToMap(trackingMap,event)
            }

            is PartnerItemClicked -> {
                trackingMap[AnalyticsAttributeName.partner.string] =
                    event.partner?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.campaignTitle.string] =
                    event.campaignTitle?.take(maxStringSize)
                trackingMap["screen_name"] =
                    event.screenName?.take(maxStringSize)
            }

            is PartnerScreenViewed -> {
                // Unlike PartnerItemClicked, this branch sets container_name itself, but both end
                // up with App when the event has none.
                trackingMap[AnalyticsAttributeName.partner.string] =
                    event.partner?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.campaignTitle.string] =
                    event.campaignTitle?.take(maxStringSize)
                trackingMap["screen_name"] =
                    event.screenName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.containerName.string] =
                    event.containerName?.take(maxStringSize) ?: "App"
            }

            is SplashScreenViewed -> {
                // Writes the same field set as ScreenViewed, so the two differ only by event name.
                trackingMap["screen_name"] = event.screenName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.analyticsLabel1?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsDetail.string] =
                    event.analyticsDetail?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.containerName.string] =
                    event.containerName?.take(maxStringSize) ?: "App"
            }

            is NotificationOpened -> {
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.messageChannel.string] =
                    event.channel?.take(maxStringSize)
            }

            is NotificationTopicOptIn -> {
                // Opt-in and opt-out send the same title and id pair; only the event name tells
                // them apart.
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
            }

            is NotificationTopicOptOut -> {
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
            }

            is MediaStateUpdated -> {
                trackingMap["content_type"] = event.contentType?.toString()
                trackingMap[AnalyticsAttributeName.mediaSource.string] =
                    event.media?.mediaSource?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.streamType.string] =
                    event.streamType?.take(maxStringSize)
                // The title and analytics id come from the media object and are not truncated,
                // unlike the event's own fields above.
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.media?.title
                trackingMap[AnalyticsAttributeName.id.string] =
                    event.media?.analyticsId
            }


            is PartnerNotificationOpened -> {
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.partner.string] =
                    event.partner?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.analyticsLabel1?.take(maxStringSize)
            }

            is VirtualWalletViewed -> {
                trackingMap[AnalyticsAttributeName.name_.string] =
                    event.name?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
            }

            is GenericEvent -> {
                // Only the partner is mapped here; other data on a GenericEvent reaches the map
                // only through the DirectEvent extra params, if the event is one.
                trackingMap[AnalyticsAttributeName.partner.string] =
                    event.partner?.take(maxStringSize)
            }
            else -> {}
        }
        // A null test also matches a key that was never written, so every map leaving this method
        // has container_name, with App as the default.
        if (trackingMap[AnalyticsAttributeName.containerName.string] == null) {
            trackingMap[AnalyticsAttributeName.containerName.string] = "App"
        }
        // The environment team code wins when it is not blank. Otherwise the current persona's
        // team code is used, or an empty string when that is null, so this entry is never null and
        // always survives the filter.
        trackingMap[AnalyticsAttributeName.adobeTeamCode.string] =
            CoreModule.env.adobeParameters.teamCode.takeUnless { it.isNullOrBlank() }?.take(maxStringSize)
                ?: AppPersonaProvider.currentPersona.teamCode.orEmpty().take(maxStringSize)

        // filterValues returns a new map, so neither builder ever receives a null value from this
        // method.
        return trackingMap.filterValues { it != null }  /* Filter out null values */
    }

    /**
     * Writes the marketing keys for clicked and viewed cards into the caller's map in place. The
     * card's screen name goes to name (and, for clicks only, to screen_name as well). The card
     * code goes to analytics_label1, and the group title and id go to campaign_title and
     * campaign_id. Any other event type leaves the map as it was.
     */
    private fun addMarketingParamsToMap(map: MutableMap<String, Any?>, event: TrackingEvent){
        when (event) {
            is MarketingCardClicked -> {
                map[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
                map[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                map[AnalyticsAttributeName.name_.string] =
                    event.screenName?.take(maxStringSize)
                map["screen_name"] = event.screenName?.take(maxStringSize)
                map[AnalyticsAttributeName.campaignTitle.string] =
                    event.marketingCardGroupAnalyticsTitle?.take(maxStringSize)
                map[AnalyticsAttributeName.campaignId.string] =
                    event.marketingCardGroupAnalyticsId?.take(maxStringSize)
                map[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.marketingCardCode?.take(maxStringSize)
                // Position and order are written only when present and are shifted up by one, so a
                // group position of 0 is sent as 1 and an order of 2 as 3. When they are absent
                // the key is never written, unlike the text fields, which are written as null and
                // filtered out later.
                event.marketingCardGroupPosition?.let{map[AnalyticsAttributeName.positionOnScreen.string] = it+1}
                event.marketingCardOrder?.let{map[AnalyticsAttributeName.orderInPosition.string] = it+1}
                map[AnalyticsAttributeName.cardSize.string] =
                    event.marketingCardGroupAnalyticsCardSize?.take(maxStringSize)
            }
            is MarketingCardViewed -> {
                // Writes the same fields as the click branch, except that screen_name is not
                // written.
                map[AnalyticsAttributeName.id.string] =
                    event.id?.take(maxStringSize)
                map[AnalyticsAttributeName.title.string] =
                    event.title?.take(maxStringSize)
                map[AnalyticsAttributeName.name_.string] =
                    event.screenName?.take(maxStringSize)
                map[AnalyticsAttributeName.campaignTitle.string] =
                    event.marketingCardGroupAnalyticsTitle?.take(maxStringSize)
                map[AnalyticsAttributeName.campaignId.string] =
                    event.marketingCardGroupAnalyticsId?.take(maxStringSize)
                map[AnalyticsAttributeName.analyticsLabel1.string] =
                    event.marketingCardCode?.take(maxStringSize)
                event.marketingCardGroupPosition?.let{map[AnalyticsAttributeName.positionOnScreen.string] = it+1}
                event.marketingCardOrder?.let{map[AnalyticsAttributeName.orderInPosition.string] = it+1}
                map[AnalyticsAttributeName.cardSize.string] =
                    event.marketingCardGroupAnalyticsCardSize?.take(maxStringSize)
            }
            else -> {}
        }
    }

    // Ticket commerce...

    fun purchaseEventMap(event: PurchaseEvent): Bundle = buildTrackingMap(mapPurchaseEvents(event))
    /**
     * String form of a purchase event's parameters; buildTrackingMapAsStrings leaves out the items
     * array if there is one.
     */
    fun purchaseEventMapAsStrings(event: PurchaseEvent): Map<String, String> = buildTrackingMapAsStrings(mapPurchaseEvents(event))
    /**
     * Collects a purchase event's parameters: the persona first, then the fields of the concrete
     * type, and finally null values are removed. Unlike the standard path it adds no extra params,
     * container_name or adobe_team_code. Numeric and boolean fields such as price, quantity,
     * totals and isResale are stored as given, not as text.
     */
    private fun mapPurchaseEvents(event: PurchaseEvent): Map<String, Any?> {
        val trackingMap = mutableMapOf<String, Any?>()
        // The persona is written without truncation.
        trackingMap[AnalyticsAttributeName.persona.string] = event.persona
        // Subtypes with empty branches, namely PurchaseAddPayment, PurchaseTicketList and
        // PurchaseTicketTransferAccepted, send only the persona.
        when (event) {
            is PurchaseInteraction -> {
                // GAPurchaseInteraction writes this same set of keys plus currency, value and the
                // item list id and name.
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueId.string] =
                    event.venueId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueName.string] =
                    event.venueName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.attractionId.string] =
                    event.attractionId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.attractionName.string] =
                    event.attractionName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
            }
            is PurchaseRevenueCenterListInteraction -> {
                // Only item_category is sent for a revenue center list interaction.
                trackingMap[AnalyticsAttributeName.itemCategory.string] =
                    event.itemCategory?.take(maxStringSize)
            }
            is PurchaseItemList -> {
                trackingMap[AnalyticsAttributeName.itemId.string] =
                    event.itemId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemName.string] =
                    event.itemName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemListName.string] =
                    event.itemListName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemCategory.string] =
                    event.itemCategory?.take(maxStringSize)
            }
            is PurchaseViewItem -> {
                trackingMap[AnalyticsAttributeName.itemId.string] =
                    event.itemId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemName.string] =
                    event.itemName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemCategory.string] =
                    event.itemCategory?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemVariant.string] =
                    event.itemVariant?.take(maxStringSize)
                // Price keeps its own type. buildTrackingMap stores it as a number only if it is a
                // Double, Float, Long or Int, and logs and skips any other type.
                trackingMap[AnalyticsAttributeName.price.string] =
                    event.price
            }
            is PurchaseCartInteraction -> {
                // Writes the same fields as PurchaseViewItem plus quantity.
                trackingMap[AnalyticsAttributeName.itemId.string] =
                    event.itemId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemName.string] =
                    event.itemName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemCategory.string] =
                    event.itemCategory?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemVariant.string] =
                    event.itemVariant?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.price.string] =
                    event.price
                trackingMap[AnalyticsAttributeName.quantity.string] =
                    event.quantity
            }
            is PurchaseComplete -> {
                // PurchaseComplete sends its money fields unchanged. GAPurchaseComplete writes
                // most of the same keys and adds date, venue, affiliation and items, but not
                // quantity or discount.
                trackingMap[AnalyticsAttributeName.orderId.string] =
                    event.orderId?.take(maxStringSize)
                // isResale stays a Boolean in the Bundle and becomes the text true or false in the
                // string form.
                trackingMap[AnalyticsAttributeName.isResale.string] = event.isResale
                trackingMap[AnalyticsAttributeName.quantity.string] = event.quantity
                trackingMap[AnalyticsAttributeName.basePriceTotal.string] = event.basePriceTotal
                trackingMap[AnalyticsAttributeName.grandTotal.string] = event.grandTotal
                trackingMap[AnalyticsAttributeName.discount.string] = event.discount
                trackingMap[AnalyticsAttributeName.tips.string] = event.tips
                trackingMap[AnalyticsAttributeName.tax.string] = event.tax
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.currencyCode.string] =
                    event.currencyCode?.take(maxStringSize)
            }
            is PurchaseAbandon -> {
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.dismissReason.string] = event.dismissReason?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
            }
            is PurchaseAddPayment -> {  }
            is PurchaseTicketList -> {  }
            is PurchaseTicketManage -> {
                // Manage, transfer initiation and resale initiation share the event id, name,
                // date, info and quantity fields; manage adds order_id.
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.quantity.string] = event.quantity
                trackingMap[AnalyticsAttributeName.eventInfo.string] =
                    event.eventInfo?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.orderId.string] =
                    event.orderId?.take(maxStringSize)
            }
            is PurchaseTicketDetail -> {
                // Detail and barcode views send only the event id.
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
            }
            is PurchaseTicketBarcodeView -> {
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
            }
            is PurchaseTicketTransferInitiated -> {
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventInfo.string] =
                    event.eventInfo?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.quantity.string] =
                    event.quantity
                trackingMap[AnalyticsAttributeName.price.string] = event.price
            }
            is PurchaseTicketTransferCancelled -> {
                // A cancelled transfer is identified by its transfer ids, not by event fields.
                trackingMap[AnalyticsAttributeName.transferId.string] =
                    event.transferId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.transferOrderId.string] =
                    event.transferOrderId?.take(maxStringSize)
            }
            is PurchaseTicketTransferAccepted -> {  }
            is PurchaseTicketResaleInitiated -> {
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventInfo.string] =
                    event.eventInfo?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.quantity.string] = event.quantity
                trackingMap[AnalyticsAttributeName.price.string] = event.price
                // Resale money fields are passed on unchanged, so their numeric type decides how
                // the Bundle stores them.
                trackingMap[AnalyticsAttributeName.buyerFees.string] = event.buyerFees
                trackingMap[AnalyticsAttributeName.originalPrice.string] = event.originalPrice
                trackingMap[AnalyticsAttributeName.sellerPayout.string] = event.sellerPayout
                trackingMap[AnalyticsAttributeName.sellerFees.string] = event.sellerFees
                trackingMap[AnalyticsAttributeName.artistId.string] = event.artistId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.artistName.string] = event.artistName?.take(maxStringSize)
            }
            is PurchaseTicketResaleEdited -> {
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventInfo.string] =
                    event.eventInfo?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.quantity.string] = event.quantity
                trackingMap[AnalyticsAttributeName.price.string] = event.price
                trackingMap[AnalyticsAttributeName.buyerFees.string] = event.buyerFees
                trackingMap[AnalyticsAttributeName.originalPrice.string] = event.originalPrice
                trackingMap[AnalyticsAttributeName.sellerPayout.string] = event.sellerPayout
                trackingMap[AnalyticsAttributeName.sellerFees.string] = event.sellerFees
                trackingMap[AnalyticsAttributeName.artistId.string] = event.artistId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.artistName.string] = event.artistName?.take(maxStringSize)
                // Editing a resale adds posting_id to the fields sent when a resale is initiated.
                trackingMap[AnalyticsAttributeName.postingId.string] = event.postingId?.take(maxStringSize)
            }
            is PurchaseTicketResaleCancelled -> {
                // Cancelling a resale sends identifiers and descriptive text only, with no
                // quantity or money fields.
                trackingMap[AnalyticsAttributeName.eventId.string] = event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] = event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] = event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventInfo.string] = event.eventInfo?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.artistId.string] = event.artistId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.artistName.string] = event.artistName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.postingId.string] = event.postingId?.take(maxStringSize)
            }
            is PurchaseAuction -> {
                trackingMap[AnalyticsAttributeName.orderId.string] =
                    event.orderId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemId.string] =
                    event.itemId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemName.string] =
                    event.itemName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemCategory.string] =
                    event.itemCategory?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.price.string] = event.price
                trackingMap[AnalyticsAttributeName.quantity.string] = event.quantity
                // The auction total is sent under the value key, and currencyCode goes under
                // currency, not currency_code.
                trackingMap[AnalyticsAttributeName.purchaseValue.string] = event.total
                trackingMap[AnalyticsAttributeName.currency.string] =
                    event.currencyCode?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.bidType.string] =
                    event.bidType?.take(maxStringSize)
            }
            is GAPurchaseInteraction -> {
                trackingMap[AnalyticsAttributeName.eventId.string] =
                    event.eventId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.eventName.string] =
                    event.eventName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueId.string] =
                    event.venueId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueName.string] =
                    event.venueName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.attractionId.string] =
                    event.attractionId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.attractionName.string] =
                    event.attractionName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
                // currency is stored without truncation here, while GAPurchaseViewItem and
                // GAPurchaseCartInteraction truncate theirs.
                trackingMap[AnalyticsAttributeName.currency.string] = event.currency
                trackingMap[AnalyticsAttributeName.purchaseValue.string] = event.value
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemListId.string] =
                    event.itemListId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemListName.string] =
                    event.itemListName?.take(maxStringSize)
            }
            is GAPurchaseItemList -> {
                // The item list event sends the list id and name plus each item's id and name.
                trackingMap[AnalyticsAttributeName.itemListId.string] =
                    event.itemListId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemListName.string] =
                    event.itemListName?.take(maxStringSize)
                // items is added only when the event has a list; an empty list still produces the
                // key, with an empty array.
                event.items?.let {
                    trackingMap[AnalyticsAttributeName.items.string] = generateTrackingItemList(it)
                }
            }
            is GAPurchaseViewItem -> {
                trackingMap[AnalyticsAttributeName.currency.string] =
                    event.currency?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.purchaseValue.string] = event.value
                event.items?.let {
                    trackingMap[AnalyticsAttributeName.items.string] = generateTrackingItemList(it)
                }
            }
            is GAPurchaseCartInteraction -> {
                trackingMap[AnalyticsAttributeName.date.string] =
                    event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueId.string] =
                    event.venueId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueName.string] =
                    event.venueName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.currency.string] =
                    event.currency?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.purchaseValue.string] =
                    event.value
                trackingMap[AnalyticsAttributeName.cameFrom.string] =
                    event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemListId.string] =
                    event.itemListId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.itemListName.string] =
                    event.itemListName?.take(maxStringSize)
                event.items?.let {
                    trackingMap[AnalyticsAttributeName.items.string] = generateTrackingItemList(it)
                }
            }
            is GAPurchaseComplete -> {
                trackingMap[AnalyticsAttributeName.orderId.string] =
                    event.orderId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.date.string] = event.date?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueId.string] = event.venueId?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.venueName.string] = event.venueName?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.cameFrom.string] = event.cameFrom?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.currencyCode.string] = event.currencyCode?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.isResale.string] = event.isResale
                trackingMap[AnalyticsAttributeName.basePriceTotal.string] = event.basePriceTotal
                trackingMap[AnalyticsAttributeName.grandTotal.string] = event.grandTotal
                trackingMap[AnalyticsAttributeName.tips.string] = event.tips
                trackingMap[AnalyticsAttributeName.tax.string] = event.tax
                trackingMap[AnalyticsAttributeName.affiliation.string] = event.affiliation?.take(maxStringSize)
                event.items?.let { trackingMap[AnalyticsAttributeName.items.string] = generateTrackingItemList(it) }
            }
            is GAPurchaseAddPayment -> {
                trackingMap[AnalyticsAttributeName.paymentType.string] =
                    event.paymentType?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.currencyCode.string] =
                    event.currencyCode?.take(maxStringSize)
                // Payment and shipping take value from total and use currency_code; the two
                // branches differ only in payment_type versus shipping_tier.
                trackingMap[AnalyticsAttributeName.purchaseValue.string] = event.total
                event.items?.let {
                    trackingMap[AnalyticsAttributeName.items.string] = generateTrackingItemList(it)
                }
            }
            is GAPurchaseAddShipping -> {
                trackingMap[AnalyticsAttributeName.shippingTier.string] =
                    event.shippingTier?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.currencyCode.string] =
                    event.currencyCode?.take(maxStringSize)
                trackingMap[AnalyticsAttributeName.purchaseValue.string] = event.total
                event.items?.let {
                    trackingMap[AnalyticsAttributeName.items.string] = generateTrackingItemList(it)
                }
            }
        }
        // Applies the same null filter as the standard path; a null items list never got a key, so
        // there is nothing to filter for it.
        return trackingMap.filterValues { it != null }  /* Filter out null values */
    }

    /**
     * Turns each GA item into a small map holding only item_id and item_name. Each is cut to
     * maxStringSize and written only when present. An item with neither still yields an empty map,
     * so the array always has one entry per input item, in the same order.
     */
    private fun generateTrackingItemList(items: List<GAItem>): Array<Map<String, Any?>> {
        val output = mutableListOf<Map<String, Any?>>()
        items.forEach { item ->
            val trackingMap = mutableMapOf<String, Any?>()
            item.itemId?.let {  trackingMap[AnalyticsAttributeName.itemId.string] = it.take(maxStringSize) }
            item.itemName?.let {  trackingMap[AnalyticsAttributeName.itemName.string] = it.take(maxStringSize) }

            output.add(trackingMap)
        }
        // Returned as an Array rather than a List, because buildTrackingMap only converts Array
        // values into nested item bundles.
        return output.toTypedArray()
    }

    /**
     * Names a purchase event from its source and purchaseEventType. With no source, the name is
     * the type's string form. With a source, select_item, begin_checkout and purchase keep their
     * fixed names, and any other type gets the source and an underscore in front, so a source of
     * tickets with a type T gives tickets_T.
     */
    fun buildEventName(event: PurchaseEvent): String =
        event.source?.let {
            when (event.purchaseEventType) {
                PurchaseEventType.select_item -> "select_item"
                PurchaseEventType.begin_checkout -> "begin_checkout"
                PurchaseEventType.purchase -> "purchase"
                // A null type makes the let block return null, so the elvis falls through and the
                // result is the same as when there is no source.
                null -> null
                else -> it + "_" + event.purchaseEventType
            }
        } ?: event.purchaseEventType.toString()

    /**
     * Converts the flat parameter map into a Bundle, choosing the put method by each value's
     * runtime type so that numbers and booleans keep their types. Nested item arrays are converted
     * recursively into one Bundle per item map, and array elements that are not maps are dropped.
     * Values of any other type are skipped with a debug log instead of causing a failure.
     */
    private fun buildTrackingMap(trackingMap: Map<String, Any?>): Bundle {
        val bundle = bundleOf()
        trackingMap.forEach { (property, value) ->
            when (value) {
                // A null value would be stored as a null String, but the maps built in this class
                // never hold null, so in practice only strings take this branch.
                null, is String -> bundle.putString(property, value as? String)
                is Double -> bundle.putDouble(property, value)
                is Float -> bundle.putFloat(property, value)
                is Long -> bundle.putLong(property, value)
                is Int -> bundle.putInt(property, value)
                is Boolean -> bundle.putBoolean(property, value)
                // Each item map becomes a Bundle, the form Firebase takes for items.
                is Array<*> -> bundle.putParcelableArray(property, value.filterIsInstance<Map<String, Any?>>().map { buildTrackingMap(it) }.toTypedArray())
                else -> {
                    // Values of unsupported types, such as a List or a nested Map, are left out of
                    // the Bundle, and only a debug log line records the key.
                    Timber.d("trackingMap ignored for complex data type for key: $property")
                }
            }
        }
        return bundle
    }

    /**
     * Builds the all-string form: each scalar value becomes its toString text, and anything else,
     * including the items array, is left out with a debug log. A null would become the text null,
     * but the mapping methods filter out nulls before this runs.
     */
    private fun buildTrackingMapAsStrings(trackingMap: Map<String, Any?>): Map<String, String> {
        val map = mutableMapOf<String, String>()
        trackingMap.forEach { (property, value) ->
            when (value) {
                // For example, Int 3 becomes "3", Double 19.99 becomes "19.99" and Boolean false
                // becomes "false".
                null, is String, is Double, is Float, is Long, is Int, is Boolean -> map.put(property, value.toString())
                else -> {
                    Timber.d("trackingMapAsStrings ignored for complex data type for key: $property")
                }
            }
        }
        // The returned map holds only the scalar entries, so it can have fewer keys than the
        // Bundle built from the same event.
        return map
    }
}
