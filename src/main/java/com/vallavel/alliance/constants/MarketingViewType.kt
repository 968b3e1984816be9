/*
 * NO_DISPLAY lets a card group exist in the data without being drawn.
 */
package com.vallavel.alliance.constants

/**
 * How a marketing card group is shown: one card, a slider of several cards, or not at all.
 */
enum class MarketingViewType {
    SINGLE,
    MULTIPLE,
    NO_DISPLAY;
}
