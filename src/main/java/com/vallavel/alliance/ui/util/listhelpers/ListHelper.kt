package com.vallavel.alliance.ui.util.listhelpers

import com.vallavel.alliance.core.R

import kotlin.jvm.JvmStatic

/**
 * Contains helper functions used for multiple list item cards
 */
object ListHelper {

    /**
     * Returns true if the implementation falls under one of our marketing card views
     */
    @JvmStatic
    fun isMarketingCardView(viewType: Int): Boolean {
        // The view type is compared against layout resource IDs, so adapters must use the layout
        // ID as the view type.
        if (viewType == R.layout.list_item_marketing_card) {
            return true
        }
        if (viewType == R.layout.list_item_marketing_card_group) {
            return true
        }
        if (viewType == R.layout.list_item_marketing_card_group_card) {
            return true
        }
        return false
    }
}
