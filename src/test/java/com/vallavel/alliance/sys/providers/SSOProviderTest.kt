/*
 * Checks SSOProvider.loadAccessTags against an in-memory auth provider and network provider. The
 * auth stub reports login from the loggedIn field, and the network stub counts getUser calls. Each
 * test can therefore see whether the user was fetched and what was stored in
 * UserProvider.localUserData. The callback result passes through a blocking queue, so the test can
 * wait for a callback that may arrive on another thread.
 */
package com.vallavel.alliance.sys.providers

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.data.models.extras.AcknowledgementResponse
import com.vallavel.alliance.data.models.extras.ReceiptRequest
import com.vallavel.alliance.data.models.extras.ReceiptResponse
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.providers.interfaces.SSONetworkProvider
import com.vallavel.alliance.sys.user.UserInfo
import com.vallavel.alliance.sys.user.UserProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SSOProviderTest {
    private var loggedIn = true
    private var fetches = 0

    /**
     * Only getUser is exercised; it counts calls and returns a fixed given name, family name and
     * email. The receipt and acknowledgement calls throw if they are reached.
     */
    private val network = object : SSONetworkProvider {
        override suspend fun getOffers() = SSONetworkProvider.Offers(null)
        override suspend fun getUserEntitlements() = emptyList<String>()
        override suspend fun getUser(): UserInfo {
            fetches++
            return UserInfo(mapOf("given_name" to "Ada", "family_name" to "Byron", "email" to "ada@example.org"))
        }
        override suspend fun postReceipt(purchase: ReceiptRequest, requestAddition: MutableMap<String, String>): ReceiptResponse = error("unused")
        override suspend fun acknowledgePurchase(acknowledgementRequest: ReceiptRequest, requestAddition: MutableMap<String, String>): AcknowledgementResponse = error("unused")
    }

    @Before
    fun setUp() {
        Fixtures.start()
        // Replaced before each test so the enabled flag and isLoggedIn are under the test's
        // control.
        SSOProvider.ssoAuthProvider = object : SSOAuthProvider {
            override var ssoEnabled = true
            override fun isLoggedIn() = loggedIn
            override fun launchLogin(context: Context?, args: Bundle?) {}
        }
        SSOProvider.setNetworkProvider(network)
    }

    /**
     * Returns null if no callback arrives within five seconds, which fails the equality checks.
     */
    private fun loadAccessTags(): Boolean? {
        val result = LinkedBlockingQueue<Boolean>()
        SSOProvider.loadAccessTags { result.put(it) }
        return result.poll(5, TimeUnit.SECONDS)
    }

    @Test
    fun accessTagReloadStoresTheFetchedUser() {
        assertEquals(true, loadAccessTags())
        assertEquals(1, fetches)
        // The fetched user is stored under the cleeng key, with given_name mapped to first_name.
        val cleeng = UserProvider.localUserData.getAsMap("cleeng")
        assertEquals("Ada", cleeng["first_name"])
    }

    @Test
    fun signedOutUserIsNotFetched() {
        loggedIn = false
        // When signed out, the reload reports false without calling getUser.
        assertEquals(false, loadAccessTags())
        assertEquals(0, fetches)
    }
}
