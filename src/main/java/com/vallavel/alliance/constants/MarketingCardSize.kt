/*
 * Maps a card type to its aspect ratio by searching the enum's name for a ratio token, falling
 * back to UNKNOWN.
 */
package com.vallavel.alliance.constants

enum class MarketingCardSize {
    SIZE_16_9,
    SIZE_24_9,
    SIZE_32_9,
    SIZE_64_9,
    SIZE_3_4,
    SIZE_1_1,
    SIZE_5_7,
    SIZE_9_16,
    UNKNOWN;

    companion object {
        fun from(marketingCardType: MarketingCardType): MarketingCardSize {
            // toString() returns the constant name, e.g. MARKETING_SLIDER_CARD_16_9, which
            // contains "16_9". The cardType string uses "x" instead and would match none of these
            // tokens.
            return when {
                marketingCardType.toString().contains("16_9") -> SIZE_16_9
                marketingCardType.toString().contains("24_9") -> SIZE_24_9
                marketingCardType.toString().contains("32_9") -> SIZE_32_9
                marketingCardType.toString().contains("64_9") -> SIZE_64_9
                marketingCardType.toString().contains("3_4") -> SIZE_3_4
                marketingCardType.toString().contains("1_1") -> SIZE_1_1
                marketingCardType.toString().contains("5_7") -> SIZE_5_7
                marketingCardType.toString().contains("9_16") -> SIZE_9_16
                else -> UNKNOWN
            }
        }
    }
}
