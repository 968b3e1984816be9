/*
 * Hosts a WebView inside a fragment and decides how each URL reaches it. onCreateView inflates the
 * layout and binds the views, then sets up the settings, page client, chrome client, extra top
 * view, pull-to-refresh and inset handling, in that order. onResume starts loading mInitialUrl
 * until some page has finished. A load passes through handleUrlLoad and checkTransformsAndLoad,
 * which may rewrite the URL asynchronously, then url(), which chooses cookie, proxy or plain
 * loading from the OAuth domain type. Last comes loadUrl, which merges headers and query
 * additions. Window insets reach the page as CSS variables and, on newer Android, become padding
 * on the native bar and fullscreen container.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.util.TypedValueCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.auth.OAuthConfigProvider
import com.vallavel.alliance.sys.auth.OAuthHelper
import com.vallavel.alliance.sys.auth.data.ConfigDomainType
import com.vallavel.alliance.sys.auth.interfaces.IWebViewSSOHelper
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.containsAnyInList
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.AllianceAdProvider
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.UrlInterceptor
import com.vallavel.alliance.sys.providers.ViewProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.DeviceUtil
import com.vallavel.alliance.sys.util.LiquidUtil
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.sys.util.android.PermissionUtil
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.webview.helpers.AllianceOneTrustWebViewClient
import com.vallavel.alliance.ui.fragments.webview.helpers.AllianceWebViewClient
import com.vallavel.alliance.ui.fragments.webview.helpers.NFLSSOHelper

import timber.log.Timber

/**
 * Subclasses customise the page through the open hooks: layout id, settings, clients, extras,
 * query and header additions, and whether bottom padding is injected.
 */
abstract class BaseWebviewFragment : AllianceFragment() {
    protected var mWebView: WebView? = null
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    protected var mBrowserBar: View? = null
    protected var mCustomViewContainer: FrameLayout? = null
    /**
     * The fullscreen view and its callback come from the chrome client in onShowCustomView. Both
     * are kept so onHideCustomView can remove the same view and tell the page it was hidden.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    protected var mWebviewContainer: RelativeLayout? = null
    /**
     * Set while the proxy branch of url() searches the OAuth configs. Every config examined
     * replaces it.
     */
    private var ssoHelper: IWebViewSSOHelper? = null

    protected var mProgressBar: ProgressBar? = null
    protected var mTopViewContainer: LinearLayout? = null

    private val WEBVIEW_LOCATION_REQUEST_CODE = 45
    /**
     * The origin and callback of a page's location request are held here while the system
     * permission dialog is open; onRequestPermissionsResult answers them.
     */
    private var mGeoCallback: GeolocationPermissions.Callback? = null
    private var mGeoRequestOrigin: String? = null

    protected var mInitialUrl: String? = null
    /**
     * Becomes true only in pageFinished and is reset in onDestroyView. Until a page has finished
     * loading in the current view, onResume keeps loading the initial URL again.
     */
    protected var hasLoadedInitialUrl = false

    /**
     * onCreateView reads these flags, and so does the page client when it is built. They must hold
     * their argument values by then, because later changes do not reach an existing client.
     */
    protected var mShouldShowNavigation = false
    protected var mShouldDisableRefreshing = false
    protected var mForceClicksOutOfApp = false

    /**
     * Extra headers from OAuthHelper for the last URL passed to url(). They are replaced on each
     * call and merged over the subclass headers in loadUrl.
     */
    private var mOAuthHeaders: MutableMap<String, String> = mutableMapOf()
    protected var mHasUpButton = false

    /**
     * Looked up from the arguments in onCreate. It stays null when no lookup key is given or
     * nothing matches, and every use below handles null.
     */
    var mWebviewComponent: Component? = null

