/*
 * Turns a marketing card group's size, type and single-or-multiple state into dimension resource
 * ids for card width and height. It also decides whether a group must be shown as multiple cards.
 * Width depends only on cardSize. Height for multiple cards checks slider card types before sizes,
 * and single-card height depends only on size. Sizes not listed fall back to db_match in both
 * tables.
 */
package com.vallavel.alliance.ui.util.listhelpers

import com.vallavel.alliance.constants.MarketingCardSize
import com.vallavel.alliance.constants.MarketingCardType
import com.vallavel.alliance.constants.MarketingViewType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCardGroup

import kotlin.jvm.JvmStatic

/**
 * Contains helper functions for marketing card elements.
 */
object MarketingCardHelper {

    @JvmStatic
    fun getListCardWidthRes(item: MarketingCardGroup): Int {
        // multipleCards() picks which table applies. Each table maps the same sizes but to
        // different dimensions.
        val isMultipleCards = item.multipleCards()

        return if(!isMultipleCards) {
            // A single card uses the full width (db_match) for the wide 16:9, 32:9 and 64:9
            // ratios. 24:9, 3:4 and 9:16 get fixed widths. 1:1 borrows the multiple-card 1:1 width
            // even here.
            when(item.cardSize) {
                MarketingCardSize.SIZE_16_9 -> R.dimen.db_match
                MarketingCardSize.SIZE_24_9 -> R.dimen.mcard_single_24_9_width
                MarketingCardSize.SIZE_32_9 -> R.dimen.db_match
                MarketingCardSize.SIZE_64_9 -> R.dimen.db_match
                MarketingCardSize.SIZE_3_4 -> R.dimen.mcard_single_3_4_width
                MarketingCardSize.SIZE_9_16 -> R.dimen.mcard_single_9_16_width
                MarketingCardSize.SIZE_1_1 -> R.dimen.mcard_multiple_1_1_width
                else -> R.dimen.db_match
            }
        } else {
            // With multiple cards, the wide ratios wrap their content so several fit in a row. 1:1
            // takes the 1:1 height dimension as its width, so width and height come from the same
            // resource. The else case still matches the parent.
            when(item.cardSize) {
                MarketingCardSize.SIZE_16_9 -> R.dimen.db_wrap
                MarketingCardSize.SIZE_24_9 -> R.dimen.mcard_single_24_9_width
                MarketingCardSize.SIZE_32_9 -> R.dimen.db_wrap
                MarketingCardSize.SIZE_64_9 -> R.dimen.db_wrap
                MarketingCardSize.SIZE_3_4 -> R.dimen.mcard_single_3_4_width
                MarketingCardSize.SIZE_9_16 -> R.dimen.mcard_single_9_16_width
                MarketingCardSize.SIZE_1_1 -> R.dimen.mcard_multiple_1_1_height
                else -> R.dimen.db_match
            }
        }
    }

    @JvmStatic
    fun getListCardHeightRes(item: MarketingCardGroup): Int {
        val isMultipleCards = item.multipleCards()

        return if(isMultipleCards) {


            // Card type is tested before size, so a slider type picks its height even when
            // cardSize disagrees. Card variants get the height with a title, and plain sliders the
            // shorter height without one. Example: MARKETING_SLIDER_32_9 gives
            // mcard_multiple_32_9_height_no_title.
            if(item.cardType == MarketingCardType.MARKETING_SLIDER_CARD_16_9) {
                R.dimen.mcard_multiple_16_9_height_title
            } else if(item.cardType == MarketingCardType.MARKETING_SLIDER_16_9) {
                R.dimen.mcard_multiple_16_9_height_no_title
            } else if(item.cardType == MarketingCardType.MARKETING_SLIDER_CARD_32_9) {
                R.dimen.mcard_multiple_32_9_height_title
            } else if(item.cardType == MarketingCardType.MARKETING_SLIDER_32_9) {
                R.dimen.mcard_multiple_32_9_height_no_title
            } else if(item.cardType == MarketingCardType.MARKETING_SLIDER_CARD_64_9) {
                R.dimen.mcard_multiple_64_9_height_title
            } else if(item.cardType == MarketingCardType.MARKETING_SLIDER_64_9) {
                R.dimen.mcard_multiple_64_9_height_no_title
            } else if (item.cardSize == MarketingCardSize.SIZE_3_4) {
                R.dimen.mcard_multiple_3_4_height
            } else if (item.cardSize == MarketingCardSize.SIZE_1_1) {
                R.dimen.mcard_multiple_1_1_height
            } else if (item.cardSize == MarketingCardSize.SIZE_24_9) {
                R.dimen.mcard_single_24_9_height
            } else if (item.cardSize == MarketingCardSize.SIZE_9_16) {
                R.dimen.mcard_single_9_16_height
            } else {
                R.dimen.db_match
            }
        } else {
            // For single cards, the wide ratios and 3:4 wrap their content. 9:16, 1:1 and 24:9 use
            // the same fixed heights as the multiple-card table.
            if (item.cardSize == MarketingCardSize.SIZE_16_9 && !item.multipleCards()) {
                R.dimen.db_wrap
            } else if (item.cardSize == MarketingCardSize.SIZE_32_9) {
                R.dimen.db_wrap
            } else if (item.cardSize == MarketingCardSize.SIZE_64_9) {
                R.dimen.db_wrap
            } else if (item.cardSize == MarketingCardSize.SIZE_3_4) {
                R.dimen.db_wrap
            } else if (item.cardSize == MarketingCardSize.SIZE_9_16) {
                R.dimen.mcard_single_9_16_height
            } else if (item.cardSize == MarketingCardSize.SIZE_1_1) {
                R.dimen.mcard_multiple_1_1_height
            } else if (item.cardSize == MarketingCardSize.SIZE_24_9) {
                R.dimen.mcard_single_24_9_height
            } else {
                R.dimen.db_match
            }
        }


    }

    /**
     * Returns true if the group is to be shown as multiple cards, either because of its
     * display type or because of its card size.
     */
    fun forceMultipleCardDisplay(group: MarketingCardGroup): Boolean {
        // Any group whose display type is MULTIPLE returns true. So does any group sized 24:9,
        // 3:4, 1:1 or 9:16, whatever its display type. Only 16:9, 32:9, 64:9 or unlisted sizes can
        // display as single.
        return if (group.displayType == MarketingViewType.MULTIPLE) {
            true
        } else if (group.cardSize == MarketingCardSize.SIZE_24_9) {
            true
        } else if (group.cardSize == MarketingCardSize.SIZE_3_4) {
            true
        } else if (group.cardSize == MarketingCardSize.SIZE_1_1) {
            true
        } else group.cardSize == MarketingCardSize.SIZE_9_16
    }
}
