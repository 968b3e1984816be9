/*
 * Plants a Timber tree that records every line, opens the logging debug screen and clicks the
 * remote error row. It then checks that exactly one recorded line with that row's message was
 * logged at Log.ERROR. The tree is planted before the click, because Timber only passes lines to
 * trees already planted.
 */
package com.vallavel.alliance.sys.debug

import android.app.Application
import android.util.Log
import androidx.preference.Preference
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.sys.debug.logging.LoggingDebugActivity
import com.vallavel.alliance.sys.debug.logging.LoggingDebugFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggingDebugTest {
    /** The remote logger takes lines at its level (error) and above; the row logs at the level its label names. */
    @Test
    fun theRemoteLogErrorRowLogsAtError() {
        TestConfig.start()
        val logged = mutableListOf<Pair<Int, String>>()
        // Records the priority and message of every line; tag and throwable are ignored.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += priority to message }
        })
        val screen = TestConfig.activity(LoggingDebugActivity::class.java)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<LoggingDebugFragment>().single()
        fragment.findPreference<Preference>(LoggingDebugFragment.LOGZ_TEST_ERROR)!!.performClick()
        // Filtering by message leaves other logged lines out; the result must be exactly one ERROR
        // entry, so a duplicate or a different level fails.
        assertEquals(listOf(Log.ERROR), logged.filter { "Test Remote Log (error)" in it.second }.map { it.first })
    }
}
