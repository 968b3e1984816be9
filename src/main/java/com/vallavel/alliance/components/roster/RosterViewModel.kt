/*
 * Loads the current team's players into players once per loadData call; recomputeResultList sorts
 * that stored list by currentSortField and sortAscending and posts the sort bar followed by the
 * players on results. Changing the sort fields and calling recomputeResultList re-sorts with no
 * new query. The sort bar is built once with this view model.
 */
package com.vallavel.alliance.components.roster

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.vallavel.alliance.content.PlayersQuery
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.content.Player
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The persona team's players, sorted by currentSortField ("first_name", "last_name",
 * "jersey_number" or "position") in the direction sortAscending gives. results starts with the
 * RosterSortBar row, followed by the sorted players.
 */
class RosterViewModel : ContentViewModel() {

    var sortAscending = true
    var defaultNameSort = "last_name"
    /**
     * Starts at defaultNameSort; any value other than "first_name", "jersey_number" or "position"
     * falls to the last-name sort.
     */
    var currentSortField = defaultNameSort

    val results = MutableLiveData<List<Any>>()
    /**
     * The unsorted result of the last load, kept so a new sort needs no query.
     */
    private var players: List<Player> = emptyList()
    /**
     * Created once, so every posted list starts with the same sort bar object.
     */
    private val sortBar = RosterSortBar(this)

    fun loadData(cachePolicy: FetchPolicy = FetchPolicy.CacheAndNetwork) {
        val persona = AppPersonaProvider.currentPersona
        viewModelScope.launch {
            try {
                val response = DataProvider.getContentGraphClient()
                    .query(PlayersQuery(leagueCode = persona.getLeagueCodeNN(), teamCode = persona.getTeamCodeNN()))
                    .fetchPolicy(cachePolicy)
                    .execute()
                // filterIsInstance drops any element that is not a Player, so the comparators only
                // ever see players.
                players = ConversionUtil.boxList(response.data?.listPlayers?.items).filterIsInstance<Player>()
            } catch (e: Exception) {
                Timber.e(e, "Roster could not be loaded")
                // A failure discards the previous players, so the screen shows an empty list
                // rather than stale data.
                players = emptyList()
            }
            // Runs on both paths, so results is posted after every load.
            recomputeResultList()
        }
    }

    fun recomputeResultList() {
        // Missing names sort as empty strings and so come first ascending; a jersey that is
        // missing or not a number maps to Int.MAX_VALUE and goes last, so "7", null, "12"
        // ascending gives 7, 12, null. Position uses the abbreviation, falling back to the full
        // position name.
        val comparator: Comparator<Player> = when (currentSortField) {
            "first_name" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.firstName ?: "" }
            "jersey_number" -> compareBy { it.jerseyNumber?.toIntOrNull() ?: Int.MAX_VALUE }
            "position" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.fieldPositionAbbreviation ?: it.fieldPosition ?: "" }
            else -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.lastName ?: "" }
        }
        // reversed flips the whole order, so descending puts missing jerseys first and missing
        // names last; sortedWith is stable, so ties keep the server's order.
        val sorted = players.sortedWith(if (sortAscending) comparator else comparator.reversed())
        // The sort bar is left out when there are no players, which lets the fragment show its
        // empty state.
        results.postValue(if (sorted.isEmpty()) emptyList() else listOf<Any>(sortBar) + sorted)
    }
}
