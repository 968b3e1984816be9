/*
 * Connects the Rover experiences SDK to the app's navigation and analytics. On construction it
 * sets an auth header on Rover's API requests, registers a fragment override for
 * "judo_repeatable_screen" and hooks Rover's screen-viewed and button-tapped callbacks. The launch
 * methods store a cached launcher component as the current component in the view state before
 * starting ExperienceActivity. The screen-viewed callback reads that current component to decide
 * whether to notify listeners, track a ScreenViewed plus a partner event, or track only the
 * partner event. Partner events turn Rover's details into a Gson map and pass it to evaluate with
 * the "rover_init" component's inbound mapping and partner tag.
 */
package com.vallavel.alliance.sdks.judo.providers

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.constants.AnalyticsDirection
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sdks.judo.listeners.ScreenEventListener
import com.vallavel.alliance.sdks.rover.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.tracking.GenericEvent
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.rover.sdk.core.Rover
import io.rover.sdk.experiences.ExperienceActivity
import io.rover.sdk.experiences.ScreenViewDetails
import io.rover.sdk.experiences.authorize
import io.rover.sdk.experiences.registerButtonTappedCallback
import io.rover.sdk.experiences.registerScreenViewedCallback

class JudoProvider(app: Context) : Trackable {

    /**
     * Only the application context is kept, so this provider does not hold on to the Context it
     * was built with, which may be an Activity.
     */
    val mAppContext = app.applicationContext

    /**
     * Filled lazily by getJudoComponent, so it stays null until a launch method runs; the
     * screen-viewed callback reads it as is.
     */
    private var mJudoComponent: Component? = null

    /**
     * Listeners are notified in the order they were registered; the register method keeps out
     * duplicates.
     */
    val mScreenEventListeners: MutableList<ScreenEventListener> = ArrayList()


    init {
        // When Rover.failableShared is null, no header is set up, and the two callback
        // registrations below check it again and also do nothing.
        Rover.failableShared?.let { rover ->
            rover.authorize(ResourceProvider.getString(R.string.ROVER_JUDO_UAPI_URL)) { urlRequest ->
                urlRequest.headers[ResourceProvider.getString(R.string.ROVER_JUDO_UAPI_AUTH_HEADER_KEY)] = ResourceProvider.getString(R.string.ROVER_JUDO_UAPI_TOKEN)
            }
        }

        // The fragment override does not depend on Rover, so it is registered even when Rover is
        // unavailable.
        registerFragmentProvider()
        registerForJudoAnalytics()
        registerForPressAnalytics()
    }

    fun launchJudo(context: Context, args: Bundle?) {
        // A null bundle or a missing "link" key returns without launching and without any log.
        args?.getString("link")?.let {
            // The current component is set before the activity starts so that the screen-viewed
            // callback finds it and tracks ScreenViewed.
            CoreModule.viewStateManager.updateCurrentComponent(getJudoComponent())

            val uri : Uri = Uri.parse(it)
            val theActivity = ExperienceActivity.makeIntent(context, uri)
            context.startActivity(theActivity)
        }

    }

    fun launchJudoWithModal(context: Context, args: Bundle)  {
        // May be null; it is passed as is to the "rover_modal" component lookup.
        var specificGroupId: String? = args.getString("group_uuid")
        val component = ComponentProvider.component("rover_modal", specificGroupId)

        component?.getStringConfigurationOrNull("deep_link")?.let {
            CoreModule.viewStateManager.updateCurrentComponent(getJudoComponent())

            CrashlyticsUtil.log("Launching Rover Standalone Experience for guid: $specificGroupId")
            val uri = Uri.parse(it)
            val theActivity = ExperienceActivity.makeIntent(context, uri)
            context.startActivity(theActivity)
            // This return leaves the whole method, so the log below runs only when the component
            // or its "deep_link" is missing.
            return
        }

        LogStash.d("Unable to load judo deeplink",
            contextTag = "analytics.rover",
            event = "modal_launched")
    }

    fun launchJudoWithUri(context: Context, uri : Uri) {
        CrashlyticsUtil.log("Launching Rover Experience with uri $uri")
        CoreModule.viewStateManager.updateCurrentComponent(getJudoComponent())
        val theActivity = ExperienceActivity.makeIntent(context, uri)
        context.startActivity(theActivity)
    }

    private fun registerFragmentProvider() {
        // This key is the same lookupKey that the screen-viewed callback checks to route events to
        // mScreenEventListeners.
        FragmentProvider.get(mAppContext).registerOverrideFragmentProvider("judo_repeatable_screen", JudoRepeatableFragmentProvider())
    }

    fun registerScreenEventListener(listener: ScreenEventListener) {
        // contains compares with equals, so registering an equal listener a second time does
        // nothing.
        if (!mScreenEventListeners.contains(listener)) {
            mScreenEventListeners.add(listener)
        }
    }

    fun unregisterScreenEventListener(listener: ScreenEventListener) {
        mScreenEventListeners.remove(listener)
    }

