/*
 * Opens RecoveryActivity over a loaded config with one extra SDK provider and checks its dialog,
 * its list of SDK screens and its reload button. The list must be measured and laid out by hand
 * before any view holders exist to read. Clicking a row launches that provider. Reload clears the
 * release and persona data in AppPersonaProvider, starts the splash screen and finishes.
 */
package com.vallavel.alliance.sys.recovery

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecoveryActivityTest {

    /**
     * Stub provider that only counts launch calls.
     */
    private class Inbox : LaunchableSdkProvider {
        var launched = 0
        override fun launch(context: Context?, args: Bundle?) { launched++ }
        override fun methodCall(method: String, params: Map<String, Any?>?): Any? = null
        override fun getSdkInformation() = null
    }

    @Test
    fun listsTheReachableSdkScreensAndReloadStartsOver() {
        TestConfig.start()
        TestConfig.load(listOf(TestConfig.component("app_config")))
        val inbox = Inbox()
        // Registered under rover, so it appears as the second row, titled Inbox.
        ProviderManager.addSdkProvider("rover", inbox)

        val activity = TestConfig.activity(RecoveryActivity::class.java)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        val recycler = activity.findViewById<RecyclerView>(R.id.recovery_recycler)
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        // Ticketmaster Ignite, started by the recovery screen itself, then the inbox
        val titles = (0 until recycler.adapter!!.itemCount).map {
            recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.recovery_sdk_text).text.toString()
        }
        assertEquals(listOf("My Tickets", "Inbox"), titles)
        val row = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 1 is the Inbox entry, so its click must reach this stub's launch.
        row.performClick()
        assertEquals(1, inbox.launched)

        activity.findViewById<View>(R.id.recovery_reload_button).performClick()
        assertTrue(AppPersonaProvider.appStoreRelease.isEmpty())
        assertTrue(AppPersonaProvider.currentPersona.isEmpty())
        assertEquals(SplashComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
