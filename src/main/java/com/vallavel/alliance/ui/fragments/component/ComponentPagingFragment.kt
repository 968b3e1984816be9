/*
 * Shows a component as a set of swipeable tabs, one child fragment per item of the component's
 * "tabs" navigation menu. When the view is created, the TabLayout is linked to the pager and an
 * adapter is set. The adapter, the page-change tracking and onDestroyView all read the same
 * `fragments` list. Then "component_lookup_key" is read from the arguments and the component is
 * loaded once app and persona data arrive. Loading rebuilds the list from each menu item's deep
 * link and notifies the adapter. It may then jump to a tab named by the "select" or
 * "menu_tab_info" argument.
 */
package com.vallavel.alliance.ui.fragments.component

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.FragmentPagingBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.util.MenuUtil
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.views.widgets.AllianceViewPager
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic
import timber.log.Timber

open class ComponentPagingFragment : AllianceFragment() {

    // region Properties

    private var mLookupKey: String? = null
    lateinit var mTabs: TabLayout
    lateinit var mViewPager: AllianceViewPager
    private lateinit var mPagerAdapter: PagerFragmentAdapter
    /**
     * Holds the tab fragments the adapter pages through. It is created in onCreate, so it outlives
     * view recreation, and reloadTabs clears and refills it.
     */
    private lateinit var fragments: MutableList<AllianceFragment>
    lateinit var binding: FragmentPagingBinding
    // endregion Properties

