/*
 * Hosts one component's fragment in a single pane inside a drawer layout, next to a navigation
 * drawer that holds a persona list, an account center mini menu and the main menu, with an
 * optional bottom navigation bar. Once the persona is valid, it sets up navigation, then view
 * models and adapters, then observers, then the fragment pane, because the observers and the pane
 * need the bindings and view models set before them. The component key and group guid from the
 * intent choose the pane, and a new intent either replaces the pane or hands paging to the current
 * one. Switching persona finishes the task's activities and relaunches through a deeplink.
 */
package com.vallavel.alliance.components

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.vallavel.alliance.components.accountcenter.AccountCenterViewModel
import com.vallavel.alliance.components.accountcenter.adapters.MiniMenuRecyclerAdapter
import com.vallavel.alliance.components.audioplayer3.service.AudioServiceManager
import com.vallavel.alliance.components.audioplayer3.utils.AudioHelper
import com.vallavel.alliance.components.favoritepersona.PersonaPickerActivity
import com.vallavel.alliance.components.menu.AllianceMenuViewModel
import com.vallavel.alliance.components.menu.MenuRecyclerAdapter
import com.vallavel.alliance.components.persona.PersonaRecyclerAdapter
import com.vallavel.alliance.components.persona.PersonaSelectorViewModel
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivitySinglepaneDrawerBinding
import com.vallavel.alliance.core.databinding.NavAccountCenterBinding
import com.vallavel.alliance.core.databinding.VwNavigationComponentBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.IDrawerActivity
import com.vallavel.alliance.sys.statemanagers.view.ViewState
import com.vallavel.alliance.sys.tab.MenuTabInfo
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.DesignUtils
import com.vallavel.alliance.sys.util.MenuUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import com.vallavel.alliance.ui.activities.interfaces.SharableContext
import com.vallavel.alliance.ui.activities.interfaces.SinglePaneActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.component.ComponentPagingFragment
import com.vallavel.alliance.ui.fragments.webview.BaseWebviewFragment
import com.vallavel.alliance.ui.util.NavigationDrawerHelper
import com.google.android.material.bottomnavigation.BottomNavigationView

import timber.log.Timber

open class ComponentDrawerActivity : AllianceToolbarActivity(), SinglePaneActivity, SharableContext, IDrawerActivity {
    /**
     * Nullable bindings: the main one is set in setupMainViewBinding, and the nested navigation
     * and account center bindings are taken from it in setupBindings.
     */
    private var mActivitySinglepaneDrawerBinding: ActivitySinglepaneDrawerBinding? = null
    private var mNavigationComponentBinding: VwNavigationComponentBinding? = null
    private var mAccountCenterBinding: NavAccountCenterBinding? = null
    private var mDrawerPane: ViewGroup? = null

    /**
     * These lateinit view models and adapters are only assigned in setupMenu, so anything that
     * runs earlier has to check isInitialized first, as onResume does.
     */
    lateinit var mAccountCenterViewModel: AccountCenterViewModel
    lateinit var mAllianceMenuViewModel: AllianceMenuViewModel
    lateinit var mPersonaSelectorViewModel: PersonaSelectorViewModel
    lateinit var mMenuAdapter: MenuRecyclerAdapter
    lateinit var mPersonaAdapter: PersonaRecyclerAdapter
    lateinit var miniMenuAdapter: MiniMenuRecyclerAdapter
    /**
     * Set by setFragmentPane. Back, up, share and same-component paging all read it, so it has to
     * be assigned before any of them runs.
     */
    lateinit var mFragment: Fragment
    protected lateinit var mDrawerToggle: ActionBarDrawerToggle
    /**
     * Lookup key of the last persona that mDataObserver saw with bottom nav enabled. The bottom
     * nav is only rebuilt when the same key arrives again.
     */
    private var mLastUpdatedDataPersona: String? = null

    /**
     * Copied from the app store release in setupMenu. It gates both setupBottomNav and
     * updateBottomNav, and stays false until setupMenu runs.
     */
    private var hasBottomNav = false

    private var componentKey: String? = null
    private var componentGuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the key and guid are already set if any step started by
        // the base class reads them.
        componentKey = intent?.extras?.getString("component_key")
        componentGuid = intent?.extras?.getString("group_uuid")
        CrashlyticsUtil.log("ComponentDrawerActivity onCreate called with component $componentKey-$componentGuid")

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before the UI block in onValidPersona has created the view models, so
        // the refresh is skipped until then.
        if (::mAccountCenterViewModel.isInitialized) {
            mAccountCenterViewModel.updateComponents()
            reloadMenu()
        }

