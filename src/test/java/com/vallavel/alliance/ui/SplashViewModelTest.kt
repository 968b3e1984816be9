/*
 * Checks which screen SplashViewModel.startInitialActivity opens from a plain activity in three
 * cases. These are a forced deep link in the arguments, a pending onboarding flow in app_config,
 * and a seen intro with the persona's initial deep link. Each case reinitialises OnboardingUtil
 * after loading the config, expects the splash activity to finish and reads the next started
 * Intent.
 */
package com.vallavel.alliance.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.activities.splash.SplashViewModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {

    private lateinit var splash: Activity

    @Before
    fun setUp() {
        TestConfig.start()
        // Created but not started or resumed; the view model only needs it to launch from and to
        // finish.
        splash = Robolectric.buildActivity(Activity::class.java).create().get()
    }

    private fun route(args: android.os.Bundle? = null): Intent {
        // Called after the test has loaded its config, so the onboarding state reflects that
        // config.
        OnboardingUtil.init()
        SplashViewModel().startInitialActivity(splash, args)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun aForcedDeepLinkIsOpenedFirst() {
        TestConfig.load(listOf(TestConfig.component("app_config", null, null, "onboarding_flow" to "sso_pitch")))
        // The forced link wins even though an onboarding flow is configured.
        val opened = route(bundleOf("force_initial_deeplink" to "alliance-new-sandbox://news?id=7"))
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("alliance-new-sandbox://news?id=7", opened.dataString)
    }

    @Test
    fun pendingOnboardingOpensItsFlow() {
        TestConfig.load(listOf(TestConfig.component("app_config", null, null, "onboarding_flow" to "sso_pitch|notification_setup")))
        val opened = route()
        assertEquals(OnboardingActivity::class.java.name, opened.component?.className)
        // The whole flow string, with its steps separated by |, is passed on unchanged.
        assertEquals("sso_pitch|notification_setup", opened.getStringExtra("onboarding_flow"))
    }

    @Test
    fun aSeenIntroGoesToThePersonasFirstLink() {
        // With the intro seen and no onboarding flow set, routing goes to the initial deep link
        // given to load.
        PreferenceUtil.put("has_user_seen_appintro", true, commit = true)
        TestConfig.load(listOf(TestConfig.component("app_config")), initialDeepLink = "alliance-new-sandbox://home")
        assertEquals("alliance-new-sandbox://home", route().dataString)
    }
}
