/*
 * Turns deep link URIs into screen launches: the companion entry points hand a URI or Intent to
 * the lazily created singleton, which records UTM and click tracking and may switch the current
 * persona. It then passes the link through the lockdown redirect, the OAuth interceptor and the
 * SSO login gate before dispatching on the URI host. A host can be handled by a registered
 * provider, a fixed screen, a webview, a media player or a persona component. One Bundle of extras
 * travels the whole path and is mutated on the way, for example with route_url,
 * force_restart_activity and data_uri. Whether a destination opens with a back button or in the
 * drawer activity depends on the current persona's menu and tab maps. launchDeepLink differs from
 * the rest: it fires an ACTION_VIEW Intent and lets the system resolve it instead of routing
 * directly.
 */
package com.vallavel.alliance.sys.providers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.components.RotatableComponentDrawerActivity
import com.vallavel.alliance.components.RotatableComponentToolbarActivity
import com.vallavel.alliance.components.audioplayer3.ui.AudioPlayerActivity
import com.vallavel.alliance.components.debug.AllianceDebugMainActivity
import com.vallavel.alliance.components.debug.data.AdminFeedDetailActivity
import com.vallavel.alliance.components.debug.data.AdminFeedViewActivity
import com.vallavel.alliance.components.debug.info.DebugInfoActivity
import com.vallavel.alliance.components.inbox.InboxHelper
import com.vallavel.alliance.components.preference.PreferencesActivity
import com.vallavel.alliance.components.repeatablesplash.LottieActivity
import com.vallavel.alliance.components.sso.SSOActivity
import com.vallavel.alliance.components.videoplayer.ui.VideoActivity
import com.vallavel.alliance.constants.WebviewType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.firebaseremoteconfig.ui.debug.RemoteConfigDebugActivity
import com.vallavel.alliance.sdks.reviews.InAppReviewHelper
import com.vallavel.alliance.sys.auth.OAuthActivity
import com.vallavel.alliance.sys.auth.OAuthHelper
import com.vallavel.alliance.sys.auth.OAuthInterceptor
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.ui.AllianceDebugActivity
import com.vallavel.alliance.sys.debug.dependencyinfo.ui.DeveloperSdkAndDependencyInfoActivity
import com.vallavel.alliance.sys.debug.developer.DeveloperPreferencesActivity
import com.vallavel.alliance.sys.debug.user.UserDataDebugScreenActivity
import com.vallavel.alliance.sys.exceptions.AllianceDataException
import com.vallavel.alliance.sys.lockdown.AppLockdownInterceptor
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.analytics.FirebaseAnalyticsProvider
import com.vallavel.alliance.sys.providers.analytics.FirebaseUTMModel
import com.vallavel.alliance.sys.recovery.RecoveryActivity
import com.vallavel.alliance.sys.tab.MenuTabInfo
import com.vallavel.alliance.sys.tracking.ItemClicked
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.GeneralUtils
import com.vallavel.alliance.sys.util.MenuUtil
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URISyntaxException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Provides deep link routing functionality for the Alliance app.
 *
 * The RoutingProvider handles:
 * - Deep link processing from external Intents and URIs
 * - Navigation between different app screens and components
 * - Authentication requirement checks for protected routes
 * - Persona-specific routing based on current app context
 * - Click tracking and UTM analytics integration
 *
 * This class follows the Singleton pattern and should be initialized
 * early in the app lifecycle before any routing requests.
 */
open class RoutingProvider protected constructor(c: Context) {
    /**
     * Keeps the application context of whatever context was passed, so a singleton built from an
     * activity does not retain that activity.
     */
    var mContext: Context = c.applicationContext

    /**
     * Instance methods (invoked via getInstance(...))
     */
    fun handleDeepLinkImpl(context: Context, intent: Intent?) {
        // A null intent does nothing, and an intent without data does nothing as well, because
        // routing happens only inside the data branch.
        intent?.let {
            // Extras are copied first and query parameters second, so a query parameter overwrites
            // an extra with the same key, e.g. extra id=1 with ?id=2 yields id "2".
            val addtlExtras = Bundle()

            it.extras?.let { extras -> addtlExtras.putAll(extras) }
            it.data?.let { data ->
                data.queryParameterNames.forEach { param ->
                    addtlExtras.putString(param, data.getQueryParameter(param))
                }

                handleDeepLinkImpl(
                    context,
                    data,
                    addtlExtras
                )
            }
        }
    }