        updateBottomNav()
    }

    override fun onValidPersona(savedInstanceState: Bundle?) {
        super.onValidPersona(savedInstanceState)

        // The order matters: setupObservers uses the view models and adapters created in
        // setupMenu, and setFragmentPane comes last so the pane is built after the drawer is
        // ready.
        runOnUiThread {
            setupNavigation()

            setupMenu()

            setupObservers()

            reloadMenu()

            handleInitialArguments()

            setFragmentPane(savedInstanceState)
        }

    }

    override fun setupMainViewBinding() {
        // The content view is set before super runs, so the base class setup can already find the
        // inflated views.
        mActivitySinglepaneDrawerBinding = DataBindingUtil.setContentView(this, R.layout.activity_singlepane_drawer)
        super.setupMainViewBinding()
    }

    /**
     * Each listener pads one view by the larger of the system bar and keyboard insets on the sides
     * it needs. It returns the insets unconsumed, so other views still receive them. Views missing
     * from the layout are skipped.
     */
    override fun handleInsets() {
        findViewById<BottomNavigationView?>(R.id.main_bottom_nav)?.let { nav ->
            ViewCompat.setOnApplyWindowInsetsListener(nav) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                // Example: a 48 px navigation bar with a 300 px keyboard open gives a bottom
                // padding of 300. With the keyboard closed, the padding is 48.
                v.setPadding(0, 0, 0, systemBarsInsets.bottom)
                insets
            }
        }

        findViewById<RelativeLayout?>(R.id.persona_selector_container)?.let { persona ->
            ViewCompat.setOnApplyWindowInsetsListener(persona) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
                insets
            }
        }

        findViewById<android.widget.LinearLayout?>(R.id.navigation_header)?.let { navHeader ->
            ViewCompat.setOnApplyWindowInsetsListener(navHeader) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                v.setPadding(0, systemBarsInsets.top, 0, 0)
                insets
            }
        }

        findViewById<android.widget.LinearLayout?>(R.id.nav_sponsor_container)?.let { sponsorContainer ->
            ViewCompat.setOnApplyWindowInsetsListener(sponsorContainer) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                v.setPadding(0, 0, 0, systemBarsInsets.bottom)
                insets
            }
        }

        findViewById<ImageButton?>(R.id.background_audio)?.let { backgroundAudio ->
            ViewCompat.setOnApplyWindowInsetsListener(backgroundAudio) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                v.setPadding(0, 0, 0, systemBarsInsets.bottom)
                insets
            }
        }

        super.handleInsets()
    }

    override fun setupBindings() {
        super.setupBindings()

        // The navigation and account center bindings come from the main binding. Each gets this
        // activity as lifecycle owner so the LiveData bound in their layouts updates.
        mNavigationComponentBinding = mActivitySinglepaneDrawerBinding?.navigationComponent
        mNavigationComponentBinding?.lifecycleOwner = this
        mAccountCenterBinding = mNavigationComponentBinding?.navigationHeader
        mDrawerPane = mNavigationComponentBinding?.navDrawerPane
        mAccountCenterBinding?.lifecycleOwner = this

        // Both drawer lists get vertical linear layout managers here. Their adapters are only
        // attached later, in setupMenu.
        mNavigationComponentBinding?.personaContainer?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        mNavigationComponentBinding?.menuRecyclerView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
    }

    protected open fun setupNavigation() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The toggle links the drawer layout to the toolbar's home button. The two string
        // resources describe the open and close actions for accessibility.
        mDrawerToggle = ActionBarDrawerToggle(
                this,
                mActivitySinglepaneDrawerBinding?.drawerLayout,
                mToolbar, R.string.open_main_menu_button, R.string.close
        )

        mActivitySinglepaneDrawerBinding?.drawerLayout?.addDrawerListener(mDrawerToggle)
        // Each time the drawer opens, the account center UI is refreshed, a "Menu" screen view is
        // tracked with the persona_menu component, and the mini menu records its own tracking.
        mActivitySinglepaneDrawerBinding?.drawerLayout?.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                mAccountCenterViewModel.setupUI()

                val component = ComponentProvider.personaComponent("persona_menu")
                TrackingManager.track(ScreenViewed(
                    screenName = "Menu",
                    component = component,
                    analyticsDetail = component?.analyticsDetail
                ))

                mAccountCenterBinding?.accountCenterMenu?.track()
            }
        })

        // syncState matches the toggle icon to the drawer's current open or closed state.
        mDrawerToggle.syncState()
    }

    protected open fun handleInitialArguments() {
        // When the launching intent carries force_initial_deeplink, that URI is opened as a view
        // intent. In onValidPersona this happens before the fragment pane is set.
        intent?.extras?.let { bundle ->
          bundle.getString("force_initial_deeplink")?.let {
              PackageUtils.safeLaunchIntent(this, Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it)))
          }
        }
    }

    /**
     * Persona data changes re-run the menu view model's init with the new persona's menu.
     */
    override fun onPersonasUpdated() {
        super.onPersonasUpdated()

        reloadMenu()
    }

    private fun setupMenu() {
        val persona = AppPersonaProvider.currentPersona

        // The bottom nav flag comes from the app store release, not from the persona.
        hasBottomNav = AppPersonaProvider.appStoreRelease.hasBottomNav()
        val menu = persona.menu

        // ViewModelProvider(this) scopes these view models to this activity, so repeated lookups
        // return the same instance.
        mPersonaSelectorViewModel = ViewModelProvider(this).get(PersonaSelectorViewModel::class.java)
        mPersonaAdapter = PersonaRecyclerAdapter(mPersonaSelectorViewModel)
        mNavigationComponentBinding?.personaContainer?.adapter = mPersonaAdapter

        mAccountCenterViewModel = ViewModelProvider(this).get(AccountCenterViewModel::class.java)
        mAccountCenterViewModel.registerViewModelForObservation(this)
        mAccountCenterBinding?.vm = mAccountCenterViewModel

        miniMenuAdapter = MiniMenuRecyclerAdapter(mAccountCenterViewModel)
        mAccountCenterBinding?.accountCenterMenu?.adapter = miniMenuAdapter

        // With a bottom nav, the drawer is flagged as right aligned and the bottom bar is built
        // from the persona's menu.
        if (hasBottomNav) {
            mNavigationComponentBinding?.rightAligned = true
            setupBottomNav(menu)
        }

        mAllianceMenuViewModel = getAllianceMenuViewModel(menu)
        mNavigationComponentBinding?.vm = mAllianceMenuViewModel

        // enable the menu to light up text on dark colors
        val menuBackgroundColor = ColorProvider.getColor(listOf("persona_menu.list_background_color", "menu_list_background_color"))
        mAllianceMenuViewModel.setDark(DesignUtils.isColorDark(menuBackgroundColor))

        mMenuAdapter = MenuRecyclerAdapter(mAllianceMenuViewModel)
        mNavigationComponentBinding?.menuRecyclerView?.adapter = mMenuAdapter

        // The settings button opens the internal "settings" deeplink.
        mNavigationComponentBinding?.personaContainerSettingsButton?.setOnClickListener {
            PackageUtils.safeLaunchIntent(
                    this,
                    Intent(
                            Intent.ACTION_VIEW,
                            UriProvider.generateInternalDeeplink("settings")
                    )
            )
        }

        // The audio button starts visible only if the player is ready. After that it follows
        // isAudioPlaying for as long as this activity is active.
        mNavigationComponentBinding?.backgroundAudio?.let {
            it.isVisible = AudioServiceManager.isPlayerReady()
            AudioServiceManager.isAudioPlaying.observe(this) { isPlaying ->
                it.isVisible = isPlaying
            }

            it.setOnClickListener {
                AudioHelper.launchAudioDetailActivityForResume(this)
            }
        }
    }

    /**
     * The bottom nav is built from the menu, the current main deeplink in the view state, and the
     * menu_tab_info extra of the current intent. Its callback opens the drawer.
     */
    private fun setupBottomNav(menu: Menu) {
        NavigationDrawerHelper.setupNavigationDrawerForRightNav(mToolbar, mNavigationComponentBinding)

        val menuInfo = MenuUtil.getMenuInfoFromString(intent.getStringExtra("menu_tab_info"))
        NavigationDrawerHelper.setupBottomNav(
                mActivitySinglepaneDrawerBinding,
                menu,
                (CoreModule.viewStateManager.viewState.value as ViewState).currentMainDeeplink,
                menuInfo
        ) {
            // DrawerLayout.openDrawer throws IllegalArgumentException when no drawer has the given
            // gravity, so a left drawer is opened when there is no right one.
            try {
                mActivitySinglepaneDrawerBinding?.drawerLayout?.openDrawer(Gravity.RIGHT)
            } catch (iae: IllegalArgumentException) {
                mActivitySinglepaneDrawerBinding?.drawerLayout?.openDrawer(Gravity.LEFT)
            }
            // Returns true from the bottom nav callback after opening the drawer.
            true
        }
    }

    /**
     * Fetches the activity-scoped menu view model and calls init with the latest persona's menu.
     * The return value is discarded, so changes reach the screen through the liveItems observer.
     */
    private fun reloadMenu() {
        AppPersonaProvider.getAppAndPersona { _, persona ->
            getAllianceMenuViewModel(persona.menu)
        }
    }

    /**
     * Must run after setupMenu, because every observer here reads lateinit view models or adapters
     * assigned there.
     */
    protected fun setupObservers() {
        mAllianceMenuViewModel.liveItems.observe(this) {
            mMenuAdapter.submitList(it)
            // notifyDataSetChanged after submitList forces every row to rebind, even when the
            // submitted list compares equal.
            mMenuAdapter.notifyDataSetChanged()
        }

        // Main menu and account center clicks both open the emitted URI and close the drawer.
        mAllianceMenuViewModel.onClickDeepLink.observe(this) {
            PackageUtils.safeLaunchIntent(this, Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it.toString())))
            mActivitySinglepaneDrawerBinding?.drawerLayout?.closeDrawers()
        }

        mPersonaSelectorViewModel.livePersonaItems.observe(this) {
            mPersonaAdapter.submitList(it)
        }

        // The literal "chooser" opens the persona picker. Any other emission switches to the view
        // model's selected persona, and is ignored when no persona is selected.
        mPersonaSelectorViewModel.onClickDeepLink.observe(this) { uri ->
            if (uri.toString() == "chooser") {
                PackageUtils.safeLaunchIntent(this, Intent(this, PersonaPickerActivity::class.java))
                return@observe
            }

            val personaItem = mPersonaSelectorViewModel.selectedPersona
            if (personaItem == null) {
                return@observe
            }

            mActivitySinglepaneDrawerBinding?.drawerLayout?.closeDrawers()
            showProgressDialog()

            AppPersonaProvider.updateCurrentPersonaIfNeeded(personaItem.lookupKey) {
                hideProgressDialog()
                val persona = it
                var nextDeepLink: String? = persona.initialDeepLink

                if (nextDeepLink.isNullOrEmpty()) {
                    val menuTree = persona.menu
                    val firstItem = if (menuTree.menuItems.isNotEmpty()) menuTree.menuItems[0] else null
                    nextDeepLink = firstItem?.deepLink
                }

                // clear back stack and launch internally
                finishAffinity()
                PackageUtils.safeLaunchIntent(this, Intent(Intent.ACTION_VIEW, Uri.parse(nextDeepLink)))
            }
        }

        // The account center's mini menu list, its click deeplinks and its force-close signal all
        // feed the drawer.
        mAccountCenterViewModel.menuItems.observe(this) {
            miniMenuAdapter.submitList(it)
        }

        mAccountCenterViewModel.onClickDeepLink.observe(this) {
            PackageUtils.safeLaunchIntent(this, Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it.toString())))
            mActivitySinglepaneDrawerBinding?.drawerLayout?.closeDrawers()
        }

        mAccountCenterViewModel.forceCloseDrawer.observe(this) {
            mActivitySinglepaneDrawerBinding?.drawerLayout?.closeDrawers()
        }

        // Registers the admin data observer last, after all view-model observers.
        setupDataObservers()
    }

    private fun restartWithPersona(persona: Persona, forceDeeplink: Uri? = null) {
        hideProgressDialog()
        var nextDeepLink: String? = forceDeeplink?.toString()

        if (nextDeepLink == null) {
            nextDeepLink = persona.initialDeepLink

            if (nextDeepLink.isNullOrEmpty()) {
                val menuTree = persona.menu
                val firstItem = if (menuTree.menuItems.isNotEmpty()) menuTree.menuItems[0] else null
                nextDeepLink = firstItem?.deepLink
            }
        }

        // clear back stack and launch internally
        finishAffinity()
        PackageUtils.safeLaunchIntent(this, Intent(Intent.ACTION_VIEW, Uri.parse(nextDeepLink)))
    }

    private fun setupDataObservers() {
        try {
            // Removing before observing keeps repeated calls from stacking registrations. Any
            // failure is logged and swallowed.
            AppPersonaProvider.observableAdminData.removeObserver(mDataObserver)
            AppPersonaProvider.observableAdminData.observe(this, mDataObserver)
        } catch(ex: Exception) {
            Timber.w("Failed to add observer with error ${ex.message}")
        }
    }

    private fun setFragmentPane(savedInstanceState: Bundle?) {
        // A new pane is built when there is no saved state or no fragment tagged "single_pane".
        // Otherwise the restored fragment is reused. onNewIntent passes null to force a rebuild.
        if(savedInstanceState == null || supportFragmentManager.findFragmentByTag("single_pane") == null) {
            mFragment = onCreatePane()

            // add the intent extras to the fragment's arguments so it has access to the component key and guid
            val extras = Bundle()

            // pass along any previously set extras
            val previousArguments = mFragment.arguments
            // The fragment's existing arguments are copied first, so intent extras with the same
            // key overwrite them.
            if(previousArguments != null) {
                extras.putAll(previousArguments)
            }

            val intentExtras = intent?.extras
            if (intentExtras != null) {
                extras.putAll(intentExtras)
            }

            mFragment.arguments = extras

            try {
                // The tag "single_pane" is the one the restore path looks up. Commit failures are
                // logged and ignored.
                supportFragmentManager.beginTransaction()
                        .replace(R.id.root_container, mFragment, "single_pane")
                        .commit()
            } catch (ex: Exception) {
                Timber.v("Activity has been likely destroyed if we're erring at this point. Disregard.")
            }

            return
        }

        try {
            // On restore, mFragment points at the fragment the manager recreated. If the lookup or
            // cast throws, mFragment keeps its previous state.
            mFragment = supportFragmentManager.findFragmentByTag("single_pane") as Fragment
        } catch (ignored: Exception) {
            Timber.v("Fragment is most likely null due to a bad back stack")
        }
    }

    override fun getShareIntent(): Intent? {
        // Sharing only works when the pane is an AllianceFragment; otherwise this returns null.
        val fragment = mFragment as? AllianceFragment

        return fragment?.getShareIntent()
    }

    override fun onCreatePane(): AllianceFragment {
        return createPaneForComponentKeyAndIntent(this, intent, componentKey, componentGuid)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)

        // force_restart_activity ignores the component extras and relaunches the current persona,
        // with the intent's data as the forced deeplink.
        if(newIntent.getBooleanExtra("force_restart_activity", false)) {
            restartWithPersona(AppPersonaProvider.currentPersona, newIntent.data)
            return
        }

        hideOrShowToolbar(true)

        val newComponentKey = newIntent.extras?.getString("component_key")
        val newGuid = newIntent.extras?.getString("group_uuid")
        // The menu_tab_info extra is parsed before the intent is replaced; isDifferentComponent
        // then compares it with the current key and guid.
        val menuTabInfo = MenuUtil.getMenuInfoFromString(newIntent.extras?.getString("menu_tab_info"))

        // update our intent
        intent = newIntent

        // A new pane is built for a different component, for either webview key, or when the
        // current key is judo_repeatable_screen. Otherwise the existing pane receives the intent
        // for paging, and the stored key and guid stay unchanged.
        if(isDifferentComponent(newComponentKey, newGuid, menuTabInfo) ||
            isWebViewComponent(newComponentKey) ||
            componentKey == "judo_repeatable_screen"
        ) {
            componentKey = newComponentKey
            componentGuid = newGuid
            updateComponentViewStateIfNeeded(menuTabInfo, newComponentKey, newGuid)
            setFragmentPane(null)
        } else {
            updateComponentViewStateIfNeeded(menuTabInfo, componentKey, componentGuid)
            handlePagingIfSupported(mFragment, intent)
        }
    }

    /**
     * The view state gets the key and guid only when menu tab info exists. Without it, both are
     * cleared to null.
     */
    private fun updateComponentViewStateIfNeeded(menuTabInfo: MenuTabInfo?, componentKey: String?, componentGuid: String?) {
        if (menuTabInfo != null) {
            CoreModule.viewStateManager.updateComponentWithMenuTabInfo(componentKey, componentGuid)
        } else {
            CoreModule.viewStateManager.updateComponentWithMenuTabInfo(null, null)
        }
    }

    /**
     * With menu tab info, the comparison is against its parent key and guid. Example: current
     * "news"/"g1" with parent "news"/"g1" is not different, even if the new key is "article".
     */
    private fun isDifferentComponent(newComponentKey: String?, newGuid: String?, menuTabInfo: MenuTabInfo?): Boolean {
        return if (menuTabInfo != null) {
            (componentKey != menuTabInfo.parentLookupKey || componentGuid != menuTabInfo.parentLookupGuid)
        } else {
            (componentKey != newComponentKey || componentGuid != newGuid)
        }
    }

    /**
     * The component comes from an AllianceFragment pane, or from a webview pane's component when
     * the first is null. shouldLoadPersonaHome is called without a null check, so it accepts a
     * null receiver.
     */
    override fun onUpPressed() {
        val fragment = mFragment as? AllianceFragment

        // normal flow
        var component = fragment?.mComponent
        if (component == null) {
            // potential webview block
            val webViewFragment = mFragment as? BaseWebviewFragment

            if(webViewFragment != null) {
                component = webViewFragment.mWebviewComponent
            }
        }

        // Components that ask for it send up-navigation to the current persona's initial deeplink
        // instead of the default up handling.
        if(component.shouldLoadPersonaHome()) {
            PackageUtils.safeLaunchUrl(this, AppPersonaProvider.currentPersona.initialDeepLink)
            return
        }

        super.onUpPressed()
    }

    override fun handleBackPressed() {
        // A webview pane first navigates back in its history when it can.
        if(mFragment is BaseWebviewFragment) {
            // we might be dealing with a webview for url navigation only that can go back, let's trickle down
            if ((mFragment as BaseWebviewFragment).canGoBack()) {
                (mFragment as BaseWebviewFragment).back()
                return
            }
        }

        // A paging pane returns to its first tab before back can leave it.
        if (mFragment is ComponentPagingFragment) {
            val pagingFragment = mFragment as ComponentPagingFragment
            if (!pagingFragment.isOnFirstTab()) {
                pagingFragment.goToFirstTab()
                return
            }
        }

        // Single check against both AllianceFragment and BaseWebviewFragment
        val component = when (mFragment) {
            is BaseWebviewFragment -> (mFragment as BaseWebviewFragment).mWebviewComponent
            is AllianceFragment -> (mFragment as AllianceFragment).mComponent
            else -> null
        }

        // Same rule as up: a component that asks for it sends back to the persona's initial
        // deeplink.
        if(component.shouldLoadPersonaHome()) {
            PackageUtils.safeLaunchUrl(this, AppPersonaProvider.currentPersona.initialDeepLink)
            return
        }

        super.handleBackPressed()
    }

    private fun updateBottomNav() {
        if (hasBottomNav) {
            // Refreshes the bottom nav selection from the current intent extras, key and guid. It
            // does nothing unless setupMenu found bottom nav enabled.
            mActivitySinglepaneDrawerBinding?.mainBottomNav?.let { mainBottomNav ->
                NavigationDrawerHelper.updateBottomNav(mainBottomNav, intent.extras, componentKey, componentGuid)
            }
        }
    }

    /**
     * Runs for each admin data emission. It refreshes the account center, handles the bottom nav
     * when the release has one, and re-runs the menu init. Exceptions thrown while posting to the
     * UI thread are logged.
     */
    private val mDataObserver = Observer<Pair<AppStoreRelease, Persona>> {
        try {
            runOnUiThread {
                mAccountCenterViewModel.updateComponents()
                // Example: the first emission for persona "A" only records "A"; a second emission
                // for "A" rebuilds the bottom nav. updateBottomNav runs in both cases.
                if (it.first.hasBottomNav()) {
                    if(mLastUpdatedDataPersona == it.second.lookupKey) {
                        setupBottomNav(it.second.menu)
                    } else {
                        mLastUpdatedDataPersona = it.second.lookupKey
                    }
                    updateBottomNav()
                }
                reloadMenu()
            }
        } catch (e: Exception) {
            Timber.w("Failed to update bottom nav with error ${e.message}")
        }
    }

    private fun isWebViewComponent(key: String?) : Boolean
    {
        // A null key is treated as an empty string, so it matches neither webview key.
        return (key ?: "") == "open_webview" || (key ?: "") == "open_alliance_webview"
    }

    private fun getAllianceMenuViewModel(menu: Menu) : AllianceMenuViewModel {
        // Returns the activity-scoped menu view model after calling init with the given menu.
        // setupMenu and reloadMenu both use it, so they share one instance.
        return ViewModelProvider(this).get(AllianceMenuViewModel::class.java).init(menu)
    }
}
