/*
 * Drives the app from home through a link that needs sign-in, then signs in to the ticketing SDK
 * by writing tokens, member info and one order straight into its static state. The test then
 * checks three things: the sign-in provider reports a login, the tickets screen's events fragment
 * shows the order's cards, and the Rover user info carries the member id. Clicking the toolbar's
 * logout view must finish the tickets screen and undo both the login and the Rover entry. The
 * order is added before the tickets link is opened, so the screen finds it when it loads.
 */
package com.vallavel.alliance.start

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.ticketssdk.EventsFragment
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.vallavel.alliance.components.sso.SSOActivity
import com.vallavel.alliance.data.jsback.Placeholder
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterActivity
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.UserInfoInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ticketing SDK from the start: a link that needs sign-in, a ticketing sign-in, My Tickets' cards and Log out. */
class TicketmasterStartTest : StartHarness() {
    @Test
    fun aSignInIsSeenByTheProviderMyTicketsShowsTheOrdersCardsAndLogOutClearsIt() {
        val home = startToHome()
        PackageUtils.safeLaunchUrl(home, "alliance-new-sandbox://video_listing?sso=true")
        follow(SSOActivity::class.java)

        // The test signs in to the ticketing SDK, with one order for event EV1.
        TMAuthentication.tokens[AuthSource.ARCHTICS] = TMAuthentication.AuthToken("access-1", "id-1")
        // The asserted ticketmasterID "2345" is the middle part of this dotted member id.
        TMAuthentication.memberInfo = TMMemberInfo(TMMemberInfo.ArchticsMember("1.2345.6", "Sam", "Fan", "sam@example.com"))
        val order = TicketsModuleDelegate.Order("O1", "EV1")
        TicketsSDKSingleton.orders.add(order)
        assertTrue(SSOProvider.isLoggedIn())

        PackageUtils.safeLaunchUrl(home, "alliance-new-sandbox://ticketmaster_ignite_manage_tickets")
        val tickets = follow(TicketmasterActivity::class.java)
        // runUntil keeps polling while this is null: while the container holds no EventsFragment,
        // or while its modules map has no entry for this order yet.
        val shown = runUntil { (tickets.supportFragmentManager.findFragmentById(R.id.container) as? EventsFragment)?.modules?.get(order) }
        // Each shown module is cast to Placeholder and its wrapped group's card titles are
        // flattened in order, so both the count and order of titles must match.
        assertEquals(listOf("Parking for the home opener", "Gates open at 6 pm"), shown.flatMap { (it as Placeholder).wrappedGroup!!.cards.map { card -> card.title } })
        val roverUser = Rover.shared.resolveSingletonOrFail(UserInfoInterface::class.java)
        assertEquals(mapOf("ticketmasterID" to "2345"), runUntil { roverUser.currentUserInfo["ticketmaster"] })

        // The logout item uses an action view, so the view itself is clicked rather than the menu
        // item being selected.
        tickets.mToolbar.menu.findItem(R.id.menu_logout).actionView!!.performClick()
        // takeIf turns false into null, so runUntil waits until the activity is finishing.
        runUntil { tickets.isFinishing.takeIf { it } }
        assertFalse(SSOProvider.isLoggedIn())
        assertFalse(roverUser.currentUserInfo.containsKey("ticketmaster"))
    }
}
