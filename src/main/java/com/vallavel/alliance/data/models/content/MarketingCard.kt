/*
 * MarketingCard holds one marketing card's display, accessibility and analytics values, and
 * records which MarketingCardGroup it belongs to. The companion factories build cards from two
 * sources: box copies a card fragment out of an untyped group item, and boxFromJSBack copies a
 * Tile and also writes the Tile's click-tracking data onto the group. Later, trackView reads the
 * card's order and code together with the group's position and analytics fields to send a single
 * viewed event.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.fragment.MarketingCardGroupFragment
import com.vallavel.alliance.data.jsback.Tile
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.tracking.MarketingCardViewed
import com.vallavel.alliance.sys.tracking.TrackingManager

/**
 * The no-argument constructor leaves every field at its default, and the factories fill them in
 * afterwards.
 */
class MarketingCard(): IContent {
    override var id: String = ""
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null
    override val isHidden: Boolean
        get() {
            return false
        }


    var title: String? = null
    private var adaReaderTitle: String? = null
    private var imageUrl: String? = null
    /**
     * Only code inside this class assigns url, so the companion factories can set it but the
     * secondary constructor leaves it null.
     */
    var url: String? = null
        private set
    var contentType: String? = null
    var group: MarketingCardGroup? = null
    var code: String? = null

    /**
     * Fills only the identity, analytics, image and content-type fields, so title, url, code and
     * group stay null and order stays 0.
     */
    constructor(

        id: String,
        adaReaderTitle: String,
        analyticsId: String,
        analyticsTitle: String,
        imageUrl: String,
        contentType: String

    ) : this() {
        this.id = ""
        this.id = id
        this.adaReaderTitle = adaReaderTitle
        this.analyticsId = analyticsId
        this.analyticsTitle = analyticsTitle
        this.imageUrl = imageUrl
        this.contentType = contentType
    }

    /**
     * This is the card's place within its group, and it is sent with the viewed event.
     */
    var order: Int = 0


    override val accessibilityText: String?
        get() = adaReaderTitle

    fun isVideo(): Boolean {
        // The match ignores case, so "video/mp4" counts as video, while a null contentType returns
        // false.
        return "video/MP4".equals(other = contentType, ignoreCase = true)
    }

    // An empty image URL counts as no image
    fun getImageUrl(): String? {
        return if (imageUrl != null && imageUrl!!.isNotEmpty()) imageUrl
        else null
    }

    fun setImageUrl(url: String) {
        imageUrl = url
    }

    // Fires the viewed event only once per card.
    fun trackView (marketingCardGroup: MarketingCardGroup) {
        // didFireTrack is public and writable, so setting it back to false lets the event fire
        // again.
        if (didFireTrack == true) {
            return
        }
        didFireTrack = true
        TrackingManager.track(
            MarketingCardViewed(
                this.analyticsId,
                this.analyticsTitle,
                // group info
                marketingCardGroup.screenName,
                marketingCardGroup.analyticsTitle,
                marketingCardGroup.analyticsId,
                this.code,
                // placement within the group
                marketingCardGroup.position,
                this.order,
                marketingCardGroup.analyticsCardSize)
        )
    }

    // Set to true once the viewed event has fired, so it is tracked only once
    var didFireTrack: Boolean = false




    companion object {
        @JvmStatic
        fun box(pItem: Any?, group: MarketingCardGroup? = MarketingCardGroup()): MarketingCard? {
            val item = pItem as? MarketingCardGroupFragment.Item
            val cardFrag = item?.marketingCardFragment

            return if (cardFrag != null) {
                MarketingCard().apply {
                    this.id = cardFrag.id
                    this.analyticsId = cardFrag.analyticsId
                    this.analyticsTitle = cardFrag.analyticsTitle

                    this.adaReaderTitle = cardFrag.adaReaderTitle
                    this.order = cardFrag.order
                    this.imageUrl = cardFrag.imageUrl
                    this.url = cardFrag.url
                    this.code = cardFrag.code
                    this.contentType =  cardFrag.contentType
                    this.group = group
                }

            } else {
                null
            }
        }

        @JvmStatic
        fun boxFromJSBack(cardGroup: MarketingCardGroup, tile: Tile): MarketingCard? {
            val marketingCard = MarketingCard();

            marketingCard.id = tile.id.toString();
            marketingCard.group = cardGroup;
            marketingCard.order = tile.order;

            marketingCard.title = tile.title;
            marketingCard.analyticsId = tile.analytics_id;
            marketingCard.analyticsTitle = tile.analytics_title;
            marketingCard.code = tile.code;

            // A missing image URL is stored as an empty string
            marketingCard.setImageUrl(tile.image_url ?: "");
            marketingCard.url = tile.url;

            // These lines write to the shared cardGroup, so each Tile built with the same group
            // overwrites the values the previous one set. A missing position becomes 0, and the
            // other three fields can become null.
            marketingCard.group!!.position = tile.tracking.click?.data?.marketing_card_group_position ?: 0;
            marketingCard.group!!.analyticsCardSize = tile.tracking.click?.data?.marketing_card_group_analytics_card_size;
            marketingCard.group!!.analyticsId = tile.tracking.click?.data?.marketing_card_group_analytics_id;
            marketingCard.group!!.analyticsTitle = tile.tracking.click?.data?.marketing_card_group_analytics_title;

            // A card is kept if it has an image, or if it has both url and title. For example, a
            // Tile with no image_url, a url and a null title returns null. The group has already
            // been updated by that point.
            if (marketingCard.getImageUrl() == null && (marketingCard.url == null || marketingCard.title == null)) {
                return null
            }

            return marketingCard;
        }
    }
}
