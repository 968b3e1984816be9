/*
 * Adapts Apollo media search flows to plain callbacks. Each emitted response is boxed with
 * ConversionUtil.boxList, filtered to listable Media, and delivered in one callback call per
 * emission.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.content.SearchMediaQuery
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.util.ConversionUtil
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Boxes each media search response into Media in the server's order, leaving out items no model
 * accepts and media marked excludeFromList (live items not in progress).
 */
private fun SearchMediaQuery.Data?.listableMedia(): List<Any> =
    ConversionUtil.boxList(this?.searchMedia?.items)
        .filter { it is Media && !it.excludeFromList }

/** Collects a media search over all types; callback gets each emission's media. */
class AllMediaCollector(
    private val callback: (sortedMedia: List<Any>) -> Unit
) : FlowCollector<ApolloResponse<SearchMediaQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<SearchMediaQuery.Data>) {
        callback(value.data.listableMedia())
    }
}

/** Collects a media search filtered by one type; only media of a known type are passed on. */
class MediaWithTypeCollector(
    private val callback: (sortedMedia: List<Any>) -> Unit
) : FlowCollector<ApolloResponse<SearchMediaQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<SearchMediaQuery.Data>) {
        // The cast holds because listableMedia keeps only Media. UNKNOWN__ is the Apollo enum
        // value for types this client does not know.
        callback(value.data.listableMedia().filter { (it as Media).mediaType != com.vallavel.alliance.content.type.MediaType.UNKNOWN__ })
    }
}
