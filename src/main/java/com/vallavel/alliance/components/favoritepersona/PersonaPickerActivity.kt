/*
 * Hosts a tabbed pager with one PersonaListingFragment for each configured persona group, and
 * leaves once a favorite is chosen. onCreate binds the views and links the tabs to the pager. It
 * then loads the "favorite_persona_selector" component. When that component exists, it sets the
 * message text, builds the tabs from its persona_grouping_json configuration and tracks a screen
 * view. Titles and fragments sit in two parallel lists that the inner adapter reads. A listing
 * fragment calls loadNextActivity after saving the choice, and that method either continues the
 * onboarding flow or opens the persona's initial deep link.
 */
package com.vallavel.alliance.components.favoritepersona

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.android.PackageUtils.safeLaunchIntent
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.google.android.material.tabs.TabLayout
import java.util.Locale

class PersonaPickerActivity : AppCompatActivity() {

    /**
     * Null until loadComponent runs, and stays null if the provider returns nothing; in that case
     * no tabs or tracking happen.
     */
    private var mComponent: Component? = null
    /**
     * Parallel to titleList: fragments[i] is the page whose tab reads titleList[i], so both lists
     * must be appended together.
     */
    private val fragments = mutableListOf<AllianceFragment>()
    private val titleList: MutableList<String> = mutableListOf()
    private lateinit var mPagerAdapter: PagerFragmentAdapter

    lateinit var mViewPager: ViewPager
    lateinit var mTabs: TabLayout
    lateinit var mInfoText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_persona_picker)

        mViewPager = findViewById(R.id.pager_with_tabs)
        mTabs = findViewById(R.id.tabs)
        mInfoText = findViewById(R.id.info_text)

        mTabs.setupWithViewPager(mViewPager)

        mPagerAdapter = PagerFragmentAdapter(supportFragmentManager)
        mViewPager.adapter = mPagerAdapter

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            handleInsets()
        }

        loadComponent()
    }

    private fun handleInsets() {
        val pagerContainerCanContainAd =
            findViewById<RelativeLayout>(R.id.pager_container_can_contain_ad)
        if (pagerContainerCanContainAd != null) {
            ViewCompat.setOnApplyWindowInsetsListener(pagerContainerCanContainAd) { v, insets ->
                val systemInsets =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout()
                    )
                // Only the top is padded here, leaving the bottom inset to the listing fragment's
                // RecyclerView.
                v.setPadding(0, systemInsets.top, 0, 0)
                // Return the insets so they continue to propagate down in the view hierarchy
                insets
            }
        }
    }

    private fun loadComponent() {
        mComponent = ComponentProvider.releaseComponent("favorite_persona_selector")
        mComponent?.let {
            setConfigurations(it)
            loadTabsForLeague()
            // Track screen view
            TrackingManager.track(
                ScreenViewed(
                    screenName = it.trackingName,
                    component = it,
                    analyticsDetail = it.analyticsDetail)
            )
        }
    }

    private fun setConfigurations(component: Component) {
        mInfoText.text = component.getStringConfiguration("message")
    }

    fun loadNextActivity(favPersona: Persona) {
        // Check if this screen was navigated to as part of app intro flow
        intent?.let {
            // A missing extra counts as false, so a plain launch skips the onboarding branch.
            if (it.getBooleanExtra("came_from_app_intro", false)) {
                // Save the screen as completed by the user
                OnboardingUtil.get().saveScreenViewed("favorite_persona_selector")
                // Clear activity stack
                finishAffinity()
                val onboardingFlowId = intent.getStringExtra("onboarding_flow")
                // Without a flow id no new screen is started, and the activity simply finishes.
                if (onboardingFlowId != null) {
                    // Load next screen in onboarding flow
                    val onboardingIntent = Intent(this@PersonaPickerActivity, OnboardingActivity::class.java)
                    onboardingIntent.putExtra("onboarding_flow", onboardingFlowId)
                    startActivity(onboardingIntent)
                }
                finish()
                return
            }
        }

        // Clear activity stack
        finishAffinity()
        // Launch persona home
        val persona =
            Intent(Intent.ACTION_VIEW,
                Uri.parse(favPersona.initialDeepLink))

        // Opens the persona's home through its initial deep link with an ACTION_VIEW intent.
        safeLaunchIntent(this@PersonaPickerActivity, persona)
        // Finish current activity
        finish()
    }

    private fun getTabArguments(personaSelectorPersona: PersonaSelectorPersona): Bundle {
        val bundle = Bundle()
        bundle.putString("persona_filter_by", personaSelectorPersona.personaFilterProperty)
        bundle.putString("persona_filter_value", personaSelectorPersona.personaFilterValue)
        // Checks only that the extra exists, so an intent carrying came_from_app_intro=false still
        // gives the tab a true flag.
        if (intent != null && intent.hasExtra("came_from_app_intro")) {
            bundle.putBoolean("came_from_app_intro", true)
        }
        return bundle
    }

    private fun loadTabsForLeague() {
        // If the component or the configuration is missing, personas is null: the page limit falls
        // back to 3 and no tabs are added.
        val personas = mComponent?.getJsonConfiguration("persona_grouping_json",
            Array<PersonaSelectorPersona>::class.java)?.toList()
        // Keep the pages of all tabs alive
        mViewPager.offscreenPageLimit = personas?.size ?: 3

        // For each persona group with a section name, add a tab and create its fragment
        personas?.forEach { persona ->

            persona.personaSectionName?.let { it ->
                // Got a tab, add tab to the tab list
                val tabName = it.uppercase(Locale.ROOT)
                // Groups without a section name are skipped, so tabs can number fewer than the
                // page limit; for example, 5 groups with 1 unnamed gives 4 tabs and a limit of 5.
                titleList.add(tabName)
                // Add a new fragment to the page list
                fragments.add(
                    PersonaListingFragment.create(
                        getTabArguments(persona)))
            }
        }
        // The lists were filled after the adapter was attached, so this refresh is what makes the
        // pager and tabs show the new pages.
        mPagerAdapter.notifyDataSetChanged()
    }

    /**
     * With this behavior only the visible page reaches RESUMED; the other retained pages stop at
     * STARTED.
     */
    protected inner class PagerFragmentAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        override fun getPageTitle(position: Int): CharSequence? {
            // Guards against a title lookup beyond the list, returning an empty title instead.
            if (position < titleList.size) {
                return titleList.get(position)
            }
            return ""
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): AllianceFragment {
            // Hands back the instance built in loadTabsForLeague; FragmentPagerAdapter asks for it
            // only when the manager holds no fragment for that position.
            return fragments.get(position)
        }
    }
}