    /**
     * Main routing entry for a parsed URI: it runs tracking, resolves any persona switch, and then
     * continues into the intercept chain.
     */
    fun handleDeepLinkImpl(
        context: Context,
        uri: Uri,
        addtlExtras: Bundle
    ) {
        // A "clean_uri" extra replaces the incoming URI for tracking and for route_url; if parsing
        // it throws, the original URI is used instead.
        val uriToUse = addtlExtras.getString("clean_uri")?.let {
            try {
                it.toUri()
            } catch (e: Exception) {
                timber.log.Timber.e(e, "Failed to parse clean URI: $it")
                uri
            }
        } ?: uri

        handleUtmTracking(uriToUse)
        handleClickTracking(uriToUse)
        // route_url is read later by the audio player branches, so it must be set before any
        // routing happens.
        addtlExtras.putString("route_url", uriToUse.toString())

        // Run any persona lookup keys before continuing forward.
        val personaLookupKey = uri.getQueryParameter("persona_lookup_key")
        // The persona lookup key is read from the original uri, not from the clean one.
        if (personaLookupKey != null) {
            // When a switch is needed, the update completes asynchronously, so the rest of the
            // routing runs in the callback, posted to the main looper because it finishes
            // activities and starts new ones.
            if (AppPersonaProvider.shouldUpdateCurrentPersona(personaLookupKey)) {
                AppPersonaProvider.updateCurrentPersonaIfNeeded(personaLookupKey) {
                    // Run on the main thread to ensure UI operations are safe
                    Handler(Looper.getMainLooper()).post {
                        // Only finish the current activity if we have an activity context
                        if (ContextUtils.isActivity(context)) {
                            // finishAffinity clears the current task, so screens built for the old
                            // persona do not stay on the back stack.
                            ContextUtils.getActivity(context)?.finishAffinity()
                        }
                        // Set before continuing so that every destination started from this point
                        // receives the flag in its extras.
                        addtlExtras.putBoolean("force_restart_activity", true)
                        handleInterceptIfNeeded(context, uri, addtlExtras)
                    }
                }
                // Return immediately since we're handling this asynchronously
                return
            } else {
                // The key names the persona that is already current, so routing continues
                // synchronously with no restart flag.
                return handleInterceptIfNeeded(context, uri, addtlExtras)
            }
        }

        handleInterceptIfNeeded(context, uri, addtlExtras)
    }

    /**
     * Waits for the app and persona to be available, then applies the gates in a fixed order:
     * lockdown redirect, OAuth intercept, SSO login, and finally host dispatch. A redirect is
     * built from a fresh Bundle holding only the redirect's query parameters, route_url and
     * lockdown_blocked_uri, so the original extras are not carried over.
     */
    private fun handleInterceptIfNeeded(context: Context, uri: Uri, addtlExtras: Bundle) {

        // Run additional intercepts before continuing forward.
        AppPersonaProvider.getAppAndPersona { _, _ ->

            AppLockdownInterceptor.getRedirectUri(uri)?.let { redirectUri ->
                // Convert the redirect URI to additional extras including the route_url
                val redirectExtras = Bundle().apply {
                    // Copy any query parameters from the redirect URI
                    redirectUri.queryParameterNames.forEach { paramName ->
                        putString(paramName, redirectUri.getQueryParameter(paramName))
                    }

                    // Add a route_url param using the redirect URI
                    putString("route_url", redirectUri.toString())

                    // Add a param to track that we redirected from a blocked URL
                    putString("lockdown_blocked_uri", uri.toString())
                }

                // Use handleDeepLinkRouting instead of handleDeepLinkImpl to avoid lockdown conditional check in loop
                this.handleDeepLinkRouting(context, redirectUri, redirectExtras)
                // Leaves only the lambda; the redirect has already been routed, so the blocked URI
                // must not also continue.
                return@getAppAndPersona
            }

            // Check to see if we should launch the Auth intercept out in app. If so, return after firing it.
            if (OAuthInterceptor.interceptIfNeeded(context, uri, addtlExtras)) return@getAppAndPersona

            // Use the clean URI if available for SSO routing
            val uriToUse = addtlExtras.getString("clean_uri")?.let { cleanUriString ->
                try {
                    // The clean URI, when present and parsable, becomes the URI that is
                    // dispatched, so its host decides the destination.
                    cleanUriString.toUri()
                } catch (e: Exception) {
                    timber.log.Timber.e(e, "Failed to parse clean URI: $cleanUriString")
                    uri
                }
            } ?: uri

            // Only the exact string "true" gates on SSO, so "True" or "1" routes as if no SSO were
            // required.
            val sso = addtlExtras.getString("sso", "false")
            if (addtlExtras.containsKey("sso") && sso == "true") {
                // A user who is not logged in is sent to the SSO screen with all extras attached,
                // and the target itself is not routed here.
                if (!SSOProvider.ssoAuthProvider.isLoggedIn()) {
                    // This deeplink requires user to be logged in to SSO so start the SSO screen
                    val ssoIntent = SSOProvider.ssoAuthProvider.getSSOScreenIntent(context).apply {
                        putExtras(addtlExtras)
                    }

                    context.startActivity(ssoIntent)
                } else {
                    handleDeepLinkRouting(context, uriToUse, addtlExtras)
                }
            } else {
                handleDeepLinkRouting(context, uriToUse, addtlExtras)
            }
        }
    }

