/*
 * Runs AccountCenterViewModel against the server from startContent and expects exactly the cards
 * mc1, mc2 and mc4, in that order. @After stops the server even when the assertion fails.
 */
package com.vallavel.alliance.content

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.components.accountcenter.AccountCenterViewModel
import com.vallavel.alliance.data.models.content.MarketingCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingCardsTest {

    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    @Test
    fun accountCenterShowsThePersonaMenuCardsTheUsersAudienceMay() {
        server = startContent()
        val owner = object : LifecycleOwner {
            // Being RESUMED makes observers registered with this owner active at once, without any
            // real screen.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val model = AccountCenterViewModel().apply { registerViewModelForObservation(owner) }
        assertEquals(listOf("mc1", "mc2", "mc4"), model.menuItems.await().map { (it as MarketingCard).id })
    }
}