    // region Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHasChildrenFragments = true
        fragments = ArrayList()
    }

    override
    fun onCreateView(inflater: LayoutInflater,
                     container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paging, container, false)
        // The layout starts in the loading state and stays there until loadComponent finds a
        // component.
        binding.isLoading = true
        binding.isEmpty = false
        mRootViewGroup = binding.root

        mViewPager = mRootViewGroup.findViewById<View>(R.id.pager_with_tabs) as AllianceViewPager
        mTabs = mRootViewGroup.findViewById<View>(R.id.tabs) as TabLayout
        return mRootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTabs.setupWithViewPager(mViewPager)
        val fragmentManager = childFragmentManager
        // Uses the child fragment manager, so tab fragments are nested under this fragment.
        mPagerAdapter = PagerFragmentAdapter(fragmentManager)
        mViewPager.adapter = mPagerAdapter
        mViewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mViewPager.isEnabled = true
                handlePageClickTracking(position)
            }

            private fun handlePageClickTracking(position: Int) {
                // Positions past the list are ignored. For example, position 3 with three
                // fragments sends no tracking.
                if (fragments.size > position) {
                    val pagingLink = fragments[position].mPagingDeepLink
                    if (pagingLink != null) {
                        val router = RoutingProvider.getInstance()
                        router.handleClickTracking(pagingLink)
                    }
                }
            }
        })

        val arguments = arguments
        // With no arguments at all nothing is loaded and the layout keeps showing loading.
        if (arguments != null) {
            mLookupKey = arguments.getString("component_lookup_key", null)
            if (mLookupKey != null) {
                loadComponent(mLookupKey!!)
            } else {
                Timber.wtf("You shouldn't be able to get to this component if it doesn't exist")
                Toast.makeText(context, "This shouldn't happen.", Toast.LENGTH_LONG).show()
            }
        }
    }
    // endregion Life Cycle

    // region Methods

    private fun setDisplayedPositionByKey(positionToSet: String) {
        mViewPager.setPagerPositionByKey(positionToSet)
    }

    private fun setDisplayedPositionByMenuInfo(menuInfoToSet: String) {
        // A string without "{" is dropped before parsing; a parse failure is only logged, so the
        // pager keeps its current page.
        if (!menuInfoToSet.contains("{")) { // Only a serialized object can be parsed here
            return
        }
        try {
            val menuInfo = MenuUtil.getMenuInfoFromString(menuInfoToSet)
            mViewPager.setPagerPositionByComponentKeyAndGuid(menuInfo?.componentLookupKey, menuInfo?.parentLookupGuid)
        } catch (e: Exception) {
            Timber.w("Failed to parse menu info")
        }
    }


    open fun loadComponent(key: String) {
        // All loading happens in this callback. A group_uuid argument picks the group-scoped
        // lookup, otherwise the key alone is used. A null component leaves the view untouched.
        AppPersonaProvider.getAppAndPersona(false) { _, _ ->

            val groupUuid = arguments?.getString("group_uuid")
            val component = groupUuid?.let {
                ComponentProvider.component(key, it)
            } ?: ComponentProvider.component(key)
            if (component != null) {
                mComponent = component
                getConfigurations(component)
                reloadTabs(component.navigation("tabs")?.menu)
                binding.isLoading = false
                // True only when a tabs menu exists and is empty; a missing tabs navigation gives
                // false.
                binding.isEmpty = component.navigation("tabs")?.menu?.isEmpty() ?: false
                setOptionsMenu(component.navigation("top_bar_links")?.menu)
                setLeftOptionsMenu(component.navigation("alt_links")?.menu)

                loadInterstitialAdForComponent(mComponent)
            }
        }
    }

    open fun getConfigurations(component: Component) {

    }

    open fun reloadTabs(navList: List<MenuTreeItem>?) {
        fragments.clear()
        if (navList != null) {
            // Never below 4 and raised to the tab count when larger. For example, 6 tabs give a
            // limit of 6 and 2 tabs give 4, so every tab stays attached.
            mViewPager.offscreenPageLimit = Math.max(4, navList.size)
            val menuTabInfoList = MenuUtil.getMenuTabInfoList(context, navList)
            mViewPager.setTabUris(menuTabInfoList)
            // Items that fail or lack a host, lookup key or context are skipped, so `fragments`
            // can be shorter than navList.
            for (item in navList) {
                addTabForMenuItem(item)
            }

        }
        // Runs even when navList is null, so the adapter then reports zero pages.
        mPagerAdapter.notifyDataSetChanged()

        /**
         * Check if there is a target fragment we want to navigate to
         */
        val arguments = this.arguments
        if (arguments != null) {
            val displayedPosition: String
            // "select" wins over "menu_tab_info", and either is applied again on every reload.
            if (arguments.containsKey("select")) {
                displayedPosition = arguments.getString("select", "")
                setDisplayedPositionByKey(displayedPosition)
            } else if (arguments.containsKey("menu_tab_info")) {
                displayedPosition = arguments.getString("menu_tab_info") ?: ""
                setDisplayedPositionByMenuInfo(displayedPosition)
            }
        }
    }

    private fun addTabForMenuItem(menuItem: MenuTreeItem) {
        try {
            val uri = Uri.parse(menuItem.deepLink)
            val context = context ?: return
            val lookupKey = menuItem.lookupKey ?: return
            // The deep link's host selects which fragment FragmentProvider builds.
            val host = uri.host ?: return

            val containerRouteUrl = arguments?.getString("route_url")
            val containerRouteUri = if (containerRouteUrl != null) Uri.parse(containerRouteUrl) else null
            // The container's own route_url query parameters are merged into the tab's deep link
            // before its arguments are built.
            val uriToRoute = MenuUtil.mergeContainerQueryParamsIntoUri(containerRouteUri, uri)
            val arguments = getMenuTreeItemArguments(uriToRoute)

            arguments.putString("parent_component_tracking_name", mComponent?.trackingName)
            val fragmentToAdd = FragmentProvider.getFragmentForComponentKey(context, host, arguments)
            fragmentToAdd.mPagingTitle = menuItem.displayName
            fragmentToAdd.mPagingDeepLink = menuItem.deepLinkUri()
            fragmentToAdd.setViewPager(mViewPager)
            fragments.add(fragmentToAdd)
        } catch (e: Exception) {
            Timber.w("Failed adding tab to menu item")
        }
    }

    fun isOnFirstTab(): Boolean {
        return try {
            // If mViewPager was never initialized, reading it throws and the catch reports true.
            mViewPager.currentItem == 0
        } catch (e: Exception) {
            true
        }
    }

    fun goToFirstTab() {
        try {
            // Scrolls smoothly to the first page; failures, such as an uninitialized pager, are
            // only logged.
            mViewPager.setCurrentItem(0, true)
        } catch (e: Exception) {
            Timber.w("Failed to go to first tab")
        }
    }

    // Builds the child fragment's arguments from the uri's query parameters.
    private fun getMenuTreeItemArguments(uri: Uri): Bundle {
        // Every query parameter becomes a string entry. For example,
        // "?component_lookup_key=abc&x=1" gives component_lookup_key=abc, x=1,
        // component_uri_lookup_key=abc, and route_url set to the whole uri.
        val bundle = Bundle()

        val queryParams = uri.queryParameterNames
        for (queryParam in queryParams) {
            val queryParamValue = uri.getQueryParameter(queryParam)
            bundle.putString(queryParam, queryParamValue)
        }
        if (bundle.containsKey("component_lookup_key")) {
            bundle.putString("component_uri_lookup_key", bundle.getString("component_lookup_key"))
        }


        // Written last, so it overrides any query parameter that is also named route_url.
        bundle.putString("route_url", uri.toString())

        return bundle
    }

    companion object {

        @JvmStatic
        fun create(args: Bundle = Bundle()): ComponentPagingFragment {
            return ComponentPagingFragment().apply {
                arguments = args
            }
        }
    }

    /***
     * Detaches the view pager from the child fragments so their views
     * do not keep referencing this fragment's view hierarchy.
     */
    override fun onDestroyView() {
        // Clears the pager reference held by each child before the view goes away.
        for (fragment in fragments) {
            fragment.setViewPager(null)
        }
        super.onDestroyView()
    }

    override fun loadAd() {
        // The pager fragment loads no regular ad itself, although loadComponent still requests an
        // interstitial for the component.
        Timber.v("Paging fragments do not load ads")
    }


    // endregion Methods

    // region Inner Classes
    protected inner class PagerFragmentAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Returns an empty title for positions past the list.
         */
        override fun getPageTitle(position: Int): CharSequence? = if (position < fragments.size) fragments[position].mPagingTitle else ""

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Returns the instance already built in reloadTabs. FragmentPagerAdapter calls this only
         * when the manager has no fragment for that position yet.
         */
        override fun getItem(position: Int): AllianceFragment {
            return fragments[position]
        }
    }
    // endregion Inner Classes
}