    /**
     * Dispatches on the URI host. The order of checks matters: auth_login, reload and logout come
     * first, then any registered provider, then the fixed hosts, with component lookup as the
     * fallback. Because the provider check precedes the fixed hosts, a provider that claims a host
     * such as "review" takes it over. A URI with no host is ignored.
     */
    private fun handleDeepLinkRouting(context: Context, uri: Uri, addtlExtras: Bundle) {
        // Runs for every routed URI, including lockdown redirects and the first-menu-item
        // fallback, because those paths enter here directly.
        UriQueryParamInterceptor.handleIntercepts(uri)

        // Records the last routed link so that crash reports show where navigation ended.
        CrashlyticsUtil.setKey("last_deeplink", uri.toString())

        Timber.i("RoutingUri: $uri")

        uri.host?.let {
            val host = it
            if (host == "auth_login") {
                // We assume the lookup key to use is this
                val intent = Intent(context, OAuthActivity::class.java)
                // The extras are copied before the flags are added, so is_auth_login_link and
                // auth_login_group_uuid override any extras with the same keys; the group id is
                // null when the extra is absent.
                intent.putExtras(addtlExtras)
                intent.putExtra("is_auth_login_link", true)
                intent.putExtra(
                    "auth_login_group_uuid",
                    addtlExtras.getString("group_uuid")
                )
                context.startActivity(intent)
                return
            }
            // reload only logs a message and launches nothing.
            if (host == "reload") {
                Timber.v("Reload Called!")
            } else if (host == "logout") {
                // Check if specific group_uuid is provided for logout
                if (addtlExtras.containsKey("group_uuid")) {
                    // Logout from specific persona
                    OAuthHelper.logoutWithGuid(context, addtlExtras.getString("group_uuid", ""))
                } else {
                    // Logout from all personas (default behavior)
                    OAuthHelper.logoutAll(context)
                    SSOProvider.logout() // Log out of any/all SSO instances
                    
                    if (ProviderManager.canProviderHandleDeepLink(host)) {
                        addtlExtras.putString("data_uri", uri.toString())
                        addtlExtras.putString("data_host", uri.host)
                        ProviderManager.handleDeepLink(context, host, uri, addtlExtras)
                    }
                }
                UserProvider.notifyUserUpdated()
            } else if (ProviderManager.canProviderHandleDeepLink(host)) {
                // Providers receive the full URI and its host in the extras, as well as the
                // arguments.
                addtlExtras.putString("data_uri", uri.toString())
                addtlExtras.putString("data_host", uri.host)
                ProviderManager.handleDeepLink(context, host, uri, addtlExtras)
            } else if (host == "fancatch") {
                // Manually launch the transformed scheme link for internal transform with token usage.
                launchFanCatchLink(context, uri)
            } else if (InboxHelper.isInboxView(host)) {
                InboxHelper.openInboxView(context, host, uri, addtlExtras)
            } else if (host == "review") {
                // The review flow is given an Activity only when the context is one; any other
                // context passes null.
                InAppReviewHelper.startReviewFlow(context as? Activity)
            } else if (host == "open_webview") {
                // The four webview hosts differ only in the WebviewType they pass; the host string
                // also decides modal defaults inside openWebView.
                openWebView(WebviewType.PARTNER, context, host, uri, addtlExtras)
            } else if (host == "open_alliance_webview") {
                openWebView(WebviewType.ALLIANCE, context, host, uri, addtlExtras)
            } else if (host == "advanced_webview") {
                openWebView(WebviewType.ADVANCED, context, host, uri, addtlExtras)
            } else if (host == "secure_webview") {
                openWebView(WebviewType.SECURE, context, host, uri, addtlExtras)
            } else if (host == "launch_app") {
                launchApp(context, addtlExtras)
            } else if (host == "sso_pitch") {
                // The SSO pitch screen starts without the link's extras.
                context.startActivity(Intent(context, SSOActivity::class.java))
            } else if (host == "lottie_repeatable_screen") {
                val intent = Intent(context, LottieActivity::class.java)
                intent.putExtras(addtlExtras)
                context.startActivity(intent)
            } else if (host == "settings") {
                context.startActivity(Intent(context, PreferencesActivity::class.java))
            } else if (host == "_") {
                // The "_" host opens the debug info screen.
                context.startActivity(Intent(context, DebugInfoActivity::class.java))
            } else if (host == "admin-feed-view") {
                // Launch the AdminFeedViewActivity
                val intent = Intent(context, AdminFeedViewActivity::class.java)
                intent.putExtras(addtlExtras)
                context.startActivity(intent)
            } else if (host == "admin-feed-detail") {
                // Launch the AdminFeedDetailActivity
                val intent = Intent(context, AdminFeedDetailActivity::class.java)
                intent.putExtras(addtlExtras)
                context.startActivity(intent)
            } else if (host == "debug_tools") {
                context.startActivity(Intent(context, AllianceDebugMainActivity::class.java))
            } else if (host == "advanced-settings") {
                context.startActivity(Intent(context, DeveloperPreferencesActivity::class.java))
            } else if (host == "sdkInfo") {
                context.startActivity(Intent(context, DeveloperSdkAndDependencyInfoActivity::class.java))
            } else if (host == "debug") {
                context.startActivity(Intent(context, AllianceDebugActivity::class.java))
            } else if (host == "userDataMapsDebug") {
                context.startActivity(Intent(context, UserDataDebugScreenActivity::class.java))
            } else if (host == "remoteConfigInfo") {
                context.startActivity(Intent(context, RemoteConfigDebugActivity::class.java))
            } else {
                // Any host not matched above is treated as a component lookup key of the current
                // persona.
                loadComponent(context, host, uri, addtlExtras)
            }
        }
    }

