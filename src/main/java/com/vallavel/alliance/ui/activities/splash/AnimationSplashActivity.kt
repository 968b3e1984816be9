/*
 * Shows a Lottie splash animation downloaded from a configured URL, then hands off to the
 * persona's initial deeplink. onCreate wires the animation listeners and an observer on the view
 * model's splashJson, and the first onResume starts the fetch. The fetched JSON comes back through
 * that observer, which tracks a view event and loads the JSON into the animation view. No network,
 * missing config, a loader or Lottie failure, null JSON, a zero-duration start, and the end or
 * cancel of the animation all lead to loadNextActivity, which launches the next screen and
 * finishes.
 */
package com.vallavel.alliance.ui.activities.splash

import android.animation.Animator
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivityLottieSplashBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.tracking.SplashScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.NetworkingUtil
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.ui.interfaces.LottieAnimatorListener

class AnimationSplashActivity : AppCompatActivity() {

    lateinit var binding: ActivityLottieSplashBinding
    /**
     * Set by onPause; once true, onResume skips the fetch and moves straight on to the next
     * screen.
     */
    private var hasPaused = false
    /**
     * Guards animationCompleted so that end and cancel, which can both fire, launch the next
     * screen only once.
     */
    private var animationDone = false
    private var viewmodel: AnimationSplashViewModel? = null
    /**
     * Stays empty when onCreate returns early; otherwise it is the fetch URL, the Lottie cache key
     * and the source of the tracked screen name.
     */
    private var splashUrl: String = ""
    private var analyticsLabel: String? = null
    private var analyticsDetail: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_lottie_splash)
        viewmodel = ViewModelProvider(this)[AnimationSplashViewModel::class.java]
        binding.lottieSplashBackground.setBackgroundColor(ColorProvider.getColor("app_config.animation_splash_background_color"))

        // Without a network the animation can't be fetched, so onCreate leaves before any listener
        // or observer is attached.
        if (!NetworkingUtil.isNetworkAvailable(this)){
            return animationFailedToLoad()
        }
        val splashComponent = ComponentProvider.component("app_config")
        analyticsLabel = splashComponent?.getStringConfigurationOrNull("animation_splash_analytics_label")
        analyticsDetail = splashComponent?.analyticsDetail
        // The Elvis with return exits onCreate when the key is absent, leaving splashUrl empty.
        splashUrl =
            splashComponent?.getStringConfigurationOrNull("animation_splash_json")
                ?: return animationFailedToLoad()
        binding.lottieAnimation.addAnimatorListener(object : LottieAnimatorListener {
            override fun onAnimationCancel(animation: Animator) = animationCompleted()
            override fun onAnimationEnd(animation: Animator) = animationCompleted()
            override fun onAnimationStart(animation: Animator) {
                // A zero duration means nothing will play, so the start is routed through the
                // cancel path, which moves on.
                if (animation.duration == 0L) {
                    LogStash.e(
                        "Lottie Animation Failed With Duration 0",
                        contextTag = "system.app",
                        service = "system.app",
                    )
                    onAnimationCancel(animation)
                }
            }
        })
        binding.lottieAnimation.setFailureListener { err ->
            LogStash.e(
                "Lottie Animation Failed",
                contextTag = "system.app",
                service = "system.app",
                throwable = err
            )
            animationFailedToLoad()
        }
        // Runs each time loadSplashJson posts, and the view event is tracked whether or not JSON
        // arrived.
        viewmodel?.splashJson?.observe(this) { json ->
            val screenName = Uri.parse(splashUrl).lastPathSegment?.substringBeforeLast(".")
                ?.ifEmpty { "Splash Screen" }

            TrackingManager.track(
                SplashScreenViewed(
                    screenName = screenName ?: "Splash Screen",
                    analyticsLabel1 = analyticsLabel,
                    analyticsDetail = analyticsDetail
                )
            )

            if (json == null) {
                LogStash.e(
                    "Lottie Animation Failed With Null JSON",
                    contextTag = "system.app",
                    service = "system.app"
                )
                animationFailedToLoad()
            } else {
                // The URL serves as Lottie's cache key for this JSON; playback then ends in the
                // end or cancel listener.
                binding.lottieAnimation.setAnimationFromJson(json, splashUrl)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The first resume starts the fetch; a resume after any pause, such as coming back from
        // the background, skips the animation.
        if (!hasPaused) viewmodel?.loadSplashJson(splashUrl)
        else loadNextActivity()
    }

    override fun onPause() {
        super.onPause()
        hasPaused = true
    }

    /**
     * Every failure path ends here, so a broken splash leads on to the next screen instead of
     * stopping startup.
     */
    private fun animationFailedToLoad(throwable: Throwable? = null) {
        loadNextActivity()
    }

    private fun animationCompleted() {
        if (animationDone) return
        animationDone = true
        loadNextActivity()
    }

    private fun loadNextActivity() {
        val onboardFlow = AppPersonaProvider.appStoreRelease.appConfig
            ?.getStringConfiguration("onboarding_flow")
        // Launches the next screen; the fade set on the following line applies to that transition.
        OnboardingUtil.get().loadInitialPersonaDeeplink(this@AnimationSplashActivity)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // The splash is done once the next screen is launched, so Back and a later resume don't
        // come back to it.
        finish()
    }
}
