/*
 * Reads a React Native ReadableMap that describes a content source and builds the matching
 * BlazeDataSourceType. extractDataSource chooses one of three builders by which key is present.
 * Each builder reads optional order settings, label expressions and personalization from nested
 * maps, mapping known strings to SDK enums and dropping unknown ones. When a required part is
 * missing, the builder returns null rather than throwing.
 */
package com.ixsafen.rtnblazesdk.utils

import com.ixsafen.blazesdk.data_source.BlazeAdvancedOrderType
import com.ixsafen.blazesdk.data_source.BlazeDataSourcePersonalizedType
import com.ixsafen.blazesdk.data_source.BlazeDataSourceType
import com.ixsafen.blazesdk.data_source.BlazeOrderType
import com.ixsafen.blazesdk.data_source.BlazeRecommendationsType
import com.ixsafen.blazesdk.data_source.BlazeWidgetLabel
import com.facebook.react.bridge.ReadableMap

fun ReadableMap.extractDataSource(): BlazeDataSourceType? {
    // Keys are checked in a fixed order, so a map holding both "labels" and "ids" becomes a Labels
    // source. If "labels" is present but unusable, the result is null, with no fallback to "ids".
    return when {
        hasKey("labels") -> getDataSourceTypeLabel()
        hasKey("ids") -> getDataSourceTypeIds()
        hasKey("recommendationsType") -> getDataSourceTypeRecommendations()
        else -> null
    }
}

private fun ReadableMap.getDataSourceTypeIds(): BlazeDataSourceType? {
    val orderType = this.getString("orderType")?.asOrderType()
    // Non-string elements are dropped, so ["a", 3, "b"] yields ids ["a", "b"]. A missing "ids"
    // array returns null.
    val ids = this.getArray("ids")?.toArrayList()?.filterIsInstance<String>() ?: return null
    val advancedOrderType = this.getString("advancedOrderType")?.asAdvancedOrderType()
    return BlazeDataSourceType.Ids(ids, orderType, advancedOrderType)
}

private fun ReadableMap.getDataSourceTypeLabel(): BlazeDataSourceType? {
    // The "labels" map must hold a string "value", or no Labels source is built.
    val labelsExpression = getMap("labels")?.extractWidgetLabelExpression() ?: return null
    val orderType = this.getString("orderType")?.asOrderType()
    val advancedOrderType = this.getString("advancedOrderType")?.asAdvancedOrderType()
    val labelsPriority = this.getLabelsPriority()
    val maxItems = this.getIntOrNull("maxItems")
    val personalizedType = this.getPersonalizedType()
    return BlazeDataSourceType.Labels(labelsExpression, labelsPriority, orderType, advancedOrderType, maxItems, personalizedType)
}

private fun ReadableMap.getDataSourceTypeRecommendations(): BlazeDataSourceType? {
    val recommendationsType = this.getMap("recommendationsType") ?: return null
    val labelFilters = recommendationsType.getArray("anyLabelFilter")?.toStringList() ?: emptyList()
    // Only "ForYou" and "Trending" are accepted. Any other or missing type makes the whole source
    // null, while a missing "anyLabelFilter" just means an empty filter list.
    val result = when (recommendationsType.getString("type")) {
        "ForYou" -> BlazeRecommendationsType.ForYou(labelFilters)
        "Trending" -> BlazeRecommendationsType.Trending(labelFilters)
        else -> null
    } ?: return null
    return BlazeDataSourceType.Recommendations(result)
}

@Suppress("UNCHECKED_CAST")
private fun ReadableMap.getPersonalizedType(): BlazeDataSourcePersonalizedType? {
    val personalizedType = this.getMap("personalizedType") ?: return null
    val type = personalizedType.getString("type") ?: return null
    when (type) {
        "Ids" -> {
            val ids: Map<String, List<String>> =
                (personalizedType.getMap("ids")?.toHashMap() as? Map<String, List<String>>) ?: emptyMap()
            // Keys other than "players" and "teams" are dropped, so {"players": [...], "leagues":
            // [...]} keeps only the players entry.
            val convertedMap = ids.mapNotNull { (key, value) ->
                key.asPersonalizedTypeContentType()?.let { it to value }
            }
            return BlazeDataSourcePersonalizedType.Ids(convertedMap.toMap())
        }
        "Labels" -> {
            val labelsFilter = personalizedType.getMap("labelsFilter")?.extractWidgetLabelExpression() ?: return null
            val labelsPriority = personalizedType.getLabelsPriority()
            // An absent "labelsPriority" array becomes an empty list here, whereas the top-level
            // Labels source passes it on as null.
            return BlazeDataSourcePersonalizedType.Labels(labelsFilter, labelsPriority ?: emptyList())
        }
        else -> return null
    }
}

private fun ReadableMap.getLabelsPriority(): List<BlazeWidgetLabel>? {
    val array = getArray("labelsPriority") ?: return null
    // Entries with no usable "value" string are dropped, so the result can be shorter than the
    // input array.
    return (0 until array.size()).map { index ->
        array.getMap(index)?.extractWidgetLabelExpression()
    }.filterNotNull()
}

private fun ReadableMap.extractWidgetLabelExpression(): BlazeWidgetLabel? {
    // Each expression is built as one single label from the "value" string.
    return this.getString("value")?.let { BlazeWidgetLabel.singleLabel(it) }
}

/**
 * Matching is case-sensitive on the exact strings below. Unrecognised values give null, which
 * leaves the order type unset.
 */
private fun String.asOrderType(): BlazeOrderType? {
    return when (this) {
        "recentlyUpdatedFirst" -> BlazeOrderType.RECENTLY_UPDATED_FIRST
        "manual" -> BlazeOrderType.MANUAL
        "random" -> BlazeOrderType.RANDOM
        "recentlyUpdatedLast" -> BlazeOrderType.RECENTLY_UPDATED_LAST
        "recentlyCreatedLast" -> BlazeOrderType.RECENTLY_CREATED_LAST
        "aToZ" -> BlazeOrderType.A_TO_Z
        "zToA" -> BlazeOrderType.Z_TO_A
        "recentlyCreatedFirst" -> BlazeOrderType.RECENTLY_CREATED_FIRST
        else -> null
    }
}

private fun String.asAdvancedOrderType(): BlazeAdvancedOrderType? {
    return when (this) {
        "LiveFirst" -> BlazeAdvancedOrderType.LiveFirst
        else -> null
    }
}

private fun String.asPersonalizedTypeContentType(): BlazeDataSourcePersonalizedType.Ids.ContentType? {
    return when (this) {
        "players" -> BlazeDataSourcePersonalizedType.Ids.ContentType.PLAYERS
        "teams" -> BlazeDataSourcePersonalizedType.Ids.ContentType.TEAMS
        else -> null
    }
}
