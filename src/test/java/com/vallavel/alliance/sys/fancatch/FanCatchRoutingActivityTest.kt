package com.vallavel.alliance.sys.fancatch

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FanCatchRoutingActivityTest {

    /** The loaded path fetches the link's data from the FanCatch server over https; it is not run here. */
    @Test
    fun aLinkBeforeTheAppHasLoadedOpensTheSplashWithIt() {
        TestConfig.start()
        AppPersonaProvider.appStoreRelease = AppStoreRelease.getEmpty()
        val link = "https://127.0.0.1/l/abc?utm_source=stadium"

        val activity = TestConfig.activity(FanCatchRoutingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashComposeActivity::class.java.name, next.component?.className)
        assertEquals(link, next.getStringExtra("force_initial_deeplink"))
        assertTrue(activity.isFinishing)
    }
}