    /**
     * Subclasses may return another layout; any of the ids looked up in onCreateView that it lacks
     * leave the matching field null.
     */
    protected open fun getLayoutId(): Int {
        return R.layout.fragment_webview_base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so that mWebviewComponent and its menus exist before onCreateView
        // builds the page client with the component's tracking name.
        loadComponentForWebView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // Every findViewById below goes through this inherited root, so it must be assigned first.
        mRootViewGroup = inflater.inflate(layoutId, container, false)

        mWebView = mRootViewGroup.findViewById(R.id.webview)
        mSwipeRefreshLayout = mRootViewGroup.findViewById(R.id.webview_refresh_layout)
        mBrowserBar = mRootViewGroup.findViewById(R.id.webview_bottom_nav)
        mCustomViewContainer = mRootViewGroup.findViewById(R.id.webview_custom_view_container)
        mWebviewContainer = mRootViewGroup.findViewById(R.id.webview_main_container)
        mTopViewContainer = mRootViewGroup.findViewById(R.id.top_view_container)

        // setupBottomNav runs only when the bar is shown, so the bar's buttons get listeners only
        // in that case.
        mBrowserBar?.visibility = if (mShouldShowNavigation) {
            setupBottomNav()
            View.VISIBLE
        } else {
            View.GONE
        }

        mSwipeRefreshLayout?.isEnabled = !mShouldDisableRefreshing

        // setupWebView comes before the clients so the settings and the containing fragment are in
        // place; setupInsetsListener needs only mWebView.
        setupWebView()
        setupWebViewClient()
        setupWebChromeClient()
        setupExtras()
        setupRefresh()
        setupInsetsListener()

        return mRootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The native bar and fullscreen container get inset padding only from this version on. On
        // older versions setupInsets is never called and they keep their layout padding.
        if (DeviceUtil.isAtLeastAndroidVersion(VERSION_CODES.VANILLA_ICE_CREAM)) {
            setupInsets()
        }
    }

    /**
     * For domains using OAuth cookie-based auth, sets the OAuth cookies for the logged-in
     * providers and then invokes [callback]. Called from [url] before the URL is loaded.
     */
    open fun setOAuthCookiesIfNeeded(callback: (Boolean) -> Unit) {
        // Subclasses can override this to change the cookie step. They must still invoke callback,
        // since url() loads the page only from inside it.
        OAuthHelper.setCookiesForLoggedInProviders(callback)
    }

