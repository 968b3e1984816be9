/*
 * Reaches home, sends a Rover experience link and checks that it opens once with its decoded URL.
 * It then stores a ticketing token so the app counts as signed in, opens the logout link through
 * the deep-link screen and waits for the tokens to clear while home stays open.
 */
package com.vallavel.alliance.start

import android.content.Intent
import android.net.Uri
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.vallavel.alliance.sys.providers.DeepLinkActivity
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import io.rover.sdk.experiences.ExperienceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Links from the start: a Rover experience link, and `logout` after a ticketing sign-in. */
class LinksStartTest : StartHarness() {
    @Test
    fun aRoverExperienceLinkOpensTheExperienceOnceAndLogoutSignsOutWithTheAppUp() {
        val home = startToHome()
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("rover://presentExperience?url=https%3A%2F%2F127.0.0.1%2Fexperiences%2F1")))
        assertEquals("https://127.0.0.1/experiences/1", follow(ExperienceActivity::class.java).experienceUrl.toString())
        // No second activity is queued, so the experience opened only once.
        assertNull(shadowOf(app).nextStartedActivity)

        TMAuthentication.tokens[AuthSource.ARCHTICS] = TMAuthentication.AuthToken("access-1")
        assertTrue(SSOProvider.isLoggedIn())
        PackageUtils.safeLaunchUrl(home, "alliance-new-sandbox://logout")
        follow(DeepLinkActivity::class.java)
        // takeIf turns false into null, so runUntil keeps polling until the token map is empty.
        runUntil { TMAuthentication.tokens.isEmpty().takeIf { it } }
        assertFalse(SSOProvider.isLoggedIn())
        assertFalse(home.isFinishing)
    }
}