    /**
     * Builds the webview extras from a copy, so the caller's Bundle stays unchanged. It then
     * chooses a toolbar activity with an up button for modal, detail or non-top-level links, and
     * the drawer activity otherwise, with rotatable variants when allowed.
     */
    private fun openWebView(
        type: WebviewType,
        context: Context,
        host: String,
        uri: Uri,
        addtlExtras: Bundle,
    ) {
        val webviewExtras = Bundle()
        webviewExtras.putAll(addtlExtras)
        webviewExtras.putSerializable("webview_type", type)
        // Remote components are looked up under component_uri_lookup_key, so the key is mirrored
        // there.
        if (webviewExtras.containsKey("component_lookup_key")) {
            // Remote Component specific.
            webviewExtras.putString(
                "component_uri_lookup_key",
                webviewExtras.getString("component_lookup_key")
            )
        }
        // Add any params from the link to the params here.
        uri.queryParameterNames.forEach {
            if (it == "link") {
                // getQueryParameter already decodes once, so "link" is decoded twice, e.g. %2520
                // becomes %20 and then a space.
                webviewExtras.putString(it, Uri.decode((uri.getQueryParameter(it))))
            } else {
                // Query parameters overwrite copied extras of the same name.
                webviewExtras.putString(it, uri.getQueryParameter(it))
            }
        }

        // Determine showInModal - check for [show_in_modal] query param first.
        val showInModal = uri.getQueryParameter("show_in_modal")?.toBoolean()
            // If no query param is found, advanced webviews use the component configuration,
            // secure webviews default to true and all others to false.
            ?: when (host) {
                "advanced_webview" -> {
                    // An advanced webview with no query flag uses its component's show_in_modal
                    // configuration under the link's group_uuid, and defaults to false when the
                    // component or key is missing. For example, a secure_webview with no flag
                    // opens modally.
                    ComponentProvider.component(
                        host,
                        webviewExtras.getString("group_uuid", null)
                    )?.getBooleanConfiguration("show_in_modal")
                        ?: false
                }
                "secure_webview" -> true
                else -> false
            }

        // Determine allowRotation - check for [allow_rotation] query param, if not found, default to false.
        val allowRotation = webviewExtras.getString("allow_rotation", "false").toBoolean()

        // The empty host skips the "_detail" name test, so only the is_detail or show_in_modal
        // extras count there. isComponentTopLevel receives no extras here, so for webview hosts it
        // depends only on the URI's component_lookup_key or link.
        val intent = if (showInModal || loadActivityWithBackButton("", addtlExtras) || !isComponentTopLevel(host, uri)) {
            if (allowRotation) {
                Intent(context, RotatableComponentToolbarActivity::class.java)
            } else {
                Intent(context, ComponentToolbarActivity::class.java)
            }.apply {
                putExtra("has_up_button", true)
            }
        } else {
            if (allowRotation) {
                Intent(context, RotatableComponentDrawerActivity::class.java)
            } else {
                Intent(context, ComponentDrawerActivity::class.java)
            }.apply {
                putExtra("has_up_button", false)
            }
        }
        intent.putExtras(webviewExtras)
        // component_key is the webview host, such as "open_webview", not the remote component's
        // lookup key.
        intent.putExtra("component_key", host)

        context.startActivity(intent)
    }

