/*
 * Loads league-wide games for the current persona through a GraphQL query and hands each result
 * set to the GameViewModel base through a callback. The view model starts in league-months mode.
 * loadGames builds the query from the persona's league code and lookup key, then collects every
 * response the Apollo flow emits and boxes each response's game items into a list. In league-weeks
 * mode it also seeds liveGroup once, using the active season's current week or, failing that, the
 * first game's week.
 */
package com.vallavel.alliance.components.games.leaguescores

import com.vallavel.alliance.components.games.GameViewModel
import com.vallavel.alliance.components.games.helpers.ScheduleMode
import com.vallavel.alliance.content.LeagueGamesQuery
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.util.ConversionUtil
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.cache.normalized.refetchPolicy
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class LeagueScoresViewModel : GameViewModel() {

    init {
        mSubscriptionName = ""
        scheduleMode = ScheduleMode.LEAGUE_MONTHS
    }

    /**
     * The callback runs once per emitted response, so a fetch policy that yields both a cached and
     * a network result triggers it more than once before this suspend call returns.
     */
    override suspend fun loadGames(cachePolicy: FetchPolicy, callback: (List<Any>) -> Unit) {
        val leagueGamesQuery = LeagueGamesQuery(
            leagueCode = AppPersonaProvider.currentPersona.getLeagueCodeNN(),
            activeGuide = true,
            personaKey = Optional.Present(AppPersonaProvider.currentPersona.getLookupKey())
        )

        val response = DataProvider.getContentGraphClient().query(leagueGamesQuery)
            .fetchPolicy(cachePolicy)
            .refetchPolicy(cachePolicy)
            .toFlow()
        response.collect(object : FlowCollector<ApolloResponse<LeagueGamesQuery.Data>> {
            override suspend fun emit(value: ApolloResponse<LeagueGamesQuery.Data>) {
                val newList: MutableList<Any> = mutableListOf()

                value.apply {
                    // Errors are only logged at verbose level. The list is still built from
                    // whatever data came back, so partial results still reach the callback.
                    if (hasErrors()) {
                        Timber.v("League Scores response has errors. First error: ${errors?.firstOrNull()?.message}")
                    }
                }
                newList.addAll(ConversionUtil.boxList(value.data?.listGames?.items))

                // liveGroup is seeded only while it is empty, so later emissions do not overwrite
                // a week that is already set.
                if (scheduleMode == ScheduleMode.LEAGUE_WEEKS && liveGroup.value.isNullOrEmpty()) {
                    value.data?.activeSeasons?.items?.firstOrNull()?.seasonFragment?.currentWeek?.let { currentWeek ->
                        liveGroup.value = currentWeek
                    } ?: run {
                        liveGroup.value = newList.filterIsInstance<Game>().firstOrNull()?.week
                    }
                }
                callback.invoke(newList)
            }
        })
    }

    /**
     * Marks tracking complete on the first non-null list without sending any event, so every later
     * call does nothing.
     */
    override fun trackGameListViewed(component: Component?, list: List<Any>?) {
        if (gameListViewTrackingActivated && !gameListViewTrackingComplete) {
            list?.let {
                gameListViewTrackingComplete = true
            }
        }
    }
}
