/*
 * Plays a configured Lottie animation as a splash screen, then opens a continuation deeplink.
 * onCreate resolves a component from the group_uuid extra, applies its background color and reads
 * the deeplink before calling loadSplash. The animation JSON comes from LottieViewModel through
 * the observed splashJson LiveData. A null JSON, a Lottie load failure or the end of the animation
 * all lead to loadNextActivity, which launches the deeplink and finishes.
 */
package com.vallavel.alliance.components.repeatablesplash

import android.animation.Animator
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivityLottieSplashBinding
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.NetworkingUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.interfaces.LottieAnimatorListener

class LottieActivity : AppCompatActivity() {

    lateinit var binding: ActivityLottieSplashBinding
    private var viewmodel: LottieViewModel? = null
    private var component: Component? = null
    private var splashUrl: String = ""
    private var continuationUri: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_lottie_splash)
        // Must run before addListeners, because the observer is attached through a safe call on
        // viewmodel and would be skipped while viewmodel is null.
        viewmodel = ViewModelProvider(this)[LottieViewModel::class.java]

        addListeners()

        val extras = intent.extras
        extras?.apply {
            getString("group_uuid")?.let { uuid ->
                component = ComponentProvider.component("lottie_repeatable_screen", uuid)
                // A missing component or color gives 0, a fully transparent background.
                binding.lottieSplashBackground.setBackgroundColor(
                    component?.getColorConfiguration("animation_background_color") ?: 0
                )
                continuationUri = component?.getStringConfigurationOrNull("animation_continuation_deeplink")
                loadSplash()
                // Returning here skips the finish below, which is reached only when extras or
                // group_uuid are absent.
                return
            }
        }
        finish()
    }

    private fun loadSplash() {
        // A null or empty deeplink closes the activity at once; with no network the animation is
        // skipped and the deeplink is opened directly.
        if (continuationUri.isNullOrEmpty()) finish()
        else if (!NetworkingUtil.isNetworkAvailable(this)) animationFailedToLoad()
        else {
            // The URL is stored so the observer can pass it to setAnimationFromJson as the cache
            // key; without animation_json the deeplink opens directly.
            component?.getStringConfigurationOrNull("animation_json")?.let {
                splashUrl = it
                viewmodel?.loadSplashJson(it)
            } ?: run {
                loadNextActivity()
            }
        }
    }

    private fun addListeners() {
        binding.lottieAnimation.addAnimatorListener(object: LottieAnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animationCompleted()
            }

        })
        binding.lottieAnimation.setFailureListener { animationFailedToLoad() }
        // The view model posts null on a failed load, so a null value falls through to the
        // deeplink.
        viewmodel?.splashJson?.observe(this) {
            it?.let {
                binding.lottieAnimation.setAnimationFromJson(it, splashUrl)
            } ?: run {
                animationFailedToLoad()
            }
        }
    }

    private fun animationFailedToLoad() {
        loadNextActivity()
    }

    private fun animationCompleted() {
        loadNextActivity()
    }

    private fun loadNextActivity() {
        try {
            continuationUri?.let {
                PackageUtils.safeLaunchUrl(this, it)
                finish()
            }
        } catch (e: Exception) {
            // An exception from launching is logged with the component ids and the deeplink, and
            // the activity still finishes.
            LogStash.e(
                "There was an issue loading the next activity from the Lottie Splash",
                "LottieActivity.kt",
                "loadNextActivity",
                service = "system.app",
                componentLookupKey = component?.lookupKey,
                componentId = component?.id,
                throwable = e,
                extraData = mapOf("continuationUri" to continuationUri.orEmpty())
            )
            finish()
        }
    }
}