    /**
     * Looks up the component for the host under the extras' group_uuid first and falls back to the
     * host alone. An unknown component shows a toast and then either reroutes to the persona's
     * first menu item or opens the recovery screen.
     */
    private fun loadComponent(context: Context, host: String, uri: Uri, addtlExtras: Bundle) {
        // Run any persona lookup keys before continuing forward.
        AppPersonaProvider.getAppAndPersona { _, currentPersona ->
            var component = addtlExtras.getString("group_uuid")?.let {
                ComponentProvider.component(host, it)
            }

            component = component ?: ComponentProvider.component(host)

            if (component != null) {
                openScreenComponent(context, host, uri, addtlExtras, component)
            } else {
                Toast.makeText(context, "Unknown component $host", Toast.LENGTH_LONG).show()

                // Allow downstream indicator of issues with the app build
                if (
                    currentPersona.menu.menuItems.firstOrNull()?.deepLink != null
                    && uri.toString() != currentPersona.menu.menuItems.firstOrNull()?.deepLink
                ) {
                    // If I'm not the main menu item, just load it instead so we don't get stuck.
                    val firstItemDeepLink = currentPersona.menu.menuItems.first().deepLink
                    // Only reached when the failing link is not the first menu item's own deep
                    // link, which keeps an unknown first item from rerouting to itself forever;
                    // the reroute skips tracking and intercepts.
                    val itemDeepLinkUri = Uri.parse(firstItemDeepLink)
                    handleDeepLinkRouting(context, itemDeepLinkUri, addtlExtras)
                } else {
                    // Unloadable error view built just incase.
                    FirebaseCrashlytics.getInstance().recordException(
                        AllianceDataException(
                            "Requested Component $host failed to load and is either the first menu item of " +
                                    "${currentPersona.lookupKey} or the persona data is invalid."
                        )
                    )
                    // Reached when the first menu item has no deep link or is itself the failing
                    // link, so no fallback screen remains to load.
                    context.startActivity(Intent(context, RecoveryActivity::class.java))
                }
            }
        }
    }

