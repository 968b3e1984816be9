/*
 * Covers PreferenceUtil storage and LiquidUtil template rendering. The first test writes values,
 * reopens the store with init and reads them back. The second renders templates against user data
 * and a caller map, and checks how errors are reported.
 */
package com.vallavel.alliance.sys.util

import android.app.Application
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.sys.user.UserProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilTest {

    @Test
    fun preferencesRoundTripAndFilterByPrefix() {
        val app = Fixtures.start()
        PreferenceUtil.put("tm_token", "abc")
        PreferenceUtil.put("tm_on", true, true)
        PreferenceUtil.put("seen_at", 42L)
        // Writing null removes the key, so tm_token is absent from the prefix filter and reads
        // back as empty from getNNString.
        PreferenceUtil.put("tm_token", null as String?)

        PreferenceUtil.init(app) // a fresh handle on the same store
        assertEquals(mapOf("tm_on" to true), PreferenceUtil.filterPreferences("tm_"))
        assertEquals(42L, PreferenceUtil.getLong("seen_at"))
        assertEquals("", PreferenceUtil.getNNString("tm_token"))
        assertEquals("d", PreferenceUtil.getString("missing", "d"))
    }

    @Test
    fun liquidRendersWithUserDataAndReportsErrors() {
        Fixtures.start()
        UserProvider.updateLocalData("app", mapOf("first_name" to "ada"))
        val data = mutableMapOf<String, Any>("team" to "Bos")
        // user.app.first_name resolves from UserProvider local data, and team resolves from the
        // passed map.
        assertEquals("Hi Ada of BOS", LiquidUtil.render("Hi {{ user.app.first_name | capitalize }} of {{ team | upcase }}", dataMap = data))
        assertEquals("", LiquidUtil.render(null))
        // Broken syntax renders as empty unless showError is set, in which case the output starts
        // with ERROR: .
        assertEquals("", LiquidUtil.render("{% if %}"))
        assertTrue(LiquidUtil.render("{% if %}", showError = true).startsWith("ERROR: "))
        // renderIfNeeded leaves this text as it is, even though it contains braces.
        assertEquals("{{plain}}", LiquidUtil.renderIfNeeded("{{plain}}"))
    }
}
