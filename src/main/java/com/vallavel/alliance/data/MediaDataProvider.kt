/*
 * Runs a media search through the content GraphQL client and passes each result the flow emits to
 * a caller-supplied callback. getMedias chooses a query filtered by media type when a type is
 * given, and an all-types query otherwise. Both paths take the language from the persona, use the
 * current persona's league and team codes when none are passed, and share the tag filter built by
 * generateFilters. Responses go to a different collector for each path, and the call suspends
 * until the query flow finishes.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.content.SearchMediaQuery
import com.vallavel.alliance.content.type.LanguageCode
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.content.type.SearchableMediaFilterInput
import com.vallavel.alliance.content.type.SearchableStringFilterInput
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.cache.normalized.refetchPolicy

object MediaDataProvider {

    /**
     * cachePolicy has no default here, unlike getAllMediaWithLanguage, so every caller chooses the
     * fetch policy; maxRows defaults to 25.
     */
    suspend fun getMedias(
        mediaType: MediaType? = null,
        filterKey: String? = null,
        maxRows: Int = 25,
        leagueCode: String? = null,
        teamCode: String? = null,
        cachePolicy: FetchPolicy,
        callback: (sortedMedia: List<Any>) -> Unit
    ){
        // A null mediaType means every type is searched, not that no results are returned.
        if (mediaType != null)
        {
            /**
             * This is if we're requesting a certain filtered type
             */
            getMediaWithLanguageAndType(
                mediaType = mediaType,
                languageCode = LanguageProvider.getMediaLanguageCodeFromPersona(),
                filterKey = filterKey,
                maxRows = maxRows,
                leagueCode = leagueCode,
                teamCode = teamCode,
                cachePolicy = cachePolicy,
                callback = callback
            )
        }
        else
        {
            /**
             * If we haven't requested a certain type, we need all types
             */
            getAllMediaWithLanguage(
                languageCode = LanguageProvider.getMediaLanguageCodeFromPersona(),
                filterKey = filterKey,
                maxRows = maxRows,
                leagueCode = leagueCode,
                teamCode = teamCode,
                cachePolicy = cachePolicy,
                callback = callback
            )
        }
    }

    /**
     * getAllMediaWithLanguage is pulling all information for all types with a given language
     */
    private suspend fun getAllMediaWithLanguage(
        languageCode: LanguageCode,
        filterKey: String? = null,
        maxRows: Int = 25,
        leagueCode: String? = null,
        teamCode: String? = null,
        cachePolicy: FetchPolicy = FetchPolicy.NetworkFirst,
        callback: (sortedMedia: List<Any>) -> Unit
    ){
        // An explicit code wins and each null one falls back to the persona separately; with
        // leagueCode null and a teamCode given, the league comes from the persona and the given
        // team is kept.
        val query = SearchMediaQuery(
            leagueCode = leagueCode ?: AppPersonaProvider.currentPersona.getMediaLeagueCode(),
            teamCode = teamCode?: AppPersonaProvider.currentPersona.getMediaTeamCode(),
            languageCode = Optional.present(languageCode),
            searchableFilterInput = generateFilters(filterKey = filterKey),
            max_rows = Optional.presentIfNotNull(maxRows)
        )

        // The same policy serves as both fetch and refetch policy. collect suspends until the flow
        // completes, so getMedias returns only after the collector has received every response.
        DataProvider.getContentGraphClient()
            .query(query)
            .fetchPolicy(fetchPolicy = cachePolicy)
            .refetchPolicy(cachePolicy)
            .toFlow()
            .collect(
                collector = AllMediaCollector(
                    callback = callback
                )
            )
    }

    /**
     * getMediaWithLanguageAndType is pulling information for all information for a particular type with a given language
     */
    private suspend fun getMediaWithLanguageAndType(
        mediaType: MediaType,
        languageCode: LanguageCode,
        filterKey: String? = null,
        maxRows: Int = 25,
        leagueCode: String? = null,
        teamCode: String? = null,
        cachePolicy: FetchPolicy,
        callback: (sortedMedia: List<Any>) -> Unit
    ){
        val query = SearchMediaQuery(
            mediaTypeFilter = Optional.presentIfNotNull(mediaType),
            leagueCode = leagueCode ?: AppPersonaProvider.currentPersona.getMediaLeagueCode(),
            teamCode = teamCode?: AppPersonaProvider.currentPersona.getMediaTeamCode(),
            languageCode = Optional.present(languageCode),
            searchableFilterInput = generateFilters(filterKey = filterKey),
            max_rows = Optional.presentIfNotNull(maxRows)
        )

        DataProvider.getContentGraphClient()
            .query(query)
            .fetchPolicy(fetchPolicy = cachePolicy)
            .refetchPolicy(cachePolicy)
            .toFlow()
            .collect(
                collector = MediaWithTypeCollector(
                    callback = callback
                )
            )
    }

    /**
     * The fixed live-game tag filter is always added, so every search is limited to it. With
     * filterKey "k" the result is an and of that tag filter and a tags-matches-"k" filter; with a
     * null key the and holds only the first filter.
     */
    private fun generateFilters(filterKey: String? = null): SearchableMediaFilterInput {
        val inputs = mutableListOf<SearchableMediaFilterInput>()

        inputs.add(
            SearchableMediaFilterInput(
                tags = Optional.present(
                    value = SearchableStringFilterInput(
                        containsWithAnd = Optional.presentIfNotNull("fr-live-game")
                    )
                )
            )
        )

        if (filterKey != null) {
            inputs.add(
                SearchableMediaFilterInput(
                    tags = Optional.presentIfNotNull(
                        value = SearchableStringFilterInput(
                            matches = Optional.presentIfNotNull(filterKey)
                        )
                    )
                )
            )
        }

        // The filters are always wrapped in an and, even when it holds a single element.
        return SearchableMediaFilterInput(
            and = Optional.presentIfNotNull(inputs.toList())
        )
    }
}