    /**
     * The three media hosts build a fresh Bundle with only named query parameters, so the other
     * routing extras are not passed to the player. All other components get the full extras and
     * either a toolbar activity, or the drawer activity with tab redirection to a parent.
     */
    private fun openScreenComponent(
        context: Context,
        host: String,
        uri: Uri,
        addtlExtras: Bundle,
        currentComponent: Component
    ) {
        val intentExtras = Bundle()
        // Every destination from this method receives the component's tracking name under "name".
        intentExtras.putString("name", currentComponent.trackingName)

        if (host == "video_detail") {
            // Missing parameters are stored as null values rather than omitted.
            intentExtras.putString("video_id", uri.getQueryParameter("video_id"))
            intentExtras.putString("media_tag", uri.getQueryParameter("media_tag"))
            intentExtras.putString("league_code", uri.getQueryParameter("league_code"))
            intentExtras.putString("team_code", uri.getQueryParameter("team_code"))
            uri.getQueryParameter("parent_component_tracking_name")?.let {
                if (it.isNotBlank()) {
                    intentExtras.putString("parent_component_tracking_name", it)
                }
            }

            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtras(intentExtras)

            context.startActivity(intent)
            return
        } else if (host == "audio_detail") {
            intentExtras.putString("audio_id", uri.getQueryParameter("audio_id"))
            intentExtras.putBoolean("is_audio_stream", false)
            intentExtras.putBoolean("show_in_modal", true)
            // route_url is always present by this point because handleDeepLinkImpl sets it, except
            // on the lockdown path, which sets its own.
            val routeUrl = addtlExtras.getString("route_url", "")
            intentExtras.putString("route_url", routeUrl)
            uri.getQueryParameter("parent_component_tracking_name")?.let {
                if (it.isNotBlank()) {
                    intentExtras.putString("parent_component_tracking_name", it)
                }
            }

            val intent = Intent(context, AudioPlayerActivity::class.java)
            intent.putExtras(intentExtras)
            intent.putExtra("component_key", host)

            context.startActivity(intent)
            return
        } else if (host == "live_audio_player") {
            intentExtras.putBoolean("is_audio_stream", true)
            intentExtras.putBoolean("show_in_modal", true)
            val routeUrl = addtlExtras.getString("route_url", "")
            intentExtras.putString("route_url", routeUrl)
            uri.getQueryParameter("audio_stream_url")?.let {
                if (it.isNotBlank()) {
                    intentExtras.putString("audio_stream_url", it)
                }
            }

            val intent = Intent(context, AudioPlayerActivity::class.java)
            intent.putExtras(intentExtras)
            // The live stream key is hard-coded, which matches the host that selected this branch.
            intent.putExtra("component_key", "live_audio_player")

            context.startActivity(intent)
            return
        }

        // Determine allowRotation - check for [allow_rotation] query param, if not found, default to false.
        val allowRotation = addtlExtras.getString("allow_rotation")?.toBoolean() ?: false

        // Screens with a back button are pushed without updating the main deep link, so the
        // drawer's recorded home stays unchanged.
        if (shouldActivityHaveBackButton(uri, host, addtlExtras)) {
            val intent = if (allowRotation) {
               Intent(context, RotatableComponentToolbarActivity::class.java)
            } else {
                Intent(context, ComponentToolbarActivity::class.java)
            }
            intent.putExtras(addtlExtras)
            intent.putExtra("component_key", host)

            context.startActivity(intent)
            return
        }

        // Only drawer-level navigation updates the main deep link that the view state manager
        // keeps.
        CoreModule.viewStateManager.updateMainDeeplink(uri)

        val intent = if (allowRotation) {
            Intent(context, RotatableComponentDrawerActivity::class.java)
        } else {
            Intent(context, ComponentDrawerActivity::class.java)
        }
        intent.putExtras(addtlExtras)
        intent.putExtra("component_key", host)

        // A tab child is opened through its parent screen, with the tab info encoded as JSON; a
        // "select" extra skips this redirection so the child opens directly.
        if (isComponentTabInTopLevel(host, addtlExtras) && !addtlExtras.containsKey("select")) {
            val tabInfo = getMenuInfoForTabbedComponent(host, addtlExtras)
            intent.putExtra("component_key", tabInfo.parentLookupKey)
            intent.putExtra("group_uuid", tabInfo.parentLookupGuid)
            intent.putExtra("menu_tab_info", Json.Default.encodeToString(tabInfo))
        }
        context.startActivity(intent)
    }

    /**
     * Tracks a click only when click_tracking_name is present; labels may be null.
     */
    fun handleClickTracking(uri: Uri) {
        uri.getQueryParameter("click_tracking_name")?.let {
            TrackingManager.track(ItemClicked(it, uri.getQueryParameter("click_tracking_labels")))
        }
    }

    /**
     * The first parameter whose name starts with "utm_" triggers a single update carrying all five
     * UTM values, with missing ones null. For example, ?utm_source=a&x=1 sets source "a" and
     * leaves campaign, medium, content and term null.
     */
    private fun handleUtmTracking(uri: Uri) {
        // Check if any of the params are utm_*
        uri.queryParameterNames.forEach {
            if (it.startsWith("utm_")) {
                // If found, track it and leave.
                FirebaseAnalyticsProvider.setUTMs(
                    FirebaseUTMModel(
                        source = uri.getQueryParameter("utm_source"),
                        campaign = uri.getQueryParameter("utm_campaign"),
                        medium = uri.getQueryParameter("utm_medium"),
                        content = uri.getQueryParameter("utm_content"),
                        term = uri.getQueryParameter("utm_term")
                    )
                )
                // Stops the loop, so several utm_ parameters still produce a single update.
                return
            }
        }
    }

    /**
     * The "_detail" test ignores case, so a host such as "Video_DETAIL" counts. The two flags are
     * read via GeneralUtils.checkBundleBooleanUriParam.
     */
    private fun loadActivityWithBackButton(host: String, addtlExtras: Bundle = Bundle()): Boolean {
        return (
                host.contains("_detail", true) ||
                        GeneralUtils.checkBundleBooleanUriParam(addtlExtras, "is_detail") ||
                        GeneralUtils.checkBundleBooleanUriParam(addtlExtras, "show_in_modal")
                )
    }