    /**
     * Injects CSS custom properties and (optionally) bottom padding into the WebView page.
     *
     * Always sets these CSS variables on `document.documentElement`:
     *   --safe-area-inset-top     → top system bar / status bar height
     *   --safe-area-inset-bottom  → bottom system bar height
     *   --safe-area-inset-left    → left display cutout / gesture nav inset
     *   --safe-area-inset-right   → right display cutout / gesture nav inset
     *
     * When [shouldApplyBottomInsetPadding] returns true, additionally injects a `<style>` rule
     * that adds bottom inset as padding on `html`.
     * Uses a single persistent `<style id="__alliance_safe_area_style">` element that is
     * updated in-place on each call, so insets changes never duplicate the rule.
     *
     * Subclasses with their own bottom nav should override [shouldApplyBottomInsetPadding].
     */
    open fun setupInsetsListener() {
        mWebView?.let { webView ->
            ViewCompat.setOnApplyWindowInsetsListener(webView) { view, windowInsets ->
                // Always expose raw insets (dp) as CSS custom properties so pages can read them.
                val combined = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout() or
                        WindowInsetsCompat.Type.ime(),
                )
                // pxToDp divides pixels by the display density. For example, with density 2.75 a
                // 66 px status bar becomes 24.0, written into the page as '24.0px'.
                val dm = view.context.resources.displayMetrics
                // The script runs against whatever document is loaded at that moment. A newly
                // loaded page starts without these properties, which is why both page clients
                // request insets again in onPageFinished.
                webView.evaluateJavascript(
                    """
            document.documentElement.style.setProperty('--safe-area-inset-top', '${TypedValueCompat.pxToDp(combined.top.toFloat(), dm)}px');
            document.documentElement.style.setProperty('--safe-area-inset-right', '${TypedValueCompat.pxToDp(combined.right.toFloat(), dm)}px');
            document.documentElement.style.setProperty('--safe-area-inset-bottom', '${TypedValueCompat.pxToDp(combined.bottom.toFloat(), dm)}px');
            document.documentElement.style.setProperty('--safe-area-inset-left', '${TypedValueCompat.pxToDp(combined.left.toFloat(), dm)}px');
            """,
                    null,
                )

                // This second measurement leaves out the keyboard. The padding follows only the
                // system bars and cutout, while the CSS bottom variable above also grows with the
                // keyboard.
                if (shouldApplyBottomInsetPadding()) {
                    val bottom = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout(),
                    )
                    injectBottomPadding(webView, TypedValueCompat.pxToDp(bottom.bottom.toFloat(), dm))
                }
                // Insets are returned unconsumed, so other listeners and child views still receive
                // them.
                windowInsets
            }
        }
    }

    /**
     * Returns true when bottom inset padding should be injected onto the page.
     * Only injects when the app's main bottom navigation bar is missing or not visible.
     * Override in subclasses that have their own bottom nav.
     */
    protected open fun shouldApplyBottomInsetPadding(): Boolean {
        // Check whether the app's main bottom navigation bar occupies the bottom of the screen.
        // If it does, no padding-bottom is added.
        val navBar = activity?.findViewById<View?>(R.id.main_bottom_nav)
        // No activity, no such view, or a bar that is invisible or gone all count as missing, and
        // padding is then injected; only a visible bar stops it.
        return navBar == null || navBar.visibility != View.VISIBLE
    }

    private fun injectBottomPadding(webView: WebView, bottomDp: Float) {
        // The Kotlin Float is spliced into the script as text, so 48.0 gives 'padding-bottom:
        // 48.0px'. The script needs document.head to exist when it runs.
        webView.evaluateJavascript(
            """
            (function() {
                var style = document.getElementById('__alliance_safe_area_style');
                if (!style) {
                    style = document.createElement('style');
                    style.id = '__alliance_safe_area_style';
                    document.head.appendChild(style);
                }
                style.textContent = 'html { padding-bottom: ${bottomDp}px !important; }';
            })();
        """,
            null,
        )
    }

    /**
     * Android 15+ edge-to-edge inset handling for the native WebView chrome views
     * (bottom nav bar and fullscreen video container).
     *
     * Web content insets (notch, status bar, bottom bar) are injected as CSS custom
     * properties in [setupInsetsListener] — no native padding is applied around the WebView
     * itself, so only the fixed-position native chrome views need insets here.
     */
    private fun setupInsets() {
        // Both listeners pad only the bottom edge, using the system bar plus cutout height in
        // pixels, and replace any padding the view already had.
        mBrowserBar?.let { navBar ->
            ViewCompat.setOnApplyWindowInsetsListener(navBar) { v, windowInsets ->
                val combined = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout(),
                )
                v.setPadding(0, 0, 0, combined.bottom)
                windowInsets
            }
        }

        mCustomViewContainer?.let { fullscreenContainer ->
            ViewCompat.setOnApplyWindowInsetsListener(fullscreenContainer) { v, windowInsets ->
                val combined = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout(),
                )
                v.setPadding(0, 0, 0, combined.bottom)
                windowInsets
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also reached after the view is recreated, because onDestroyView clears the flag. A null
        // mInitialUrl passes through the chain and url() loads nothing.
        if (!hasLoadedInitialUrl) {
            handleUrlLoad(mInitialUrl)
        }
    }

    private fun setupBottomNav() {
        // The bar's background comes from the toolbar background color in the style configuration.
        mBrowserBar?.background = ColorDrawable(
            ColorProvider.getColor(
                context,
                "style_config.toolbar_background_color",
            ),
        )

        mRootViewGroup.findViewById<View>(R.id.webview_back_button)
            .setOnClickListener {
                // Back and forward do nothing when the WebView has no history in that direction.
                if (mWebView?.canGoBack() == true) {
                    mWebView?.goBack()
                }
            }

        mRootViewGroup.findViewById<View>(R.id.webview_forward_button)
            .setOnClickListener {
                if (mWebView?.canGoForward() == true) {
                    mWebView?.goForward()
                }
            }

        mRootViewGroup.findViewById<View>(R.id.webview_share_button)
            .setOnClickListener {
                // There should always be an activity, but protect against such
                activity?.let { activity ->
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // Shares the WebView's current URL, not mInitialUrl, through a chooser with no
                    // title.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, mWebView?.url)
                    shareIntent.type = "text/*"
                    activity.startActivity(Intent.createChooser(shareIntent, null))
                }
            }

        mRootViewGroup.findViewById<View>(R.id.webview_popout_button)
            .setOnClickListener {
                // Passes the current page URL to the package helper's launch call.
                PackageUtils.safeLaunchUrl(activity, mWebView?.url, false)
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun setupWebView() {
        // The cookie manager is a process-wide singleton, so accepting cookies here affects every
        // WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true)
        mWebView?.settings?.loadsImagesAutomatically = true
        // File access stays on, while file pages are barred from reading other files or other
        // origins.
        mWebView?.settings?.allowFileAccess = true
        mWebView?.settings?.allowUniversalAccessFromFileURLs = false
        mWebView?.settings?.allowFileAccessFromFileURLs = false
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.settings?.allowContentAccess = true
        mWebView?.isFocusable = true
        mWebView?.isFocusableInTouchMode = true
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all of them.
        mWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        mWebView?.settings?.useWideViewPort = true
        mWebView?.settings?.setGeolocationEnabled(true)

        if (mWebView != null) {
            // Third-party cookies are enabled per WebView instance, so a WebView must exist before
            // this call.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView!!, true)
        }

        (mWebView as? FragmentWebView)?.setContainingFragment(this)

        // The WebView is registered with the ad provider only when the environment includes ads.
        if (CoreModule.env.includes.googleAds) {
            mWebView?.let {
                AllianceAdProvider.registerWebView(it)
            }
        }
    }

    override fun onDestroyView() {
        (mWebView as? FragmentWebView)?.setContainingFragment(null)
        // Clearing the flag makes onResume load the initial URL again for a recreated view. The
        // WebView is detached from this fragment just before.
        hasLoadedInitialUrl = false
        super.onDestroyView()
    }

    open fun setupWebViewClient() {
        // Both branches add the same overrides on different base clients, chosen by an environment
        // include flag. The constructor arguments are copied now, so the flags and the component
        // must already be set.
        mWebView?.webViewClient = if (CoreModule.env.includes.oneTrust) {
            object : AllianceOneTrustWebViewClient(mForceClicksOutOfApp, mShouldShowNavigation, mParentViewPager, mHasUpButton, mWebviewComponent?.trackingName) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    pageFinished(url)
                    // Requesting insets again re-runs the listener from setupInsetsListener, so
                    // the new document gets the CSS variables and the padding.
                    view?.requestApplyInsets()
                }
            }
        } else {
            object : AllianceWebViewClient(mForceClicksOutOfApp, mShouldShowNavigation, mParentViewPager, mHasUpButton, mWebviewComponent?.trackingName) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    pageFinished(url)
                    view?.requestApplyInsets()
                }
            }
        }
    }

    open fun pageFinished(url: String?) {
        // An empty title makes the share text just the URL.
        setShareData("", url)
        // Marks the first load as done, so onResume stops reloading mInitialUrl.
        hasLoadedInitialUrl = true
    }

    open fun setupWebChromeClient() {
        mWebView?.webChromeClient = object : WebChromeClient() {
            val mLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    // Page console output goes to the debug log. Returning true tells WebView the
                    // message was handled.
                    Timber.d(
                        (
                            consoleMessage.message() +
                                " -- From line " + consoleMessage.lineNumber() +
                                " of " + consoleMessage.sourceId()
                            ),
                    )
                }
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                // There should always be an activity, but protect against such
                activity?.let { activity ->
                    if (!PermissionUtil.checkPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ) &&
                        !PermissionUtil.checkPermission(
                            activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    ) {
                        // Origin and callback are kept for the permission result only when neither
                        // fine nor coarse location is granted. Either one being granted is enough
                        // to allow the page at once.
                        mGeoRequestOrigin = origin
                        mGeoCallback = callback
                        // Request the permission; the result handler answers the stored callback
                        requestLocationPermission()
                    } else {
                        // If we have the permission call the callback and allow the permission
                        callback?.invoke(origin, true, false)
                    }
                }
            }

            private fun requestLocationPermission() {
                // This is the fragment's requestPermissions, so the answer arrives in this
                // fragment's onRequestPermissionsResult. Any failure is only logged.
                try {
                    // request the location permission
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                        WEBVIEW_LOCATION_REQUEST_CODE,
                    )
                } catch (e: Exception) {
                    Timber.e("Failed to request location permission")
                }
            }

            override fun onShowCustomView(
                view: View?,
                callback: WebChromeClient.CustomViewCallback?,
            ) {
                // Entering fullscreen hides the toolbar, locks the screen to landscape and hides
                // the normal content while the page's view fills the custom container.
                super.onShowCustomView(view, callback)
                (activity as? AllianceToolbarActivity)?.supportActionBar?.hide()
                activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                mCustomView = view
                mCustomViewCallback = callback
                mWebviewContainer?.visibility = View.GONE
                mCustomViewContainer?.addView(mCustomView)
                mCustomViewContainer?.visibility = View.VISIBLE
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                (activity as? AllianceToolbarActivity)?.supportActionBar?.show()
                // On exit the orientation is set to portrait, whatever it was before fullscreen.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                mCustomViewContainer?.visibility = View.GONE
                mCustomViewContainer?.removeView(mCustomView)
                mWebviewContainer?.visibility = View.VISIBLE
                // Called after the views are swapped back, so the page learns that fullscreen has
                // ended; the view reference is then dropped.
                mCustomViewCallback?.onCustomViewHidden()
                mCustomView = null
            }
        }
    }

    open fun setupRefresh() {
        mSwipeRefreshLayout?.setOnRefreshListener {
            // The spinner is cleared at once instead of waiting for the reload to finish.
            mWebView?.reload()
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        // Three flags arrive as strings and go through String.toBoolean, which is true only for
        // "true" in any letter case. So "1", "yes" or a missing key all give false; has_up_button
        // is read as a real Boolean.
        arguments?.let { incoming ->
            mShouldShowNavigation = (
                incoming.getString("show_browser_bar") ?: "false"
                ).toBoolean()
            mShouldDisableRefreshing = (
                incoming.getString("disable_pull_to_refresh") ?: "false"
                ).toBoolean()
            mForceClicksOutOfApp = (
                incoming.getString("force_clicks_out_of_app") ?: "false"
                ).toBoolean()
            mHasUpButton = incoming.getBoolean(
                "has_up_button",
                false,
            )
        }
    }

    protected open fun loadComponentForWebView() {
        // The URI lookup key wins over the plain lookup key. When group_uuid is present, the
        // component is looked up within that group.
        arguments?.let { incoming ->
            (incoming.getString("component_uri_lookup_key") ?: incoming.getString("component_lookup_key"))?.let { lookup ->
                val component = if (arguments?.containsKey("group_uuid") == true) {
                    ComponentProvider.component(lookup, arguments?.getString("group_uuid"))
                } else {
                    ComponentProvider.component(lookup)
                }
                component?.let { comp ->
                    mWebviewComponent = comp

                    // The menus come from the component's navigation entries; a missing entry
                    // passes null.
                    setOptionsMenu(comp.navigation("top_bar_links")?.menu)
                    setLeftOptionsMenu(comp.navigation("alt_links")?.menu)
                }
            }
        }
    }

    protected open fun url(url: String?) {
        // A null URL loads nothing. The OAuth headers for the URL are captured first, so every
        // branch below sends them, the plain loads included.
        if (url != null) {
            // Capture any additional headers to load
            mOAuthHeaders = OAuthHelper.getHeadersForUrl(url).toMutableMap()

            // Check if the domain requires oauth
            val domain = OAuthHelper.hasOAuthDomain(url)
            // first says whether the URL's domain is an OAuth domain; second says how it
            // authenticates: cookie, proxy, or another type that loads normally.
            if (domain.first) {
                // Continue loading with copied cookies
                if (domain.second == ConfigDomainType.COOKIE) {
                    // Ensure OAuth cookies are present before the WebView makes its first request.
                    setOAuthCookiesIfNeeded {
                        // The Boolean given to the callback is ignored, so the page loads whatever
                        // the cookie step reports.
                        loadUrl(url)
                    }
                } else if (domain.second == ConfigDomainType.PROXY) {
                    try {
                        // If the proxy isn't valid, just load the normal url
                        val uri = Uri.parse(url)
                        val domainToMatch = uri.host
                        if (domainToMatch != null) {
                            // Finds the first OAuth config whose comma-separated proxy domain list
                            // covers the host. For example, " .example.com, other.org" trims to
                            // "example.com" and "other.org". Host "sso.example.com" matches by
                            // suffix and "example.com" matches exactly. "badexample.com" does not
                            // match, because the suffix must start with a dot.
                            val config = OAuthConfigProvider.getOAuthConfigs().firstOrNull { config ->
                                ssoHelper = NFLSSOHelper(mWebView, context, config)
                                // The helper is rebuilt, with its JavaScript interface set up, for
                                // every config tested. Afterwards it belongs to the last config
                                // examined, matched or not.
                                ssoHelper?.setupJSInterface()

                                val proxyDomains = config.ssoProxyDomains

                                // Check if the current domain is for this sso proxy domain
                                if (!proxyDomains.isNullOrEmpty()) {
                                    proxyDomains.split(",").any { domain ->
                                        val trimmedDomain = domain.trim().removePrefix(".")
                                        domainToMatch.equals(trimmedDomain, ignoreCase = true) ||
                                            domainToMatch.endsWith(".$trimmedDomain", ignoreCase = true)
                                    }
                                } else {
                                    false
                                }
                            }

                            // If no config matches, or the matching config has no proxy URL, the
                            // URL is loaded unchanged.
                            val proxyDomain = config?.ssoProxyUrl
                            if (proxyDomain != null) {
                                // Refresh data for the logged-in provider
                                OAuthHelper.refreshDataForLoggedInProviderWithCallback(config) {
                                    // Weave in a standard url parameter and merge with userData
                                    val userDataMap = mapOf<String, Any>("url" to url).toMutableMap().apply {
                                        // The page URL is put in first and the user data merged
                                        // after it, so a "url" entry in user data replaces the
                                        // page URL in the template.
                                        this.putAll(UserProvider.mergedUserData)
                                    }

                                    // The proxy URL is a template, rendered with the page URL and
                                    // the merged user data.
                                    val finalProxyUrl = LiquidUtil.render(
                                        proxyDomain,
                                        false,
                                        null,
                                        userDataMap,
                                    )

                                    // Load the modified URL
                                    loadUrl(finalProxyUrl)
                                }
                            } else {
                                // If we can't find a proper provider just load the normal url
                                loadUrl(url)
                            }
                        } else {
                            loadUrl(url)
                        }
                    } catch (e: Exception) {
                        // Any failure in parsing, matching or starting the refresh is logged with
                        // the URL, and the plain URL is loaded instead.
                        val additionalContext = mapOf("url" to url)
                        LogStash.e(
                            "Error loading proxy url or parsing url",
                            "BaseWebViewFragment",
                            "url",
                            "system.app",
                            null,
                            "sso_proxy",
                            null,
                            null,
                            null,
                            null,
                            e,
                            additionalContext,
                        )
                        loadUrl(url)
                    }
                } else {
                    loadUrl(url)
                }
            } else {
                loadUrl(url)
            }
        }
    }

    private fun loadUrl(url: String) {
        // This creates a new map with the additional headers
        // so the map from getAdditionalHeaders isn't modified
        val headers = getAdditionalHeaders().toMutableMap()
        // OAuth headers are put in last, so they win over subclass headers that share a name.
        headers.putAll(mOAuthHeaders) // Merge mOAuthHeaders in

        // Only the pair's first element is used here. When it is true the URL is parsed by
        // UriProvider before the query hook; otherwise the String overload parses it with
        // Uri.parse.
        val componentData = ReflectionUtil.needToResolveParameters(url)
        if (componentData.first) {
            val uri = UriProvider.parseUri(url)
            mWebView?.loadUrl(addAdditionalQueryToUri(uri).toString(), headers)
        } else {
            mWebView?.loadUrl(addAdditionalQueryToUri(url).toString(), headers)
        }
    }

    /**
     * If a subclass needs to add to the url query.
     */
    protected open fun addAdditionalQueryToUri(url: String): Uri {
        // Both overloads end in the Uri version, so a subclass overrides that one to affect every
        // load.
        val uri = Uri.parse(url)
        return addAdditionalQueryToUri(uri)
    }

    /**
     * If a subclass needs to add to the url query.
     */
    protected open fun addAdditionalQueryToUri(uri: Uri): Uri {
        return uri
    }

    /**
     * If a subclass needs additional headers for the request.
     */
    protected open fun getAdditionalHeaders(): Map<String, String> {
        // An empty map adds nothing. loadUrl copies whatever is returned before merging into it.
        return mutableMapOf()
    }

    open fun setupExtras() {
        // Needs both a top container in the layout and a category id in the component. The
        // container is shown only if a view was actually created.
        mTopViewContainer?.let { container ->
            mWebviewComponent?.getStringConfigurationOrNull("story_teller_category_id")
                ?.let { categoryId ->
                    val view = ViewProvider.getViewForParams(
                        container.context,
                        "storyteller_row",
                        mapOf("category_id" to categoryId),
                    )
                    if (view != null) {
                        container.visibility = View.VISIBLE

                        ComponentProvider.component("story_teller_init")?.let {
                            // The background color comes from a separate component. Without that
                            // component or its color, the container keeps its current background.
                            val bgColor =
                                it.getColorConfiguration("background_color")?.toInt()

                            if (bgColor != null) {
                                container.setBackgroundColor(bgColor)
                            }
                        }

                        container.addView(view)
                    }
                }
        }
    }

    protected fun setShareData(
        title: String?,
        url: String?,
    ) {
        // For example, title "Scores" and url u give the text "Scores", a blank line, then u. A
        // null url clears the share intent even when a title is given.
        val shareUrl = StringBuilder()
        if (!title.isNullOrEmpty()) {
            shareUrl.append(title).append("\n\n")
        }

        if (url != null) {
            shareUrl.append(url)
            mShareIntent = Intent(Intent.ACTION_SEND)
            mShareIntent?.type = "text/plain"
            // putExtra returns the same intent, so this assignment keeps it.
            mShareIntent =
                mShareIntent?.putExtra(Intent.EXTRA_TEXT, shareUrl.toString()) ?: null
        } else {
            mShareIntent = null
        }
    }

    protected open fun handleUrlLoad(url: String?) {
        // Open so subclasses can do work before the transform check.
        checkTransformsAndLoad(url)
    }

    /**
     * Reads a comma-separated domain list from resources, without trimming. When the list exists
     * and the URL contains any entry, the URL is transformed first; otherwise, or for a null or
     * empty URL, it goes straight to url().
     */
    protected open fun checkTransformsAndLoad(url: String?) {
        // Check if the url needs adobe identity and requires transformation
        val adobeIdentityDomains =
            ResourceProvider.getString("ADOBE_IDENTITY_DOMAIN")?.split(",")

        // Validate that the url is valid
        if (adobeIdentityDomains?.isNotEmpty() == true &&
            !url.isNullOrEmpty() && url.containsAnyInList(adobeIdentityDomains)
        ) {
            // The transform answers through a callback. Its result is posted to the WebView, so
            // url() runs on the UI thread.
            UrlInterceptor.transform(url) {
                mWebView?.post {
                    url(it)
                }
            }
        } else {
            url(url)
        }
    }

    override fun viewResumed() {
        // Reports this page's component, possibly null, as the current one.
        CoreModule.viewStateManager.updateCurrentComponent(mWebviewComponent)
    }

    fun canGoBack(): Boolean {
        // Returns false when there is no WebView. back() does not check the history itself.
        return mWebView?.canGoBack() ?: false
    }

    fun back() {
        mWebView?.goBack()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            // Any granted entry counts as granted, so fine or coarse location alone is enough. A
            // cancelled request has an empty array and is treated as denied.
            WEBVIEW_LOCATION_REQUEST_CODE -> {
                // If request is cancelled, the result arrays are empty.
                val allGranted = grantResults.any {
                    it == PackageManager.PERMISSION_GRANTED
                }
                // The page gets the answer with retain set to false, so WebView does not keep the
                // decision beyond the current page.
                if (allGranted) {
                    // permission was granted
                    mGeoCallback?.invoke(mGeoRequestOrigin, true, false)
                } else {
                    // permission denied
                    mGeoCallback?.invoke(mGeoRequestOrigin, false, false)
                }
            }
        }
        // Other request codes fall through to the superclass handling only.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
