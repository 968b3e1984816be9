/*
 * Checks the team content view models end to end against the HttpServer that startContent returns.
 * Each test starts its own server and keeps it in server, so stop() can shut it down afterwards. A
 * test builds a view model, calls loadData, then compares the ids, names or scores in results with
 * the data the server returns. The roster test also re-sorts through its sort bar row and idles
 * the main looper so the new order is visible before it asserts.
 */
package com.vallavel.alliance.content

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.components.games.helpers.ScheduleMode
import com.vallavel.alliance.components.games.leaguescores.LeagueScoresViewModel
import com.vallavel.alliance.components.games.schedule.ScheduleViewModel
import com.vallavel.alliance.components.roster.PersonsViewModel
import com.vallavel.alliance.components.roster.RosterSortBar
import com.vallavel.alliance.components.roster.RosterViewModel
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.Person
import com.vallavel.alliance.data.models.content.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamContentTest {

    private var server: HttpServer? = null

    @After
    fun stop() {
        // A zero delay stops the server at once instead of waiting for open exchanges to finish.
        server?.stop(0)
    }

    @Test
    fun rosterListsTheTeamsPlayersUnderItsSortBar() {
        server = startContent()
        val model = RosterViewModel().apply { loadData() }
        val rows = model.results.await()
        // Row 0 is the RosterSortBar, so drop(1) leaves only players; before any re-sort they come
        // back alphabetical by last name.
        assertEquals(listOf("Baker", "Carter", "Reed"), rows.drop(1).map { (it as Player).lastName })

        (rows[0] as RosterSortBar).sortAndRecomputeResultList("jersey_number")
        // Idling the main looper lets any main-thread work queued by the re-sort run before
        // results.value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("12", "54", "88"), model.results.value!!.drop(1).map { (it as Player).jerseyNumber })
    }

    @Test
    fun coachesComeInTheirOrder() {
        server = startContent()
        val coaches = PersonsViewModel().apply { loadData() }.results.await()
        assertEquals(listOf("Head Coach", "Offensive Coordinator"), coaches.map { (it as Person).title })
    }

    @Test
    fun scheduleShowsTheTeamsGamesOfTheActiveSeasonWithScores() {
        server = startContent()
        val games = ScheduleViewModel().apply { loadData() }.results.await().map { it as Game }
        // gm3 is missing here, although the league test lists it, so the schedule keeps only this
        // team's games of the active season.
        assertEquals(listOf("gm1", "gm2", "gm4"), games.map { it.id })
        assertEquals("24" to "17", games[0].teamOneScore to games[0].teamTwoScore)
        assertEquals("Harbor Bank", games[0].sponsorContentDescription)
    }

    @Test
    fun leagueScoresShowTheLeaguesGamesFromTheCurrentWeek() {
        server = startContent()
        val model = LeagueScoresViewModel().apply { scheduleMode = ScheduleMode.LEAGUE_WEEKS; loadData() }
        // League mode returns all four games, and gm3 sits between gm1 and gm2, so the order is
        // not id order.
        assertEquals(listOf("gm1", "gm3", "gm2", "gm4"), model.results.await().map { (it as Game).id })
        assertEquals("2", model.liveGroup.value)
    }

    @Test
    fun teamWithoutPlayersGetsAnEmptyRosterWithoutSortBar() {
        server = startContent(teamCode = "mia")
        // For team mia the list is fully empty, so the sort bar row is left out when there are no
        // players.
        assertEquals(emptyList<Any>(), RosterViewModel().apply { loadData() }.results.await())
    }
}