    private fun launchApp(context: Context, args: Bundle) {
        PackageUtils.startOutsideApplicationOrShopWithBundle(context, args)
    }

    /**
     * For the two partner or alliance webview hosts, the link is top level when its
     * component_lookup_key or link is a persona menu key. For other hosts it is top level when the
     * host, its group-qualified key, or a tab membership is in the menu.
     */
    private fun isComponentTopLevel(
        host: String,
        uri: Uri,
        addtlExtras: Bundle = bundleOf()
    ): Boolean {
        val currentPersona = AppPersonaProvider.currentPersona
        val menuComponentLookupKeys = currentPersona.menuComponentLookupKeys

        // The group-qualified key comes from MenuUtil and includes group_uuid when the extras
        // carry one.
        val compositeKey = MenuUtil.getHostKeyWithGuid(host, addtlExtras.getString("group_uuid"))

        return if (host == "open_webview" || host == "open_alliance_webview") {
            menuComponentLookupKeys.contains(
                uri.getQueryParameter("component_lookup_key")) ||
                    menuComponentLookupKeys.contains(uri.getQueryParameter("link"))
        } else {
            menuComponentLookupKeys.contains(host) ||
                    menuComponentLookupKeys.contains(compositeKey) ||
                    isComponentTabInTopLevel(host, addtlExtras)
        }
    }

    private fun isComponentTabInTopLevel(
        host: String,
        addtlExtras: Bundle = bundleOf()
    ): Boolean {
        val currentPersona = AppPersonaProvider.currentPersona
        val compositeKey = MenuUtil.getHostKeyWithGuid(host, addtlExtras.getString("group_uuid"))
        // Only tabs listed in the current persona's tab-to-parent map count; the key must match
        // with the same group_uuid.
        return currentPersona.tabComponentToParentMap.containsKey(compositeKey)
    }

    /**
     * Public rule: a back button is used when the link is not top level, or when it is a detail or
     * modal link.
     */
    fun shouldActivityHaveBackButton(
        uri: Uri,
        host: String,
        addtlExtras: Bundle = Bundle()
    ): Boolean {
        return !isComponentTopLevel(host, uri, addtlExtras) ||
                loadActivityWithBackButton(host, addtlExtras)
    }

    /**
     * Map values have the form "parent|deeplink"; "home|x" gives parent "home" and custom deep
     * link "x". A missing key splits "" into [""], giving parent "" and a null deep link.
     */
    private fun getMenuInfoForTabbedComponent(host: String, addtlExtras: Bundle = Bundle()): MenuTabInfo {
        val compositeKey = MenuUtil.getHostKeyWithGuid(host, addtlExtras.getString("group_uuid"))
        val parentKeysData = AppPersonaProvider.currentPersona
            .tabComponentToParentMap[compositeKey].orEmpty()
            .split("|")
        val parentKey = parentKeysData.firstOrNull()
        val customDeeplink = parentKeysData.getOrNull(1)

        // The parent's group id is taken from the link's own group_uuid.
        val groupUUID = addtlExtras.getString("group_uuid")
        return MenuTabInfo(parentLookupKey = parentKey, parentLookupGuid = groupUUID, componentLookupKey = host, customDeepLink = customDeeplink)
    }

    private fun launchFanCatchLink(context: Context, uri: Uri) {
        try {
            val token = uri.getQueryParameter("token")

            // Only the first comma-separated base URL from the environment parameters is used.
            val baseLinkUrl = CoreModule.env.appParameters.linkBuilderBaseUrl
                .split(",")
                .first()

            // An empty base URL launches nothing and logs nothing.
            if (baseLinkUrl.isNotEmpty()) {
                val schemeUrl = "https://$baseLinkUrl/$token"

                PackageUtils.safeLaunchIntent(
                    context,
                    Intent(Intent.ACTION_VIEW, schemeUrl.toUri())
                )
            }

        } catch (e: Exception) {
            // Any exception while building or launching the link is logged and swallowed, so
            // routing never throws from here.
            LogStash.e(
                "Failed to transform or launch internal fancatch deeplink with token",
                "RoutingProvider",
                "launchFanCatchLink",
                "system.routing",
                throwable = e
            )
            return
        }
    }

