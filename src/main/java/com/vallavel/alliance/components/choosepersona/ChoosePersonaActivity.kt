/*
 * Lets the user pick a persona during onboarding, or passes straight through when filtering leaves
 * no persona to offer. onCreate loads the "onboarding_choose_persona" component first, because the
 * filter, colors, image keys and tracking all read it. If no personas remain, it moves on before
 * any layout is set. Otherwise it binds the layout, adds one clickable row per persona, pads for
 * window insets on newer Android versions and records a screen view. Picking a persona, the skip
 * button and the auto-skip all end in loadNextActivity, which marks this screen as seen, opens the
 * remaining onboarding screens or the initial persona deeplink, and finishes.
 */
package com.vallavel.alliance.components.choosepersona

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivityChoosePersonaBinding
import com.vallavel.alliance.core.databinding.ListItemChoosePersonaBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.lifecycle.ApplicationDidFinishOnBoarding
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.DeviceUtil
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.squareup.picasso.Picasso
import timber.log.Timber

/**
 * An onboarding activity that allows the user to choose a persona.
 */
class ChoosePersonaActivity : AppCompatActivity() {
    /**
     * Null when ComponentProvider returns nothing; every use goes through safe calls, so in that
     * case filtering removes no persona and trackScreen tracks nothing.
     */
    private var mComponent: Component? = null
    /**
     * Stays null on the auto-skip path, because setupBindings never runs there.
     */
    private var binding: ActivityChoosePersonaBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before shouldAutoSkip, since the persona filter reads this component's
        // configuration.
        loadComponent()
        if (shouldAutoSkip()) {
            loadNextActivity()
            // Returning here skips setContentView, so the activity finishes without ever showing a
            // layout.
            return
        }
        setupBindings()
        addPersonaItems()
        // Inset padding is applied only on API 35 (VANILLA_ICE_CREAM) and later.
        if (DeviceUtil.isAtLeastAndroidVersion(Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
            setupInsets()
        }
        trackScreen()
    }

    private fun loadComponent() {
        mComponent = ComponentProvider.releaseComponent("onboarding_choose_persona")
    }

    /**
     * Returns personas that are not filtered out by the component's "filter_out_persona"
     * configuration, sorted by position.
     */
    private fun getFilteredPersonas(): List<Persona> {
        // For example, "a, ,b" splits into "a", " " and "b"; the blank entry is dropped, which
        // leaves {"a", "b"}. A missing setting gives an empty set, so no persona is filtered out.
        val personasToFilterOut = mComponent?.getStringConfigurationOrNull("filter_out_persona")
            ?.split(",")
            ?.mapNotNull { it.trim().takeIf { it.isNotEmpty() } }
            ?.toSet()
            ?: emptySet()

        return AppPersonaProvider.appStoreRelease.visiblePersonas
            .filter { !personasToFilterOut.contains(it.lookupKey) }
            .sortedBy { it.sortOrder }
    }

    /**
     * Returns true when no personas remain after filtering.
     */
    private fun shouldAutoSkip(): Boolean {
        return getFilteredPersonas().isEmpty()
    }

    private fun setupBindings() {
        binding = DataBindingUtil.setContentView<ActivityChoosePersonaBinding>(
            this, R.layout.activity_choose_persona
        )
            .apply { component = mComponent }

        binding?.choosePersonaBackgroundLayout?.background = ColorDrawable(
            ColorProvider.getSafeComponentColor(
                this, mComponent, "background_color", R.color.onboarding_bg_color
            )
        )
        // With a null component, string interpolation builds "null_background". The image is
        // replaced only when such a drawable exists; otherwise the layout's own image stays.
        ResourceProvider.getDrawable("${mComponent?.lookupKey}_background")?.let {
            binding?.choosePersonaBackgroundImage?.setImageDrawable(it)
        }

        // Falls back to onboarding_foreground when no drawable with the component-specific name
        // exists.
        val foreground = ResourceProvider.getDrawableIdentifier(
            "${mComponent?.lookupKey}_foreground", R.drawable.onboarding_foreground
        )
        Picasso.get()
            .load(foreground)
            .into(binding?.choosePersonaForegroundImage)

        binding?.choosePersonaSkipButton?.setOnClickListener { handleSkipPress() }
    }

    private fun addPersonaItems() {
        val personas = getFilteredPersonas()
        val inflater = LayoutInflater.from(this)
        // The color is resolved once and then applied to every row's name text.
        val defaultColor = ColorProvider.getSafeComponentColor(
            this, mComponent, "message_text_color", R.color.onboarding_message_text
        )

        personas.forEach { persona ->
            val personaBinding = DataBindingUtil.inflate<ListItemChoosePersonaBinding>(
                inflater, R.layout.list_item_choose_persona, binding?.choosePersonaList, false
            )
            personaBinding.item = persona
            personaBinding.listItemPersonaName.setTextColor(defaultColor)
            // Applies the bound persona to the views right away, so the row is complete before it
            // is added.
            personaBinding.executePendingBindings()
            personaBinding.root.setOnClickListener { handlePersonaSelected(persona) }
            binding?.choosePersonaList?.addView(personaBinding.root)
        }
    }

    private fun handlePersonaSelected(persona: Persona) {
        // Navigation runs from inside the callback passed here, not directly after this call.
        AppPersonaProvider.updateCurrentPersonaIfNeeded(persona.lookupKey) {
            Timber.v("Current persona updated to ${persona.lookupKey} from Choose Persona onboarding step")
            loadNextActivity()
        }
    }

    private fun handleSkipPress() {
        loadNextActivity()
    }

    private fun loadNextActivity() {
        // Runs before the remaining-screens check, so both checks see the state after this screen
        // is saved.
        trackOnboardingState()
        if (OnboardingUtil.get().getRemainingScreens().isNotEmpty()) {
            startActivity(Intent(this, OnboardingActivity::class.java))
        } else {
            OnboardingUtil.get().loadInitialPersonaDeeplink(this)
        }
        // Both branches finish this activity, so it does not stay on the back stack.
        finish()
    }

    private fun trackOnboardingState() {
        OnboardingUtil.get().saveScreenViewed("onboarding_choose_persona")

        // Completion is recorded only when no screens remain: the preference flag is set and
        // ApplicationDidFinishOnBoarding is posted.
        if (OnboardingUtil.get().getRemainingScreens().isEmpty()) {
            PreferenceUtil.put("has_user_seen_appintro", true)
            LifecycleEventBridge.lifecycleEvent(ApplicationDidFinishOnBoarding())
        }
    }

    /**
     * Evaluates to null and tracks nothing when no component was loaded.
     */
    private fun trackScreen() = mComponent?.let { component ->
        TrackingManager.track(
            ScreenViewed(
                screenName = component.trackingName,
                component = component,
                analyticsDetail = component.analyticsDetail
            )
        )
    }

    private fun setupInsets() {
        binding?.choosePersonaScrollableLayout?.let { layout ->
            ViewCompat.setOnApplyWindowInsetsListener(layout) { v, insets ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                            or WindowInsetsCompat.Type.navigationBars()
                )
                // Only top and bottom padding come from the combined bar and cutout insets, and
                // left and right are set to 0. Returning insets unconsumed leaves them available
                // to child views.
                v.setPadding(0, bars.top, 0, bars.bottom)
                insets
            }
        }
    }

}
