/*
 * Drives two launches through an admin configuration edited to add an animated splash setting and
 * a Lottie screen, both pointing at the same animation. The first launch goes to home and loads
 * the edited configuration. The network is then given internet capability, and the second launch
 * is expected to show the splash. follow is called in the order the screens open: splash then
 * home, and the Lottie screen then the drawer screen its continuation link leads to. Progress is
 * read only after the next screen has opened, so a value of 1 shows each animation reached its end
 * first.
 */
package com.vallavel.alliance.start

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.repeatablesplash.LottieActivity
import com.vallavel.alliance.ui.activities.splash.AnimationSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * With an animated splash and a Lottie screen configured (one second of animation each), the
 * second launch plays the splash to its end and then shows the home screen, and the Lottie screen
 * plays to its end and then opens its continuation.
 */
class AnimationTest : StartHarness() {
    @Test
    fun theSplashAndTheLottieScreenPlayThenMoveOn() {
        // The one animation link both edits below interpolate, for the splash setting and the
        // Lottie screen alike.
        val json = "http://127.0.0.1:8080/api/releases/1/splash_en.json"
        val config = edited("stubs/admin-config",
            "releases/1/en/splash.json" to { """{"v": "5.7.4", "fr": 30, "ip": 0, "op": 30, "w": 100, "h": 100, "layers": []}""" },
            "releases/1/en/app_components.json" to {
                // replace adds the splash setting right after the drawer entry, and replaceFirst
                // puts the Lottie component at the head of the components array, in group g1,
                // which the deep link below selects.
                it.replace("\"drawer\"}", "\"drawer\"}, {\"system_name\": \"animation_splash_json\", \"value\": \"$json\"}")
                    .replaceFirst("[", """[{"id": 5, "lookup_key": "lottie_repeatable_screen", "group_uuid": "g1", "navigations": [], "configurations": [
                        {"system_name": "animation_json", "value": "$json"},
                        {"system_name": "animation_continuation_deeplink", "value": "alliance-new-sandbox://simple_screen"}]},""")
            })
        startToHome(config)
        // The device is online (Robolectric's network has no internet capability of its own).
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // This second launch runs online and against the configuration the first launch loaded.
        launch()
        val splash = follow(AnimationSplashActivity::class.java)
        val home = follow(ComponentDrawerActivity::class.java)
        assertEquals(1f, splash.binding.lottieAnimation.progress)

        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alliance-new-sandbox://lottie_repeatable_screen?group_uuid=g1")))
        val screen = follow(LottieActivity::class.java)
        // The continuation link names simple_screen, which is expected to open in a
        // ComponentDrawerActivity.
        follow(ComponentDrawerActivity::class.java)
        assertEquals(1f, screen.binding.lottieAnimation.progress)
    }
}
