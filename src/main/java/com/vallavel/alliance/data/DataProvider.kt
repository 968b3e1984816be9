/*
 * Runs the app's content GraphQL queries through a single Apollo client and turns each response
 * into app models with ConversionUtil. The client is created lazily from NetworkClientFactory on
 * first use, then reused by every query and by the cache-clearing method. getMarketingCardGroups
 * returns a boxed list, and loadModelObject picks one private getter by a type string and returns
 * a single boxed model. Team and league codes the caller leaves out are filled from
 * AppPersonaProvider.currentPersona, and a missing, empty or mismatched response gives null rather
 * than an error value.
 */
package com.vallavel.alliance.data

import android.content.Context
import com.vallavel.alliance.content.EventQuery
import com.vallavel.alliance.content.GameQuery
import com.vallavel.alliance.content.MarketingCardGroupsQuery
import com.vallavel.alliance.content.MediumQuery
import com.vallavel.alliance.content.PersonQuery
import com.vallavel.alliance.content.PlayerQuery
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.content.type.PersonType
import com.vallavel.alliance.data.models.content.Event
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Person
import com.vallavel.alliance.data.models.content.Player
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.networking.NetworkClientFactory
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.cache.http.httpCache
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.apolloStore
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import java.util.LinkedList
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * Proxies the apollo graphql data providers, and sets up predefined "clients" for use by the app.
 */
object DataProvider {

