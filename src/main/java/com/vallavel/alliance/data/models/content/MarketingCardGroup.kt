package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.constants.MarketingCardSize
import com.vallavel.alliance.constants.MarketingCardType
import com.vallavel.alliance.constants.MarketingViewType
import com.vallavel.alliance.content.MarketingCardGroupsQuery
import com.vallavel.alliance.content.fragment.MarketingCardGroupFragment
import com.vallavel.alliance.data.jsback.JSGroupProps
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.ui.util.ContentDescriptionHelper.ADATrait.BUTTON
import com.vallavel.alliance.ui.util.ContentDescriptionHelper.ADATrait.HEADING
import com.vallavel.alliance.ui.util.ContentDescriptionHelper.getTraitedLabel

/** Responsible for loading each of it's marketingCards group into a list of MarketingCard data model **/
class MarketingCardGroup() : IContent {
    var displayType: MarketingViewType = MarketingViewType.SINGLE
    override var id: String = ""
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null
    override val isHidden: Boolean get() = false

    var header: String? = null
    var headerTwo: String? = null
    var order: Int = 0
    var position: Int = 0 // the position within the ordering just in case
    var ctaText: String? = null
    var ctaUrl: String? = null
    var headerImageUrl: String? = null
    var headerImageLink: String? = null
    var headerImageAdaTitle: String? = null
    var analyticsCardSize: String? = null
    var aspectRatio: Double? = 0.0
    var cards: List<MarketingCard> = emptyList()

    // this is used to specify if we should display the titles over the image
    // if we have a headerImageUrl then we can display title and second title over the
    // image instead of as text.
    // Note: if the header Text or headerTwo are not null or empty we should display them.

    var shouldShowTextTitle: Boolean = false
    var shouldShowImageTitle: Boolean = false

    var hasVideoCards = false  // some cards contain a video card
    var showAsCard = false // some cards should be shown as a card (CMS name)

    var rawCardType: String? = null // allow for generic rendering
    var cardType: MarketingCardType = MarketingCardType.UNKNOWN
    var cardSize: MarketingCardSize = MarketingCardSize.UNKNOWN

    var screenName: String? = null

    override val accessibilityText: String? get() {
        // With zero or one card this takes the single-card branch. A missing header, second header
        // or card title is left out of the label.
        if (multipleCards()) {
            return headerTitleAccessibilityText
        } else {
            val header=header
            val headerTwo=headerTwo
            val cardAdaTitle=cards.firstOrNull()?.accessibilityText
            val ada = listOfNotNull(header, headerTwo, cardAdaTitle).joinToString(". ", postfix = ".")
            return getTraitedLabel(ada,BUTTON)
        }

    }
    val headerTitleAccessibilityText: String? get()  {
        val ada = listOfNotNull(header, headerTwo).joinToString(". ")
        return getTraitedLabel(ada,HEADING)
    }

    val headerImageAccessibilityText: String? get()  {
        // When a link is present the BUTTON label is used unless it comes back null. In that case,
        // and when there is no link, the HEADING label is used.
        if (this.headerImageLink!=null) {
            getTraitedLabel(headerImageAdaTitle,BUTTON)?.let {
                return it
            }
        }
        return getTraitedLabel(headerImageAdaTitle,HEADING)
    }

    constructor(id: String, position: Int, order: Int) : this() {
        this.id = id
        this.order = order
        this.position = position
        this.displayType = MarketingViewType.MULTIPLE
    }

    constructor(
        id: String,
        position: Int,
        order: Int,
        displayType: MarketingViewType,
        card: MarketingCard,
        aspectRatio: Double = 1.778
    ) : this() {
        this.id = id
        this.order = order
        this.position = position
        this.displayType = displayType
        this.cards = listOf(card)
        // This is always true here, whether or not the given card is a video.
        this.hasVideoCards = true
        this.aspectRatio = aspectRatio
    }

    fun hasSmallHeader(): Boolean {
        return !header.isNullOrEmpty()
    }

    fun hasLargeHeader(): Boolean {
        return !headerTwo.isNullOrEmpty()
    }

    /**
     * This throws NoSuchElementException when cards is empty.
     */
    fun getFirstCard(): MarketingCard {
        return this.cards.first()
    }

    fun multipleCards(): Boolean {
        return cards.size > 1
    }

    fun showCTA(): Boolean {
        return !ctaText.isNullOrEmpty() && !ctaUrl.isNullOrEmpty()
    }

    val cTAWithChevron: String get() = "$ctaText ›"

