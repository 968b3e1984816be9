package com.vallavel.alliance.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.AllianceAdProvider
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import com.vallavel.alliance.ui.activities.interfaces.SharableContext
import com.vallavel.alliance.ui.interfaces.ViewPagerInterface
import com.vallavel.alliance.ui.util.MenuHelper
import com.vallavel.alliance.ui.views.ads.Ad
import com.vallavel.alliance.ui.views.ads.AdeptInterstitialAd
import com.vallavel.alliance.ui.views.widgets.AllianceViewPager
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * The basis fragment for rendering all the base Alliance components in a
 * generic view.
 */
open class AllianceFragment : Fragment(), ViewPagerInterface,
    SharableContext {

    protected lateinit var mRootViewGroup: View

    var mComponent: Component? = null
    protected var mHasTracked = false
    protected var mSkipTracking = false
    protected var mHasChildrenFragments = false

    protected var mParentViewPager: AllianceViewPager? = null

    protected var mAdeptAdContainer: ViewGroup? = null
    protected var mAdeptInterstitial: AdeptInterstitialAd? = null
    protected var mHasCalledLoadAd = false

    protected var mShareIntent: Intent? = null

    protected var mOptionsMenuItems: List<MenuTreeItem>? = null
    protected var mLeftOptionsMenuItems: List<MenuTreeItem>? = null

    protected var mFragmentIsVisibleSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    var mParentComponentTrackingName: String? = null

    var mPagingTitle: String? = null

    var mPagingDeepLink: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Emits on every lifecycle event: true only for ON_RESUME while isResumed holds, false
        // otherwise. Subscribers can therefore see repeated values.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            mFragmentIsVisibleSubject.onNext(isResumed && event === Lifecycle.Event.ON_RESUME)
        })

        // Arguments are read here, before any view exists, so subclasses can rely on these fields
        // in onCreateView.
        handleArguments()
    }

    override fun onResume() {
        super.onResume()

        // The current component is recorded before tracking and the ad load run, every time the
        // fragment resumes.
        viewResumed()
        trackViewed()
        loadAd()

        (activity as? AllianceToolbarActivity)?.loadLeftOptionsMenu(mLeftOptionsMenuItems)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses that never assign mRootViewGroup throw here. The exception is caught, so
        // mAdeptAdContainer stays null and loadAd adds nothing.
        try {
            mAdeptAdContainer = mRootViewGroup.findViewById(R.id.adept_ad_container)
        } catch (e: UninitializedPropertyAccessException) {
            // This is ok
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mHasCalledLoadAd = false
    }

    /**
     * Hook for pulling data out of the fragment's arguments
     */
    open fun handleArguments() {
        arguments?.run {
            getString("parent_component_tracking_name", null)?.let { parent ->
                if (parent.isNotBlank()) {
                    mParentComponentTrackingName = parent
                }
            }
        }
    }

    /**
     * Updates view state information with current component
     */
    protected open fun viewResumed() =
        CoreModule.viewStateManager.updateCurrentComponent(component = mComponent)

    /**
     * Cleanly handles analytics tracking and documents it.
     */
    open fun trackViewed() {
        // Fragments that host children skip tracking so a screen is not counted twice. This runs
        // on every resume, and mHasTracked is not consulted.
        if (!mSkipTracking && !mHasChildrenFragments) {
            if (mComponent?.trackingName != null) {
                TrackingManager.track(
                    ScreenViewed(
                        screenName = mComponent?.trackingName, // Track by specified name
                        component = mComponent,
                        analyticsDetail = mComponent?.analyticsDetail,
                        containerName = getParentComponentTrackingName()
                    )
                )
            }
        }
    }

    /**
     * Starts the Ad view lifecycle and loads the ad into an ad container
     */
    open fun loadAd() {
        if (!mHasCalledLoadAd) {
            // The flag is set before the container is checked. If there is no container on the
            // first resume, the ad is never retried for this view.
            mHasCalledLoadAd = true

            // Only load into container if present
            mAdeptAdContainer?.let { container ->
                // Fetch the ad configuration for the current persona
                AppPersonaProvider.currentPersona.adConfig?.let {
                    // The base loadAdDetails returns null, so nothing is shown unless a subclass
                    // maps the config to an Ad.
                    loadAdIntoView(container, loadAdDetails(it))
                }
            }
        }
    }

    /**
     * Loads interstitial ad if present in persona configuration
     */
    open fun loadInterstitialAdForComponent(component: Component?) {
        val adConfig = AppPersonaProvider.currentPersona.adConfig
        // Comparing with true treats a missing config or flag as false.
        if (adConfig?.getBooleanConfiguration(key = "show_interstitial") == true) {
            this.arguments?.getString("route_url")?.let { url ->
                mAdeptInterstitial = AllianceAdProvider.createInterstitialAd(
                    context = context,
                    pageViewRouteUrl = url,
                    adIdentifier = "Interstitial"
                )
            }

            // This runs even without a route_url, in which case any interstitial created by an
            // earlier call is loaded again.
            mAdeptInterstitial?.loadInterstitialAd(activity)
        }
    }

    /**
     * This will use static creation methods in AllianceAdProvider to create new Ad Views in the loaded persona.
     */
    open fun loadAdIntoView(adContainer: ViewGroup, ad: Ad?) {
        // No-op if no data
        if (ad?.unitId.isNullOrEmpty()) {
            return
        }

        // Besides guarding the context, the ad check lets the compiler treat ad as non-null below.
        if (context == null || ad == null) {
            return
        }

        Timber.v("${this::class.java.simpleName} - loadAdIntoView $ad")

        AllianceAdProvider.getAdView(context ?: CoreModule.appContext)?.let { view ->
            view.setAd(ad)

            // Attach ad to container
            adContainer.addView(view)

            // Finally get the ad
            view.loadAd { successful ->
                if (mParentViewPager == null) {
                    // Insets are applied only for fragments not hosted in a pager.
                    handleAdInsets(adContainer, successful)
                }
            }
        }
    }

    private fun handleAdInsets(adContainer: ViewGroup, successfullyLoadedAd: Boolean) {
        // The load callback may arrive off the main thread, and a view listener must be set on it.
        // If the fragment is detached, activity is null and nothing happens.
        activity?.runOnUiThread {
            if (successfullyLoadedAd) {
                try {
                    // Feed ad inset space when applicable
                    ViewCompat.setOnApplyWindowInsetsListener(adContainer) { v: View, insets: WindowInsetsCompat ->
                        val attrs = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    or WindowInsetsCompat.Type.displayCutout()
                        )

                        // Only bottom padding is set, so the ad clears the system bars and cutout.
                        // The insets are returned unconsumed, so child views still receive them.
                        v.setPadding(0, 0, 0, attrs.bottom)

                        insets
                    }
                } catch (e: Exception) {
                    Timber.w("Error applying ad insets")
                }
            }
        }
    }

    // Options menu and sharing -----------------------------------------------------

    override fun getShareIntent(): Intent? {
        return mShareIntent
    }

    fun getParentComponentTrackingName(): String? {
        return mParentComponentTrackingName
    }

    override fun setViewPager(pager: AllianceViewPager?) {
        mParentViewPager = pager
    }

    override fun setPagerEnabled(enabled: Boolean) {
        mParentViewPager?.setPagingEnabled(enabled)
    }

    protected open fun setOptionsMenu(menuItems: List<MenuTreeItem>?) {
        mOptionsMenuItems = menuItems

        // The options menu flag is only ever turned on. An empty or null list still replaces the
        // stored items and invalidates the menu.
        if (!menuItems.isNullOrEmpty()) {
            setHasOptionsMenu(true)
        }

        // Tell the hosting activity to load its options menu
        activity?.invalidateOptionsMenu()
    }

    protected open fun setLeftOptionsMenu(menuItems: List<MenuTreeItem>?) {
        mLeftOptionsMenuItems = menuItems
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu is rebuilt from mOptionsMenuItems on each prepare, so setOptionsMenu followed
        // by invalidation is what changes it.
        MenuHelper.createToolbarMenu(context, menu, mOptionsMenuItems)
    }

    /**
     * Use this hook to map out your component configuration data before rendering the view
     */
    open fun loadAdDetails(adConfigComponent: Component): Ad? = null
}
