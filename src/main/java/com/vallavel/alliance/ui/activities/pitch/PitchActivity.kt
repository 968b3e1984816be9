/*
 * Builds the pitch screen's layout on top of the base activity. It inflates the data-bound layout,
 * styles it from the component's configuration, wires the link and close clicks to the base class
 * handlers, and places the buttons the base class builds into a shared container. The base
 * onCreate calls setupBindings after loadComponent, so mComponent is already set (possibly to
 * null), and binding exists before generateButtons calls addButtonToContainer.
 */
package com.vallavel.alliance.ui.activities.pitch

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivityPitchScreenBinding
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.squareup.picasso.Picasso

/**
 * Class that represents a pitch activity.
 */
abstract class PitchActivity: PitchActivityBase() {
    /**
     * Assigned only in setupBindings; addButtonToContainer depends on it already being set, which
     * the base onCreate order provides.
     */
    lateinit var binding: ActivityPitchScreenBinding


    override fun setupBindings() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pitch_screen)
        binding.component = mComponent

        binding.onboardingBackgroundLayout.background =
            ColorDrawable(ColorProvider.getSafeComponentColor(this, mComponent, "background_color", R.color.onboarding_bg_color))

        // The image comes from a drawable keyed by lookupKey plus "_background"; when the lookup
        // yields null, the image view keeps whatever the layout gave it.
        ResourceProvider.getDrawable(mComponent?.lookupKey + "_" + "background")?.let {
            binding.onboardingBackgroundImage.setImageDrawable(it)
        }

        // Unlike the background, a resource id is always passed to Picasso, with
        // R.drawable.onboarding_foreground supplied as the default identifier.
        val foreground = ResourceProvider.getDrawableIdentifier(mComponent?.lookupKey + "_" + "foreground", R.drawable.onboarding_foreground)
        Picasso.get()
            .load(foreground)
            .into(binding.onboardingForegroundImage)

        binding.onboardingDescriptionText.setTextColor(
            ColorProvider.getSafeComponentColor(this, mComponent, "message_text_color", R.color.onboarding_message_text))

        binding.onboardingMaybeLater.setOnClickListener { handleSkipPress() }
        // This terms link launches its configured URL directly, while the ML terms link below goes
        // through the overridable handleTermsSkipPress hook; both do nothing when their key is not
        // configured.
        binding.onboardingTermsLink.setOnClickListener {
            mComponent?.getStringConfigurationOrNull("terms_of_service_on_tap_deeplink")?.let {
                PackageUtils.safeLaunchUrl(this, it)
            }
        }
        binding.onboardingTermsMlLink.setOnClickListener {
            mComponent?.getStringConfigurationOrNull("link_to_terms_of_service")?.let {
                handleTermsSkipPress(it)
            }
        }
        binding.onboardingPrivacyLink.setOnClickListener {
            mComponent?.getStringConfigurationOrNull("privacy_policy_on_tap_deeplink")?.let {
                PackageUtils.safeLaunchUrl(this, it)
            }
        }
        binding.onboardingCloseImage.setOnClickListener { handleClosePress() }
    }

    override fun addButtonToContainer(button: TextView?) {
        button?.let {
            binding.onboardingButtonContainer.addView(it)
            // weightSum tracks the number of children, e.g. 2.0 after a primary and a secondary
            // button have both been added.
            binding.onboardingButtonContainer.weightSum = binding.onboardingButtonContainer.childCount.toFloat()
        }
    }
}
