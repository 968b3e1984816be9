/*
 * Checks that UserProvider persists provider data and local data so that User.load reads the same
 * values back, and how the merged views combine them. Remote data in firebaseUserData takes
 * precedence over local data in interpolation, and clearLocalData removes a provider's entry from
 * storage.
 */
package com.vallavel.alliance.sys.user

import android.app.Application
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.sys.user.models.ProviderData
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserStoreTest {

    @Before
    fun setUp() = TestConfig.start()

    @Test
    fun providerAndLocalDataSurviveASaveAndReload() {
        UserProvider.user.userData["cleeng"] = ProviderData(isLoggedIn = true, data = mapOf("plan" to "gold"))
        // The reload below also finds the cleeng entry set on the line before, so this call saves
        // the whole user and not only the acme data.
        UserProvider.updateLocalData("acme", mapOf("access_token" to "t1", "email" to "fan@127.0.0.1"))

        val reloaded = User.load(RuntimeEnvironment.getApplication())
        assertEquals(UserProvider.user.deviceId, reloaded.deviceId)
        assertTrue(reloaded.userData["cleeng"]!!.isLoggedIn)
        assertEquals("gold", reloaded.userData["cleeng"]!!.data["plan"])
        assertEquals("t1", (reloaded.localUserData["acme"] as Map<*, *>)["access_token"])

        // the merged views that routing and web views read
        assertEquals("t1", UserProvider.getAccessTokenForAuthProvider("acme"))
        // Flattened keys take the form user.provider.field, all in lower case.
        assertEquals("fan@127.0.0.1", UserProvider.flattenedUserData["user.acme.email"])
        // Interpolation also accepts the prefix written as User with a capital U.
        assertEquals("t1", UserProvider.interpolate("User.acme.access_token"))
    }

    @Test
    fun remoteDataComesFirstAndClearingAProviderRemovesIt() {
        UserProvider.updateLocalData("acme", mapOf("access_token" to "t1"))
        UserProvider.firebaseUserData = mutableMapOf("app" to mapOf("remoteconfig_audience_tags" to listOf("vip")), "acme" to mapOf("access_token" to "remote"))
        // When remote and local data share a key, the remote access_token wins, and no user prefix
        // is needed.
        assertEquals("remote", UserProvider.interpolate("acme.access_token"))
        // Audience tags come from the remoteconfig_audience_tags list under the app entry.
        assertTrue(UserProvider.tags.contains("vip"))

        UserProvider.clearLocalData("acme")
        assertNull(User.load(RuntimeEnvironment.getApplication()).localUserData["acme"])
    }
}
