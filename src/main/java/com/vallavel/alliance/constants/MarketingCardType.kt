/*
 * Lists marketing slider variants together with the raw type strings they are parsed from.
 */
package com.vallavel.alliance.constants

enum class MarketingCardType(val cardType: String) {
    MARKETING_SLIDER_CARD_16_9("MarketingSliderCard16x9"),
    MARKETING_SLIDER_16_9("MarketingSlider16x9"),

    MARKETING_SLIDER_1_1("MarketingSlider1x1"),
    MARKETING_SLIDER_CARD_1_1("MarketingSliderCard1x1"),

    MARKETING_SLIDER_CARD_64_9("MarketingSliderCard64x9"),
    MARKETING_SLIDER_64_9("MarketingSlider64x9"),

    MARKETING_SLIDER_CARD_32_9("MarketingSliderCard32x9"),
    MARKETING_SLIDER_32_9("MarketingSlider32x9"),

    MARKETING_SLIDER_CARD_24_9("MarketingSliderCard24x9"),
    MARKETING_SLIDER_24_9("MarketingSlider24x9"),

    MARKETING_SLIDER_CARD_3_4("MarketingSliderCard3x4"),
    MARKETING_SLIDER_3_4("MarketingSlider3x4"),

    MARKETING_SLIDER_5_7("MarketingSlider5x7"),

    MARKETING_SLIDER_CARD_9_16("MarketingSliderCard9x16"),
    MARKETING_SLIDER_9_16("MarketingSlider9x16"),

    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matches cardType exactly and case-sensitively, so "marketingslider16x9" or an unlisted
         * value yields UNKNOWN instead of throwing as valueOf would.
         */
        fun safeValueOf(rawValue: String): MarketingCardType = entries.find { it.cardType == rawValue } ?: UNKNOWN

        /**
         * Checks the raw string for "Card" rather than an enum value. Null gives false, and so
         * does "UNKNOWN".
         */
        fun isCard(rawValue: String?): Boolean = rawValue?.contains("Card") == true
    }
}
