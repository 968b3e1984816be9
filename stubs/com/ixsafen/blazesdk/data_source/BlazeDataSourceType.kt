// Stand-in for the Blaze SDK's widget data sources (com.ixsafen.blazesdk, not downloadable): the values the React bridge parses.
package com.ixsafen.blazesdk.data_source

sealed class BlazeDataSourceType {
    data class Ids(
        val ids: List<String>,
        val orderType: BlazeOrderType?,
        val advancedOrderType: BlazeAdvancedOrderType?,
    ) : BlazeDataSourceType()

    data class Labels(
        val labels: BlazeWidgetLabel,
        val labelsPriority: List<BlazeWidgetLabel>?,
        val orderType: BlazeOrderType?,
        val advancedOrderType: BlazeAdvancedOrderType?,
        val maxItems: Int?,
        val personalizedType: BlazeDataSourcePersonalizedType?,
    ) : BlazeDataSourceType()

    data class Recommendations(val type: BlazeRecommendationsType) : BlazeDataSourceType()
}

enum class BlazeOrderType {
    RECENTLY_UPDATED_FIRST,
    RECENTLY_UPDATED_LAST,
    RECENTLY_CREATED_FIRST,
    RECENTLY_CREATED_LAST,
    MANUAL,
    RANDOM,
    A_TO_Z,
    Z_TO_A,
}

enum class BlazeAdvancedOrderType {
    LiveFirst,
}

sealed class BlazeRecommendationsType {
    data class ForYou(val anyLabelFilter: List<String>) : BlazeRecommendationsType()

    data class Trending(val anyLabelFilter: List<String>) : BlazeRecommendationsType()
}

sealed class BlazeDataSourcePersonalizedType {
    data class Ids(val ids: Map<ContentType, List<String>>) : BlazeDataSourcePersonalizedType() {
        enum class ContentType {
            PLAYERS,
            TEAMS,
        }
    }

    data class Labels(val labelsFilter: BlazeWidgetLabel, val labelsPriority: List<BlazeWidgetLabel>) : BlazeDataSourcePersonalizedType()
}

data class BlazeWidgetLabel(val value: String) {
    companion object {
        fun singleLabel(value: String) = BlazeWidgetLabel(value)
    }
}