    /**
     * Shared client for all content queries; it is not set until getContentGraphClient or
     * clearContentCache first runs, so other code reaches it only through those methods.
     */
    private lateinit var mContentApolloClient: ApolloClient
    private var mAppContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        // Stores the application context instead of the passed context, so a passed Activity is
        // not kept alive by this singleton.
        mAppContext = context.applicationContext
    }

    /**-------------------------------------------------------------------------------------------**/

    /** [EXPOSED PUBLIC METHODS] **/

    // -------------------------------------------------------------------------------

        fun getContentGraphClient(): ApolloClient {
            // The first call builds the client and later calls return the same instance, so cache
            // state is shared across all queries.
            if (!::mContentApolloClient.isInitialized)
                mContentApolloClient = NetworkClientFactory.getContentApolloClient()
            return mContentApolloClient
        }

        /**
         * Clears both the HTTP response cache and the normalized Apollo store, so the next
         * cache-first query has to go to the network.
         */
        fun clearContentCache() {
            if (!::mContentApolloClient.isInitialized)
                mContentApolloClient = NetworkClientFactory.getContentApolloClient()

            // The httpCache accessor throws IllegalStateException when the client has no HTTP
            // cache configured; catching it only logs a warning, so the store is still cleared.
            try {
                mContentApolloClient.httpCache.clearAll()
            } catch (e: IllegalStateException) {
                Timber.w("There is no content http cache to clear")
            }

            // Kept in its own try block so a missing HTTP cache cannot stop the normalized store
            // from being cleared, and a missing store only logs.
            try {
                mContentApolloClient.apolloStore.clearAll()
            } catch (e: IllegalStateException) {
                Timber.w("There is no content apollo store to clear")
            }
        }

        // -------------------------------------------------------------------------------

        suspend fun getMarketingCardGroups(
            componentLookupKey: String? = "",
            personaLookupKey: String? = AppPersonaProvider.currentPersona.lookupKey,
            cachePolicy: FetchPolicy
        ): List<Any> {

            // A null componentLookupKey is sent as an empty string. The persona default is read at
            // call time. audience is left out of the request when UserProvider.tags is null,
            // because presentIfNotNull then gives Optional.Absent. The language code is
            // lowercased, so a value rendering as "EN" is sent as "en".
            val query = MarketingCardGroupsQuery(
                perspectiveLookupKey = personaLookupKey,
                componentLookupKey = componentLookupKey ?: "",
                languageCode = LanguageProvider.getMediaLanguageCodeFromPersona()
                    .toString()
                    .lowercase(),
                audience = Optional.presentIfNotNull(UserProvider.tags)
            )

            // Returned as is, so callers get an empty list, not null, when nothing comes back.
            val allCardGroup = LinkedList<Any>()
            // cachePolicy decides whether the normalized cache or the network answers this query.
            val responseCall = getContentGraphClient().query(query).fetchPolicy(cachePolicy)
            val response = responseCall.execute()

            // If data, the list field or its items are null, nothing is added; otherwise every
            // item is boxed into the result.
            response.data?.listMarketingCardGroups?.items?.let {
                allCardGroup.addAll(ConversionUtil.boxList(it))
            }

            return allCardGroup
        }

        /**
         * Dispatches on modelType, one of "media", "player", "game", "event" or "person", and
         * returns the matching model or null.
         */
        suspend fun loadModelObject(
            modelType: String,
            mId: String?,
            mediaType: MediaType = MediaType.article,
            personType: PersonType? = null,
            entityId: String? = "",
            teamCode:String? = null,
            leagueCode:String? = null
        ): IContent? = coroutineScope {
            // A null id skips the query and returns null at once.
            if (mId == null) {
                return@coroutineScope null
            }
            // Each branch awaits its async right away, so only one query runs per call. Any other
            // modelType string gives null. A "person" load returns null unless a personType is
            // passed, and "game" ignores the team and league codes.
            val modelObject: IContent? = when (modelType) {
                "media" ->
                    async { getMedia(mId, mediaType, teamCode, leagueCode) }.await()

                "player" ->
                    async { getPlayer(mId,teamCode, leagueCode) }.await()

                "game" ->
                    async { getGame(mId) }.await()

                "event" ->
                    async { getEvent(mId, entityId) }.await()

                "person" ->
                    async { getPerson(id = mId, personType, teamCode, leagueCode) }.await()

                else -> null
            }
            return@coroutineScope modelObject
        }

        // -------------------------------------------------------------------------------

        /** Private Methods **/

        // -------------------------------------------------------------------------------
        private suspend fun getMedia(
            id: String,
            mediaType: MediaType = MediaType.article,
            teamCode: String? = null,
            leagueCode: String? = null
        ): Media? {

            // Codes the caller leaves out fall back to the persona's media-specific codes, not the
            // leagueCodeNN/teamCodeNN used by players and persons. For example, getMedia("42")
            // sends the persona's mediaLeagueCode and mediaTeamCode.
            val mediaResponseCall =
                getContentGraphClient().query(
                    MediumQuery(
                        mediaType = mediaType,
                        leagueCode = leagueCode ?: AppPersonaProvider.currentPersona.mediaLeagueCode,
                        teamCode = teamCode ?: AppPersonaProvider.currentPersona.mediaTeamCode,
                        id = id
                    )
                )
            val mediaResponse = mediaResponseCall.execute()

            // The boxed object is returned only when it is a Media; a missing field or another
            // boxed type falls through to null.
            mediaResponse.data?.getMedia?.let {
                val media = ConversionUtil.box(it)
                if (media is Media) {
                    return media
                }
            }
            return null
        }

        // -------------------------------------------------------------------------------
        private suspend fun getGame(id: String): Game? {

            // The league always comes from the persona and cannot be overridden by the caller; raw
            // is fixed to false and the persona lookup key is sent as the perspective.
            val gameResponseCall =
                getContentGraphClient().query(
                    GameQuery(
                        AppPersonaProvider.currentPersona.leagueCodeNN,
                        gameId = id,
                        raw = false,
                        perspectiveLookupKey = AppPersonaProvider.currentPersona.lookupKey
                    )
                )
            val gameResponse = gameResponseCall.execute()

            gameResponse.data?.getGame?.let {
                val game = ConversionUtil.box(it)
                if (game is Game) {
                    return game
                }
            }
            return null
        }

        // -------------------------------------------------------------------------------
        private suspend fun getPlayer(id: String, teamCode: String? = null, leagueCode: String? = null): Player? {

                // Caller codes take precedence; otherwise the persona's non-null team and league
                // codes are used.
                val playerResponseCall =
                    getContentGraphClient().query(
                        PlayerQuery(
                            leagueCode = leagueCode ?: AppPersonaProvider.currentPersona.leagueCodeNN,
                            teamCode = teamCode ?: AppPersonaProvider.currentPersona.teamCodeNN,
                            id = id
                        )
                    )
                val playerResponse = playerResponseCall.execute()

                // Null data or a boxed result that is not a Player ends in the null return below.
                playerResponse.data?.getPlayer?.let {
                    val player = ConversionUtil.box(it)
                    if (player is Player) {
                        return player
                    }
                }
                return null
        }

        // -------------------------------------------------------------------------------
        private suspend fun getPerson(
            id: String,
            personType: PersonType?,
            teamCode: String? = null,
            leagueCode: String? = null
        ): Person? {
            // Without a personType no request is made, since PersonQuery is only built with a type
            // here.
            if (personType == null) {
                return null
            } else {
                val personResponseCall =
                    getContentGraphClient().query(
                        PersonQuery(
                            leagueCode = leagueCode ?: AppPersonaProvider.currentPersona.leagueCodeNN,
                            teamCode = teamCode ?: AppPersonaProvider.currentPersona.teamCodeNN,
                            id = id,
                            personType = personType
                        )
                    )
                val personResponse = personResponseCall.execute()

                // The as? cast gives null both when the person field is missing and when boxing
                // gives something other than a Person.
                return personResponse.data?.getPerson?.let { ConversionUtil.box(it) } as? Person
            }
        }

        // -------------------------------------------------------------------------------
        private suspend fun getEvent(id: String, entityId: String?): Event? {
            // entityId is passed through unchanged, so the empty-string default from
            // loadModelObject or a null goes straight into the query.
            val eventReponseCall = getContentGraphClient().query(
                EventQuery(
                    entityId,
                    id
                )
            )
            val eventResponse = eventReponseCall.execute()

            // Same pattern as the other getters: only a boxed Event is returned, and anything else
            // gives null.
            eventResponse.data?.getEvent?.let {
                val event = ConversionUtil.box(it)
                if (event is Event) {
                    return event
                }
            }

            return null
        }
    }