    private fun registerForJudoAnalytics() {
        Rover.failableShared?.let { rover ->
            rover.registerScreenViewedCallback { screenViewDetails ->
                val currentComponent = CoreModule.viewStateManager.viewState.value.currentComponent
                // With no current component, for example when Rover opens a screen the app did not
                // launch, only the partner event is sent and no ScreenViewed is tracked.
                if (currentComponent == null) {
                    trackPartnerEvent(screenViewDetails)
                } else if(currentComponent.lookupKey == "judo_repeatable_screen") {
                    // Repeatable screens forward the event to their registered listeners
                    mScreenEventListeners.forEach {
                        it.onScreenEvent(screenViewDetails)
                    }
                } else {
                    // mJudoComponent is still null if no launch method has run, so the event then
                    // carries no component or analyticsDetail.
                    TrackingManager.track(
                        ScreenViewed(
                            screenName = getScreenNameFromEvent(screenViewDetails),
                            component = mJudoComponent,
                            analyticsDetail = mJudoComponent?.analyticsDetail
                        )
                    )

                    trackPartnerEvent(screenViewDetails)
                }
            }
        }
    }

    private fun registerForPressAnalytics() {
        Rover.failableShared?.let { rover ->
            rover.registerButtonTappedCallback { buttonTappedDetails ->
                val componentDetails = AnalyticsLogging(
                    tracking = true,
                    direction = AnalyticsDirection.INBOUND
                )
                // Without the "rover_init" component there is no mapping, so the tap is only
                // logged and nothing is tracked.
                val roverComponent = AppPersonaProvider.appStoreRelease.component("rover_init")
                if (roverComponent == null) {
                    LogStash.v("Rover Analytics Listener: can not find component",
                        contextTag = "analytics.rover",
                        event = "callback_received",
                        analyticsLogging = componentDetails)
                    return@registerButtonTappedCallback
                }


                val mappings = roverComponent.getMapConfigurationForTracking(
                    "inbound_analytics_mapping")
                // Falls back to "rover" when the component has no "partner_tag".
                val partnerTag = roverComponent.getStringConfiguration("partner_tag") ?: "rover"

                val gson = GsonBuilder().serializeNulls().create()
                val details = gson.toJson(buttonTappedDetails)
                // The JSON round trip turns the SDK's details object into a generic map.
                // serializeNulls keeps null fields as keys, and Gson reads JSON numbers back as
                // Double.
                val detailsMap: Map<String, Any> = gson.fromJson(details, object : TypeToken<Map<String, Any>>() {}.type)

                // Returns null when the mapping yields no event for "tap"; the log below still
                // runs in that case.
                val event = this.evaluate("tap", detailsMap, mappings, partnerTag, componentDetails)
                if (event != null) {
                    fireTracking(GenericEvent(event.event, partnerTag, event.parameters))
                }
                LogStash.v("Rover Analytics Listener: tracking button tap",
                    contextTag = "analytics.rover",
                    event = "button_tapped",
                    analyticsLogging = componentDetails,
                    extraData = detailsMap)
            }
        }
    }

    private fun trackPartnerEvent(screenViewDetails: ScreenViewDetails) {
        val componentDetails = AnalyticsLogging(
            tracking = true,
            direction = AnalyticsDirection.INBOUND
        )
        // Same lookup and early exit as for taps, so a missing "rover_init" component turns screen
        // views into log entries only.
        val roverComponent = AppPersonaProvider.appStoreRelease.component("rover_init")
        if (roverComponent == null) {
            LogStash.v("Rover Analytics Listener: can not find component",
                contextTag = "analytics.rover",
                event = "callback_received",
                analyticsLogging = componentDetails)
            return
        }


        val mappings = roverComponent.getMapConfigurationForTracking(
            "inbound_analytics_mapping")
        val partnerTag = roverComponent.getStringConfiguration("partner_tag") ?: "rover"

        val gson = GsonBuilder().serializeNulls().create()
        val details = gson.toJson(screenViewDetails)
        val detailsMap: Map<String, Any> = gson.fromJson(details, object : TypeToken<Map<String, Any>>() {}.type)


        // Same mapping step as for taps, but with the "screen_view" event type.
        val event = this.evaluate("screen_view", detailsMap, mappings, partnerTag, componentDetails)
        if (event != null) {
            fireTracking(GenericEvent(event.event, partnerTag, event.parameters))
        }
        LogStash.v("Rover Analytics Listener: tracking screen_view",
            contextTag = "analytics.rover",
            event = "screen_viewed",
            analyticsLogging = componentDetails,
            extraData = detailsMap)
    }

    fun trackEmbeddedScreenViewed(
        component: Component?,
        event: ScreenViewDetails,
        containerName: String?
    ) {
        // Here the name comes from experienceName, not screenName. With experienceName null the
        // screen is tracked as "experience", unlike getScreenNameFromEvent, which returns
        // "screen".
        TrackingManager.track(
            ScreenViewed(
                screenName = event.experienceName
                    ?: "experience",
                component = component,
                analyticsDetail = component?.analyticsDetail,
                containerName = containerName
            )
        )
        trackPartnerEvent(event)
    }

    /**
     * Prefers "rover_deeplink_launcher" and falls back to "rover_clips". If both lookups return
     * null, nothing is cached and the next call looks them up again.
     */
    private fun getJudoComponent(): Component? {
        if (mJudoComponent == null) {
            mJudoComponent = ComponentProvider.component("rover_deeplink_launcher")
                ?: ComponentProvider.component("rover_clips")
        }
        return mJudoComponent
    }

    //region Helper methods

    private fun getScreenNameFromEvent(screenViewDetails: ScreenViewDetails): String {
        // If screenName is null and experienceName is "Promo", the result is "Promo"; if both are
        // null, it is "screen".
        return screenViewDetails.screenName ?: (screenViewDetails.experienceName
            ?: "screen")
    }

    //endregion
}
