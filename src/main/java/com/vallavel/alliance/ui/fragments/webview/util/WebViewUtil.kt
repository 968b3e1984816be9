/*
 * Turns web-view screens and their content into analytics events, and connects a native bridge so
 * pages in the web view can report their own analytics. The track functions choose an event from
 * the content's runtime type. Media produces a ContentViewed event, while other types, and screens
 * with no content, produce ScreenViewed; each event goes to TrackingManager. The add...Handler
 * functions register one handler per topic in the connection's generators. Each handler parses the
 * incoming JSON string with the connection's objectMapper into that topic's In class, records the
 * event, and replies with the topic's Out class or with an error.
 */
package com.vallavel.alliance.ui.fragments.webview.util

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Event
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Person
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.content.Player
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.tracking.ContentViewed
import com.vallavel.alliance.sys.tracking.GAPurchaseItemList
import com.vallavel.alliance.sys.tracking.ItemClicked
import com.vallavel.alliance.sys.tracking.MarketingCardClicked
import com.vallavel.alliance.sys.tracking.MarketingCardViewed
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingContentType
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.fragments.webview.topicdata.ContentViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ListViewedEventIDsTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ListViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.MarketingCardClickedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.MarketingCardViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ScreenViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TestTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackClickTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackPartnerEventTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackScreenTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.UpdateUserTopicData
import com.vallavel.alliance.ui.views.nativebridge.NativeBridgeWebView
import com.vallavel.alliance.ui.views.nativebridge.WebViewConnectionError
import com.fasterxml.jackson.databind.JsonMappingException

/**
 * Keeps no fields of its own. The only outside state it reads or changes is the connection it is
 * given, TrackingManager, SSOProvider and the global view state read by the marketing card
 * handlers.
 */
object WebViewUtil {
    /**
     * Matches exactly and is case-sensitive against these four keys. Any other key returns false,
     * including one that differs only in case, such as "Open_Webview".
     */
    fun isWebViewFragment(key: String): Boolean {
        val webViewTypes = listOf("open_webview", "open_alliance_webview", "advanced_webview", "secure_webview")
        return key in webViewTypes
    }
    /**
     * With content, the event is built from the content's own analytics fields. Without content,
     * the ScreenViewed carries only the component's tracking name and its unresolved
     * analyticsDetail, with no id or title; a null component leaves those null as well.
     */
    fun trackAllianceWebView(component: Component?, contentObject: IContent?, containerName: String?) {
        if (contentObject != null) {
            trackContentWebView(component, contentObject, containerName);
        } else {
            // The four nulls fill the id, title and the two following slots, which only a content
            // object could supply on this path.
            val view = ScreenViewed(component?.trackingName, null, null, null, null, component?.analyticsDetail, containerName)
            TrackingManager.track(view)
        }
    }