    /**
     * Holds the single RoutingProvider that all static entry points share.
     */
    companion object {
        // Singleton pattern
        private var instance: RoutingProvider? = null

        /**
         * Initializes the singleton instance of RoutingProvider.
         *
         * Uses the application context to prevent memory leaks. This should be called
         * early in the app lifecycle before any routing operations are needed.
         *
         * @param context Context (will be converted to applicationContext)
         */
        @JvmStatic
        fun init(context: Context) {
            val applicationContext = context.applicationContext // Avoid memory leaks
            // Each call replaces any existing instance.
            instance = RoutingProvider(applicationContext)
        }

        /**
         * Get the singleton RoutingProvider instance.
         *
         * If the instance doesn't exist, it will be initialized with the provided
         * application context or the default Alliance application context.
         *
         * @param context Application context for initialization if needed
         * @return Singleton RoutingProvider instance
         */
        @JvmStatic
        fun getInstance(context: Context? = CoreModule.appContext): RoutingProvider {
            // Creates the instance only when none exists, falling back to CoreModule.appContext
            // when no context is given.
            instance ?: init(context?.applicationContext ?: CoreModule.appContext)
            return instance!!
        }

        /**
         * Handle a deep link URI with optional additional parameters.
         *
         * This is the primary entry point for deep link handling within the Alliance SDK.
         * The method will process the URI through all registered interceptors, check
         * authentication requirements, and route to the appropriate screen or component.
         *
         * @param context Android context for starting activities
         * @param uri Deep link URI to process
         * @param addtlExtras Additional parameters to pass to the destination
         */
        @JvmStatic
        fun handleDeepLink(context: Context, uri: Uri, addtlExtras: Bundle = Bundle()) {
            // Starts the full routing pipeline directly, with no system Intent involved.
            getInstance(context).handleDeepLinkImpl(context, uri, addtlExtras)
        }

        /**
         * Handle a deep link from an Android Intent.
         *
         * Extracts the deep link URI from the Intent data and processes it through
         * the standard deep link handling flow. This is typically used when the app
         * is launched via an external link or notification.
         *
         * @param context Android context for starting activities
         * @param intent Intent containing deep link data
         */
        @JvmStatic
        fun handleDeepLink(context: Context, intent: Intent?) {
            // Intent variant: merges the Intent's extras with its data URI's query parameters
            // before routing.
            getInstance(context).handleDeepLinkImpl(context, intent)
        }

        /**
         * Launch a deep link from a URL string.
         *
         * Parses the URL string into a URI and launches it through
         * [launchDeepLink].
         *
         * @param context Android context for starting activities
         * @param url URL string to parse and route
         * @param addtlExtras Additional parameters to pass to the destination
         */
        @JvmStatic
        fun launchDeepLink(context: Context, url: String?, addtlExtras: Bundle = bundleOf()) {
            // A null url is only logged; nothing is launched.
            url?.let {
                try {
                    val cleanUrl = it.trim()
                    val parsedUri = cleanUrl.toUri();
                    // The trimmed URI is passed through UriProvider.parseUri before launching.
                    val urlToUse = UriProvider.parseUri(parsedUri)
                    launchDeepLink(context, urlToUse, addtlExtras)
                } catch (e: URISyntaxException) {
                    // Only URISyntaxException is caught here; other exceptions propagate to the
                    // caller.
                    Timber.w("Unable to parse URI")
                    LogStash.e(
                        "Failed to parse uri for deeplink during routing",
                        "RoutingProvider",
                        "launchDeepLink",
                        "system.routing",
                        extraData = mapOf(
                            "uri" to url,
                            "error" to e.message
                        ).mapValues { it.value ?: "null" }
                    )
                }
            } ?: run {
                LogStash.e(
                    "User Attempted to launch deeplink with null url",
                    "RoutingProvider",
                    "launchDeepLink",
                    "system.routing"
                )
            }
        }

        /**
         * Launch a deep link from a parsed URI.
         *
         * Creates an Intent with ACTION_VIEW and the URI as data, then starts
         * the activity to handle the deep link. Any additional extras are
         * included in the Intent for the destination screen to consume.
         *
         * @param context Android context for starting the activity
         * @param uri Parsed URI to launch
         * @param addtlExtras Additional parameters to include in the launch Intent
         */
        @JvmStatic
        fun launchDeepLink(context: Context, uri: Uri, addtlExtras: Bundle = bundleOf()) {
            try {
                // The system resolves this ACTION_VIEW Intent, so it reaches whichever activity
                // handles the URI, which may be outside the app, rather than entering the routing
                // pipeline directly.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.putExtras(addtlExtras)
                context.startActivity(intent)
            } catch (activityNotFound: ActivityNotFoundException) {
                // When no activity handles the URI, a warning is logged and nothing else happens.
                Timber.w("launchDeepLink - Unable to parse URI")
            }
        }
    }
}
