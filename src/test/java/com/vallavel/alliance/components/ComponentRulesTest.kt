/*
 * Checks three rule sets against boxed admin models. The first is which fragment and arguments
 * FragmentProvider returns for a component key. The second is how ScheduleHelper groups games by
 * day and picks the pinned next game. The third is how AccountCenterState builds its header lines
 * from sign-in state and configuration. setUp gives every test the app context and preferences.
 */
package com.vallavel.alliance.components

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.vallavel.alliance.components.accountcenter.AccountCenterState
import com.vallavel.alliance.components.games.GameListingFragment
import com.vallavel.alliance.components.games.ScheduleType
import com.vallavel.alliance.components.games.util.ScheduleHelper
import com.vallavel.alliance.components.media.ArticleType
import com.vallavel.alliance.components.media.MediaListingFragment
import com.vallavel.alliance.compose.components.simplescreenbuilder.SimpleScreenBuilderComposeFragment
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.extras.Header
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComponentRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CoreModule.appContext = app
        PreferenceUtil.init(app)
    }

    private fun component(key: String, vararg configs: Pair<String, String>) =
        ComponentModel(lookup_key = key, configurations = configs.map { ConfigurationModel(it.first, it.second) })

    /**
     * clear zeroes minutes, seconds and milliseconds, so dates compare exactly; months are
     * zero-based Calendar constants, and the default hour is 19.
     */
    private fun date(year: Int, month: Int, day: Int, hour: Int = 19): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, 0) }.time

    private fun game(startsAt: Date, shownUntil: Date = startsAt) = Game().apply {
        // shownUntil defaults to the start time.
        this.startsAt = startsAt
        nextGameShownUntil = shownUntil
    }

    @Test
    fun componentsGetTheFragmentOfTheirType() {
        AppPersonaProvider.currentPersona = Persona.box(PersonaModel(lookup_key = "home"), listOf(
            component("video_listing"), component("league_schedule"), component("simple_screen")
        ), null)!!
        val context: Context = app

        val videos = FragmentProvider.getFragmentForComponentKey(context, "video_listing")
        assertTrue(videos is MediaListingFragment)
        // The arguments carry both the article filter and the component's own key under these
        // exact names.
        assertEquals(ArticleType.VIDEO, videos.requireArguments().getSerializable("article_filter_type"))
        assertEquals("video_listing", videos.requireArguments().getString("component_lookup_key"))

        val scores = FragmentProvider.getFragmentForComponentKey(context, "league_schedule", Bundle())
        assertTrue(scores is GameListingFragment)
        assertEquals(ScheduleType.LEAGUESCORES, scores.requireArguments().getSerializable("schedule_type"))

        assertTrue(FragmentProvider.getFragmentForComponentKey(context, "simple_screen") is SimpleScreenBuilderComposeFragment)
    }

    @Test
    fun scheduleGroupsGamesByDayAndPinsTheNextGame() {
        val first = game(date(2024, Calendar.JANUARY, 5, 13))
        val sameDay = game(date(2024, Calendar.JANUARY, 5, 19))
        val nextDay = game(date(2024, Calendar.JANUARY, 6))
        // 86_400_000 ms is one day, so this game's shownUntil lies ahead of now while every other
        // game's equals its own start.
        val nextYear = game(date(2025, Calendar.JANUARY, 6), shownUntil = Date(System.currentTimeMillis() + 86_400_000L))
        val games = listOf(first, sameDay, nextDay, nextYear)

        val items = ScheduleHelper.computeResultItemsByDay(games)
        // Games on the same calendar day share one header: the 13:00 and 19:00 games of 5 January
        // sit together, while 6 January 2024 and 6 January 2025 get separate headers, so the year
        // counts.
        assertEquals(listOf("H", first, sameDay, "H", nextDay, "H", nextYear), items.map { if (it is Header) "H" else it })

        val pinned = Component.box(component("team_schedule", "key_game_handling" to "pin_to_top", "next_up_text" to "Next up"))
        ScheduleHelper.setNextGame(pinned, games)
        val header = ScheduleHelper.getHeaderGame(pinned, games)
        // next_up_text is upper-cased for the title, and the game under it is the one whose
        // shownUntil is still ahead.
        assertEquals("NEXT UP", (header[0] as Header).title)
        assertEquals(nextYear, header[1])
        // Filtering by league and tabbing by week combine into the LEAGUE_WEEKS mode.
        assertEquals(ScheduleHelper.getScheduleMode(Component.box(component("s", "filter_games_by" to "league", "tab_by" to "week"))!!).name, "LEAGUE_WEEKS")
    }

    @Test
    fun accountCenterHeaderFollowsTheSignInAndPersonaMenu() {
        // Replaces the shared auth provider so the state sees sign-in enabled and a signed-in
        // user.
        SSOProvider.ssoAuthProvider = object : SSOAuthProvider {
            override var ssoEnabled = true
            override fun isLoggedIn() = true
            override fun launchLogin(context: Context?, args: Bundle?) {}
        }
        val accountCenter = Component.box(component("account_center",
            "top_line_logged_in_message_part_1" to "Hi Sam",
            "top_line_logged_in_delimiter" to "|",
            "top_line_logged_in_message_part_2" to "Gold"))
        val personaMenu = Component.box(component("persona_menu", "account_center_heading_first" to "Club"))
        val state = AccountCenterState()
        state.update(true, accountCenter, personaMenu)
        // A second identical update must leave the same lines as the first.
        state.update(true, accountCenter, personaMenu)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, state.showAuth.value)
        // The two parts are joined around the delimiter with one space on each side.
        assertEquals("Hi Sam | Gold", state.firstLine.value)
        assertEquals("My Account", state.secondLine.value)
        assertEquals("Club", state.titleFirst)
        // With only the first heading configured, the second comes back empty and not null.
        assertEquals("", state.titleSecond)

        // Signed out, with only a default message, the first line becomes that message.
        state.update(false, Component.box(component("account_center", "top_line_default_message" to "Welcome")), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Welcome", state.firstLine.value)
    }
}