    /**
     * The tracking type is computed on every call, but only the Media branch passes it on.
     */
    fun trackContentWebView(component: Component?, contentObject: IContent, containerName: String?) {
        val contentType = TrackingContentType.from(contentObject)
        // The is-checks run from top to bottom, so a subclass of one of these types takes that
        // type's branch. Anything else falls to else, which passes the content's own
        // analyticsDetail unchanged instead of a detail resolved from the component.
        when (contentObject) {
            is Media -> trackMediaWebView(component, contentObject, containerName, contentType)
            is Photo -> trackPhotoWebView(component, contentObject, containerName)
            is Player -> trackPlayerWebView(component, contentObject, containerName)
            is Game -> trackGameWebView(component, contentObject, containerName)
            is Event -> trackEventWebView(component, contentObject, containerName)
            is Person -> trackPersonWebView(component, contentObject, containerName)
            else -> trackScreenWebView(component, contentObject, contentObject.analyticsDetail, containerName)
        }
    }
    /**
     * This is the only content path that records ContentViewed rather than ScreenViewed. Besides
     * the id and title, it adds the tracking type, the content object, the component and two extra
     * labels.
     */
    private fun trackMediaWebView(component: Component?, content: Media, containerName: String?, contentType: TrackingContentType?) {
        // The name comes from the runtime class. A Media subclass named VideoMedia would therefore
        // be keyed "videomedia", not "media".
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)
        // The arguments are positional and must follow ContentViewed's parameter order. The lone
        // null sits between the component and the first extra label.
        TrackingManager.track(
            ContentViewed(
                content.analyticsId,
                component?.trackingName,
                content.analyticsTitle,
                contentType,
                content,
                component,
                null,
                content.analyticsLabel1,
                content.analyticsLabel2,
                contentItemDetail,
                containerName
            )
        )
    }
    /**
     * This is the generic form of the per-type helpers at the end of the object. It builds the
     * one-entry map keyed by the lowercased class name, resolves the component's detail against
     * it, and reports a ScreenViewed with the result.
     */
    private fun <T : IContent> trackContent(component: Component?, content: T, containerName: String?) {
        // Content details for the webview
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)
        trackScreenWebView(component, content, contentItemDetail, containerName)
    }

    /**
     * Every path except Media ends here. The two nulls leave the slots between title and detail
     * empty, and containerName is passed through as given.
     */
    private fun trackScreenWebView(component: Component?, contentObject: IContent, analyticsDetail: String?, containerName: String?) {
        val view = ScreenViewed(component?.trackingName, contentObject.analyticsId, contentObject.analyticsTitle, null, null, analyticsDetail, containerName)
        TrackingManager.track(view)
    }

    /**
     * If we want to implement tracking handlers, we call this method
     * and it will configure these handlers on the webview to allow tracking
     */
    fun addTrackingHandlers(webview: NativeBridgeWebView?) {
        // Handling incoming message
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    // Every handler first parses the raw message into its topic's In class. A
                    // JsonMappingException, raised when the payload does not fit that class, is
                    // answered with an InvalidDataForTopicHandler error. Exceptions of any other
                    // kind are not caught here and leave the handler.
                    val data = connection.objectMapper.readValue(it, TestTopicData.In::class.java)
                    val reply = "Hey I am passing this back to you!";
                    // The reply text is fixed; the parsed input does not change it.
                    connection.send("test", TestTopicData.Out(reply));
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "test",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("test")
                        )
                    )
                }

            }

            // The map key is the topic name the page sends on. Replies and errors name their topic
            // separately in each handler.
            connection.generators["test"] = handler
        }
        // Handling incoming message
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, ScreenViewedTopicData.In::class.java)
                    // The name from the page becomes the screen name. The two middle slots and the
                    // container are left unset.
                    TrackingManager.track(ScreenViewed(data.name, data.analytics_id, data.analytics_title, null, null, data.analytics_detail))
                    connection.send("screenViewed", ScreenViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "screenView",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("screenView")
                        )
                    )
                }
            }

            // This handler is registered and reports errors under "screenView", while its success
            // reply goes out on "screenViewed".
            connection.generators["screenView"] = handler
        }
        // Each block reads webview?.connection again. If either is null, the block is skipped and
        // its topic gets no handler, without any error.
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, TrackClickTopicData.In::class.java)
                    // If this a cross promotion component, then intentionally don't do anything as this is handled
                    // in a dedicated topic. Otherwise, we just want an item clicked event.
                    if (data.name != "marketing_tile") {
                        // When the name is "marketing_tile", nothing is tracked and no reply is
                        // sent on trackClick. Those tiles are handled by the marketingCard topics.
                        TrackingManager.track(ItemClicked(data.name))
                        connection.send("trackClick", TrackClickTopicData.Out())
                    }
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "trackClick",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("trackClick")
                        )
                    )
                }

            }

            connection.generators["trackClick"] = handler
        }
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, ContentViewedTopicData.In::class.java)
                    // If TrackingContentType is an enum, valueOf needs an exact constant name. A
                    // name that matches no constant, including one that differs only in case,
                    // throws IllegalArgumentException, which the second catch handles.
                    val type = data.content_type?.let { it1 -> TrackingContentType.valueOf(it1) };
                    // When content_type is absent, tracking is skipped, but the success reply
                    // below is still sent.
                    if (type != null) {
                        TrackingManager.track(ContentViewed(data.analytics_id, data.name, data.analytics_title, type, null, null, null, null, null, data.analytics_detail))
                    }
                    connection.send("contentViewed", ContentViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "contentView",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("contentView")
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // This error is the same one a mapping failure produces, so the page cannot
                    // tell an unknown type name from a malformed payload.
                    connection.sendError(
                        "contentView",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("contentView")
                        )
                    )
                }

            }

            connection.generators["contentView"] = handler
        }
        // Marketing card cross promotion topics
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, MarketingCardViewedTopicData.In::class.java)
                    // The parent name is read when the message arrives, not when the handler is
                    // registered. It is the tracking name of whatever component the view state
                    // holds at that moment, or null if there is none.
                    val parentCollectionName = CoreModule.viewStateManager.viewState.value.currentComponent?.trackingName

                    // All nine values are positional, and only the parent name is filled in
                    // natively; the other eight come straight from the page's payload.
                    TrackingManager.track(
                        MarketingCardViewed(
                            data.marketing_card_analytics_id,
                            data.marketing_card_analytics_title,
                            parentCollectionName,
                            data.marketing_card_group_analytics_title,
                            data.marketing_card_group_analytics_id,
                            data.marketing_card_code,
                            data.marketing_card_group_position,
                            data.marketing_card_order,
                            data.marketing_card_group_analytics_card_size
                        )
                    )
                    connection.send("marketingCardViewed", MarketingCardViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "marketingCardViewed",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("marketingCardViewed")
                        )
                    )
                }
            }

            connection.generators["marketingCardViewed"] = handler
        }
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, MarketingCardClickedTopicData.In::class.java)
                    // This is the same lookup as in the viewed handler, so a click records the
                    // parent that is current at the time of the click.
                    val parentCollectionName = CoreModule.viewStateManager.viewState.value.currentComponent?.trackingName

                    TrackingManager.track(
                        MarketingCardClicked(
                            data.marketing_card_analytics_id,
                            data.marketing_card_analytics_title,
                            parentCollectionName,
                            data.marketing_card_group_analytics_title,
                            data.marketing_card_group_analytics_id,
                            data.marketing_card_code,
                            data.marketing_card_group_position,
                            data.marketing_card_order,
                            data.marketing_card_group_analytics_card_size
                        )
                    )
                    connection.send("marketingCardClicked", MarketingCardClickedTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "marketingCardClicked",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("marketingCardClicked")
                        )
                    )
                }

            }

            connection.generators["marketingCardClicked"] = handler
        }
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, TrackScreenTopicData.In::class.java)

                    // The type lookup works as in contentView: an unknown name throws
                    // IllegalArgumentException, which is caught below.
                    val type = data.content_type?.let { it1 -> TrackingContentType.valueOf(it1) };
                    // A valid content_type gives ContentViewed. A missing content_type with
                    // event_type "marketing_tile" records nothing. Any other event_type, including
                    // null, gives a plain ScreenViewed. The reply is sent in all three cases.
                    if (type != null) {
                        TrackingManager.track(ContentViewed(data.analytics_id, data.name, data.analytics_title, type, null, null, null, null, null, data.analytics_detail))
                    } else if (data.event_type != "marketing_tile") {
                        // This uses the three-argument ScreenViewed, so detail and container are
                        // not passed from the page here.
                        TrackingManager.track(ScreenViewed(data.name, data.analytics_id, data.analytics_title))
                    }
                    connection.send("trackScreen", TrackScreenTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "trackScreen",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("trackScreen")
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    connection.sendError(
                        "trackScreen",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("trackScreen")
                        )
                    )
                }

            }

            connection.generators["trackScreen"] = handler
        }
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    // The parsed payload is never read, so any payload that maps triggers a
                    // reload. The page gets an error if parsing fails, but no success message is
                    // sent on this topic.
                    val data = connection.objectMapper.readValue(it, UpdateUserTopicData.In::class.java)
                    // Reload the user and tags from the SSO provider
                    SSOProvider.getUserandTags()
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "updateUser",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("updateUser")
                        )
                    )
                }

            }

            connection.generators["updateUser"] = handler
        }
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, ListViewedTopicData.In::class.java)
                    // A null items list stays null rather than becoming empty. Each entry keeps
                    // only its id, name and category.
                    val items = data.items?.map { data ->
                        GAItem(data.item_id, data.item_name, data.item_category)
                    }
                    // List views go through trackPurchase rather than track, unlike every other
                    // topic here.
                    TrackingManager.trackPurchase(GAPurchaseItemList(data.item_list_id, data.item_list_name, items))
                    connection.send("trackListViewed", ListViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "trackListViewed",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("trackListViewed")
                        )
                    )
                }

            }

            connection.generators["trackListViewed"] = handler
        }
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, ListViewedEventIDsTopicData.In::class.java)
                    // When ids is null, nothing is tracked, but the reply below is still sent.
                    // Inside this block, "it" refers to the id list, not the raw message.
                    data.ids?.let {
                        // Null or empty ids are dropped, so ["a1", "", "b2"] yields two items,
                        // each with only its id set.
                        val items = it.filter { id -> !id.isNullOrEmpty() }.map { itemId -> GAItem(itemId, null, null) }
                        // The list id is a fixed literal and the list name is null on every call,
                        // whatever the page sends.
                        TrackingManager.trackPurchase(GAPurchaseItemList("ticketmaster", null, items))
                    }
                    // The reply reuses ListViewedTopicData.Out, the same Out class the
                    // trackListViewed topic sends.
                    connection.send("trackListViewedEventIds", ListViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "trackListViewedEventIds",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("trackListViewedEventIds")
                        )
                    )
                }

            }

            connection.generators["trackListViewedEventIds"] = handler
        }
    }

    /**
     * This is kept apart from addTrackingHandlers, so only callers that supply a callback handle
     * partner events. A null web view or a null connection registers nothing.
     */
    fun addTrackingPartnerEventHandler(webview: NativeBridgeWebView?, callback: (TrackPartnerEventTopicData.In) -> Unit) {
        // Handling incoming message
        webview?.connection?.let { connection ->
            val handler: (String) -> Unit = {
                try {
                    val data = connection.objectMapper.readValue(it, TrackPartnerEventTopicData.In::class.java)
                    // The callback runs before the reply. If it throws anything other than
                    // JsonMappingException, no reply or error is sent and the exception leaves the
                    // handler.
                    callback(data)
                    connection.send("trackPartnerEvent", TrackPartnerEventTopicData.Out())
                } catch (e: JsonMappingException) {
                    connection.sendError(
                        "trackPartnerEvent",
                        mutableListOf(
                            WebViewConnectionError.InvalidDataForTopicHandler("trackPartnerEvent")
                        )
                    )
                }

            }

            connection.generators["trackPartnerEvent"] = handler
        }
    }
    /**
     * Follows the same steps as trackContent, fixed to Player: a Player instance is keyed
     * "player", the component's detail is resolved against it, and a ScreenViewed is reported.
     */
    private fun trackPlayerWebView(component: Component?, content: Player, containerName: String?) {
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)

        // Content details for the webview
        trackScreenWebView(component, content, contentItemDetail, containerName)
    }

    /**
     * Same steps as the Player helper; a Photo instance is keyed "photo" when the component's
     * detail is resolved.
     */
    private fun trackPhotoWebView(component: Component?, content: Photo, containerName: String?) {
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)
        trackScreenWebView(component, content, contentItemDetail, containerName)
    }

    /**
     * Same steps again; a Game instance is keyed "game", and a null component yields a
     * ScreenViewed with a null tracking name and detail.
     */
    private fun trackGameWebView(component: Component?, content: Game, containerName: String?) {
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)
        trackScreenWebView(component, content, contentItemDetail, containerName)
    }

    /**
     * Same steps; an Event instance is keyed "event". A subclass of Event would be keyed by its
     * own lowercased name instead.
     */
    private fun trackEventWebView(component: Component?, content: Event, containerName: String?) {
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)
        trackScreenWebView(component, content, contentItemDetail, containerName)
    }

    /**
     * Same steps; a Person instance is keyed "person", and the resolved detail replaces the
     * component's unresolved analyticsDetail in the ScreenViewed.
     */
    private fun trackPersonWebView(component: Component?, content: Person, containerName: String?) {
        val label = content::class.java.simpleName.lowercase()
        val map = mutableMapOf<String, IContent>(label to content)

        // Content element details, if provided
        val contentItemDetail = ReflectionUtil.resolveParametersInString(component?.analyticsDetail, map)
        trackScreenWebView(component, content, contentItemDetail, containerName)
    }
}
