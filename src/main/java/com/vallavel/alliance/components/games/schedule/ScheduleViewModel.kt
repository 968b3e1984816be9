/*
 * Loads the current persona's team schedule through a GraphQL team-games query and reports
 * game-list views for ticket-enabled components. loadGames collects each response from the Apollo
 * flow, boxes the game items and sets up every Game's transient fields against the persona and the
 * current time, then passes the list to the base callback. trackGameListViewed sends at most one
 * purchase-list tracking event per view model. The event is built from the games that carry an
 * event ID, and only when the component's Android action icon is configured as tickets.
 */
package com.vallavel.alliance.components.games.schedule

import com.vallavel.alliance.components.games.GameViewModel
import com.vallavel.alliance.components.games.helpers.ScheduleMode
import com.vallavel.alliance.content.TeamGamesQuery
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.tracking.GAPurchaseItemList
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import java.util.Date

class ScheduleViewModel: GameViewModel() {

    init {
        mSubscriptionName = ""
        scheduleMode = ScheduleMode.TEAM_MONTHS
    }

    override suspend fun loadGames(cachePolicy: FetchPolicy, callback: (List<Any>) -> Unit) {
        val teamGamesQuery = TeamGamesQuery(
            leagueCode = AppPersonaProvider.currentPersona.getLeagueCodeNN(),
            teamCode = AppPersonaProvider.currentPersona.getTeamCodeNN(),
            activeGuide = true,
            personaKey = AppPersonaProvider.currentPersona.getLookupKey(),
        )
        val response = DataProvider.getContentGraphClient().query(teamGamesQuery)
            .fetchPolicy(cachePolicy)
            .toFlow()
        response.collect { value ->
            val newList: MutableList<Any> = mutableListOf()
            newList.addAll(ConversionUtil.boxList(value.data?.listGames?.items))
            // Transient fields are recomputed on every emission with a fresh Date, so a cached
            // response and a later network response each reflect the moment they arrived.
            newList.filterIsInstance<Game>().forEach { it.setupTransientFields(0, AppPersonaProvider.currentPersona, Date()) }
            callback.invoke(newList)
        }
    }

    override fun trackGameListViewed(component: Component?, list: List<Any>?) {
        if (gameListViewTrackingActivated && !gameListViewTrackingComplete) {
            val actionIcon = component?.getStringConfigurationOrNull("action_icon_android")
            val isTickets = actionIcon == "tickets"
            // For any other icon the completion flag stays false, so a later call with a
            // differently configured component can still report.
            if (isTickets) {
                list?.let { listToSearch ->
                    listToSearch.filterIsInstance<Game>().filter { game -> !game.eventId.isNullOrEmpty() }.map { item ->
                        GAItem(item.eventId, null, null)
                    }.also { newItemList ->
                        TrackingManager.trackPurchase(
                            GAPurchaseItemList(
                                "ticketmaster",
                                null,
                                newItemList
                            )
                        )
                    }
                    // The flag is set even when no game has an event ID. In that case an event
                    // with an empty item list has already been sent.
                    gameListViewTrackingComplete = true
                }
            }
        }
    }
}