    companion object {

        /**
         * Creates a new [MarketingCardGroup] from the provided [pItem].
         *
         * @param pItem The item to extract data from. Should be an instance of
         *     [MarketingCardGroupsQuery.Item], or null.
         * @return A newly created [MarketingCardGroup] instance, or null if the
         *     provided item is not a valid [MarketingCardGroupsQuery.Item] or the
         *     group has nothing to display.
         */
        @JvmStatic
        fun box(pItem: Any?): MarketingCardGroup? {
            val fragment = getFragmentFromItem(pItem)

            if (fragment != null) {

                val group = MarketingCardGroup()
                group.id = fragment.id
                // Trimming means a header made only of whitespace becomes empty, so
                // hasSmallHeader() and hasLargeHeader() return false for it.
                group.header = fragment.header?.trim()
                group.headerTwo = fragment.headerTwo?.trim()
                group.order = fragment.order
                group.position = fragment.position
                group.analyticsId = fragment.analyticsId
                group.analyticsTitle = fragment.analyticsTitle
                group.analyticsCardSize = fragment.analyticsCardSize
                // A missing ratio becomes 1.0 here. Groups built with the no-arg constructor keep
                // the field default of 0.0, and the video constructor defaults to 1.778.
                group.aspectRatio = fragment.aspectRatio ?: 1.0
                group.headerImageLink = fragment.headerImageLink
                group.headerImageUrl = fragment.headerImageUrl
                group.headerImageAdaTitle = fragment.headerImageAdaTitle

                // this is used to specify if we should display the titles over the image
                // if we have a headerImageUrl then we can display title and second title over the
                // image instead of as text.
                // Note: if the header Text or headerTwo are not null or empty we should display them.
                group.shouldShowImageTitle = !group.headerImageUrl.isNullOrEmpty()
                // Having a non-empty headerImageUrl turns the text title off, even when header or
                // headerTwo hold text.
                group.shouldShowTextTitle = (!group.header.isNullOrEmpty() || !group.headerTwo.isNullOrEmpty())
                        && group.shouldShowImageTitle == false

                group.ctaUrl = fragment.ctaUrl
                group.ctaText = fragment.ctaText

                group.cardType = MarketingCardType.safeValueOf(fragment.cardType.orEmpty())
                group.rawCardType = fragment.cardType // in case we need to display in a generic card
                group.showAsCard = MarketingCardType.isCard(fragment.cardType)
                // The size comes from the parsed type, so a cardType that parses to UNKNOWN and
                // maps to an UNKNOWN size makes the group NO_DISPLAY below.
                group.cardSize = MarketingCardSize.from(group.cardType)

                fragment.marketingCards?.items?.let { items ->
                    group.cards = loadCards(items,group)
                }
                // This has to be set before displayType, because the multiple-card check reads it.
                // An empty card list gives false.
                group.hasVideoCards = areAnyCardsVideo(group.cards)

                // If we have multiple cards and one of them is a video don't display them.
                // If we have cards that we are not sure how to display don't display them.

                group.displayType = if (group.cardSize == MarketingCardSize.UNKNOWN) {
                    // The branches are checked in order, so an unknown card size hides the group
                    // even when it has cards, and more than one card hides it whenever any card is
                    // a video. A single video card still shows as SINGLE.
                    MarketingViewType.NO_DISPLAY
                } else if (group.cards.isEmpty()) {
                    MarketingViewType.NO_DISPLAY
                } else if (group.cards.size > 1 && group.hasVideoCards) {
                    MarketingViewType.NO_DISPLAY
                } else if (group.cards.size == 1) {
                    MarketingViewType.SINGLE
                } else {
                    MarketingViewType.MULTIPLE
                }

                // A NO_DISPLAY group is never returned. Callers get null both for items that are
                // not a MarketingCardGroupsQuery.Item and for groups with nothing to show.
                if (group.displayType != MarketingViewType.NO_DISPLAY) {
                    return group
                }
            }
            return null
        }

        @JvmStatic
        fun boxFromJSBack(groupType:String?,
                          screenName:String?,
                          groupProps:JSGroupProps
        ):MarketingCardGroup? {
            val group = MarketingCardGroup()
            group.id = groupProps.id ?: ""
            group.order = groupProps.order
            group.position = groupProps.position
            group.cardType = MarketingCardType.safeValueOf(groupType.orEmpty())
            group.rawCardType = groupType
            group.screenName = screenName

            // Tiles that fail to convert are skipped. displayType and cardSize are not set here,
            // so they stay SINGLE and UNKNOWN, and null is returned only when no tile converts.
            val cards = groupProps.tiles.mapNotNull {
                MarketingCard.boxFromJSBack(group,it)
            }

            group.cards = cards

            if (cards.isNotEmpty()) {
                return group
            }
            return null
        }

        /**
         * Loads a list of marketing cards from the provided list of items and group.
         *
         * @param marketingCards The list of marketing card items to load cards from.
         * @param group The marketing card group to associate the loaded cards with.
         * @return A sorted list of loaded [MarketingCard] instances, or an empty list if no items are provided.
         */
        @JvmStatic
        private fun loadCards(marketingCards: List<MarketingCardGroupFragment.Item>
                              , group: MarketingCardGroup): List<MarketingCard> {
            // The group is handed to each card's conversion. Results that are not MarketingCard
            // are dropped, and sortedBy is stable, so cards with equal order keep their input
            // order.
            return ConversionUtil.boxList(marketingCards, mutableMapOf("group" to group))
                .filterIsInstance<MarketingCard>()
                .sortedBy { it.order }
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): MarketingCardGroupFragment? {
            // Anything else, including null, gives no fragment.
            return when (mItem) {
                is MarketingCardGroupsQuery.Item -> {
                    mItem.marketingCardGroupFragment
                }

                else -> {
                    null
                }
            }
        }

        private fun areAnyCardsVideo(cards: List<MarketingCard>): Boolean {
            var atLeastOne = false
            cards.forEach {
                atLeastOne = atLeastOne || it.isVideo()
            }
            return atLeastOne
        }

    }
}
