/*
 * Forwards the app's tracking events, purchase events, user properties, login state, UTM
 * parameters and privacy consent to Firebase Analytics from one singleton. start() wires it all
 * together: it registers a privacy observer that turns integer consent statuses into Firebase
 * collection and consent flags, attaches a forever observer on the user-property LiveData,
 * registers a login-state callback, and launches two IO coroutines that collect the tracking and
 * purchase flows. Event names and parameter bundles come from a shared AnalyticsProvider, and some
 * tracking event kinds are dropped before logging. Each call to start() adds another observer and
 * another pair of collectors, so it is meant to run once.
 */
package com.vallavel.alliance.sys.providers.analytics

import androidx.core.os.bundleOf
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.analytics.AnalyticsProvider.AnalyticsAttributeName
import com.vallavel.alliance.sys.tracking.AdobeAction
import com.vallavel.alliance.sys.tracking.AdobeView
import com.vallavel.alliance.sys.tracking.FanCatchTrack
import com.vallavel.alliance.sys.tracking.MediaStateUpdated
import com.vallavel.alliance.sys.tracking.NotificationOpened
import com.vallavel.alliance.sys.tracking.PurchaseEvent
import com.vallavel.alliance.sys.tracking.TrackingEvent
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.LegacyAuthStateBroadcaster
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

object FirebaseAnalyticsProvider {

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other collector launched
     * in the same scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private const val SERVICE = "Firebase Analytics"
    private const val FILE = "FirebaseAnalyticsProvider.kt"

    /**
     * Lazy, so the Firebase instance is created on first use, which needs CoreModule.appContext to
     * be set by then.
     */
    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(CoreModule.appContext)
    }

    /**
     * Stays GRANTED until the first privacy callback arrives. The privacy observer reports it back
     * as the enum name, such as "GRANTED" or "DENIED".
     */
    private var mAnalyticsConsentStatus: FirebaseAnalytics.ConsentStatus =
        FirebaseAnalytics.ConsentStatus.GRANTED

    /**
     * Holds the last user-property map that was pushed, compared by map equality, so an identical
     * re-emission skips every setUserProperty call.
     */
    private var mLastSeenUserAttributes: Map<String, Any?> = mutableMapOf()

    private val analytics = AnalyticsProvider()

    private val privacySettingObserver = object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            updateConsent(status)
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            return mAnalyticsConsentStatus.name
        }
    }

    /**
     * Status 1 grants and 0 denies. Any other value, for example -1, is treated the same as 1.
     * Each branch updates the stored status, toggles collection, and sets analytics and ad storage
     * consent together, so the two never diverge.
     */
    private fun updateConsent(status: Int) {
        LogStash.d(
            message = "Updating Consent Status for firebase_analytics to $status",
            file = FILE,
            function = "updateConsent",
            event = "Consent Updated"
        )
        when (status) {
            1 -> {
                Timber.d("OneTrust-Firebase onPrivacyStatusChanged $status = OPT IN. Setting to GRANTED")
                mAnalyticsConsentStatus = FirebaseAnalytics.ConsentStatus.GRANTED
                firebaseAnalytics.setAnalyticsCollectionEnabled(true)
                firebaseAnalytics.setConsent(
                    mapOf(
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                        FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED
                    )
                )
            }
            0 -> {
                Timber.d("OneTrust-Firebase onPrivacyStatusChanged $status = OPT OUT. Setting to DENIED")
                mAnalyticsConsentStatus = FirebaseAnalytics.ConsentStatus.DENIED
                firebaseAnalytics.setAnalyticsCollectionEnabled(false)
                firebaseAnalytics.setConsent(
                    mapOf(
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED,
                        FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED
                    )
                )
            }
            else -> {
                Timber.d("OneTrust-Firebase onPrivacyStatusChanged $status = UNKNOWN. Setting to GRANTED")
                mAnalyticsConsentStatus = FirebaseAnalytics.ConsentStatus.GRANTED
                firebaseAnalytics.setAnalyticsCollectionEnabled(true)
                firebaseAnalytics.setConsent(
                    mapOf(
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                        FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED
                    )
                )
            }
        }
    }

    fun start() {
        AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates(
            "firebase_analytics",
            privacySettingObserver
        )
        addUserAttributesObserver()

        // The callback stores login state as the string "true" or "false" under the loggedIn user
        // property.
        LegacyAuthStateBroadcaster.register { key, isLoggedIn ->
            Timber.i("setUserProperty $key - ${AnalyticsAttributeName.loggedIn.string}=$isLoggedIn")
            firebaseAnalytics.setUserProperty(
                AnalyticsAttributeName.loggedIn.string,
                isLoggedIn.toString()
            )
        }

        startObserving()
    }

    /**
     * distinctUntilChanged drops an event equal to the one just before it. logEvent and
     * logPurchaseEvent never suspend, so collectLatest cannot cancel one of them partway through.
     */
    private fun startObserving() {
        scope.launch {
            TrackingManager.events
                .distinctUntilChanged()
                .collectLatest { event ->
                    logEvent(event)
                }
        }

        scope.launch {
            TrackingManager.purchaseEvents
                .distinctUntilChanged()
                .collectLatest { event ->
                    logPurchaseEvent(event)
                }
        }
    }

    /**
     * The ID arrives asynchronously and is handed to UserPropertiesHelper only when the task
     * succeeds. A failed lookup is silently ignored.
     */
    fun getAnalyticsId() {
        FirebaseAnalytics.getInstance(CoreModule.appContext).appInstanceId.addOnCompleteListener {
            if (it.isSuccessful) UserPropertiesHelper.updateAnalyticsId(it.result)
        }
    }

    /**
     * Sets the UTMs as default event parameters on Firebase, logs a campaign_details event
     * and passes the UTMs on to UserPropertiesHelper.
     */
    fun setUTMs(model: FirebaseUTMModel?) {

        // A null model does nothing at all, so earlier default parameters stay in effect.
        if (model != null) {
            val bundle = bundleOf()

            bundle.putString(FirebaseAnalytics.Param.CAMPAIGN, model.campaign)
            bundle.putString(FirebaseAnalytics.Param.SOURCE, model.source)
            bundle.putString(FirebaseAnalytics.Param.MEDIUM, model.medium)
            bundle.putString(FirebaseAnalytics.Param.CONTENT, model.content)
            bundle.putString(FirebaseAnalytics.Param.TERM, model.term)

            // Default parameters attach these UTM values to every event logged afterwards. The
            // same bundle also goes out once as the campaign_details event.
            firebaseAnalytics.setDefaultEventParameters(bundle)

            firebaseAnalytics.logEvent("campaign_details", bundle)

            UserPropertiesHelper.setUTMs(model)

            // Null UTM values are written as the string "null" so the log's extra data holds only
            // non-null strings.
            LogStash.d(
                message = "Sending UTMs to Firebase Analytics and Firestore",
                file = "FanCatchProvider.kt",
                function = "setUTMs",
                event = "utms_sent",
                extraData = mapOf(
                    "utm_campaign" to model.campaign,
                    "utm_source" to model.source,
                    "utm_medium" to model.medium,
                    "utm_content" to model.content,
                    "utm_term" to model.term
                ).mapValues { it.value ?: "null" }
            )
        }
    }

    // MARK: - Event Handlers

    internal fun logEvent(analyticsEvent: TrackingEvent) {
        // The finally block completes the event's completion on every path, including the early
        // returns for a missing name or a suppressed type and any thrown exception, so a caller
        // awaiting it is never left waiting.
        try {
            val eventName = analytics.buildEventName(analyticsEvent)
            // A null name means the provider has no Firebase mapping for this event, so nothing is
            // logged.
            eventName ?: return

            val params = analytics.trackingEventMap(analyticsEvent)

            if (analyticsEvent.shouldNotTrack()) {
                return
            }

            Timber.i("Firebase Analytics event: $eventName\t\t$params")
            firebaseAnalytics.logEvent(eventName, params)
            // FanCatch click tracks are also written to the app log after being sent to Firebase.
            if (analyticsEvent is FanCatchTrack) {
                LogStash.i(
                    message = "Sending Fancatch Click Track Event",
                    file = "FanCatchProvider.kt",
                    function = "handleTracking",
                    event = "event_tracked",
                    extraData = mapOf(
                        "name" to eventName,
                        "params" to analyticsEvent.extraParams
                    ).mapValues { it.value ?: "null" }
                )
            }
        } finally {
            analyticsEvent.completion?.complete(Unit)
        }
    }

    /**
     * Unlike logEvent, this has no try/finally and no suppression filter. A null name is the only
     * reason to skip.
     */
    internal fun logPurchaseEvent(purchaseEvent: PurchaseEvent) {
        val eventName = analytics.buildEventName(purchaseEvent)
        eventName ?: return

        val params = analytics.purchaseEventMap(purchaseEvent)

        params.let {
            Timber.i("Firebase Purchase Analytics Event: $eventName\t\t$params")
            firebaseAnalytics.logEvent(eventName, params)
        }
    }

    // MARK: - Identity Updates

    private fun addUserAttributesObserver() {
        // observeForever has to be called on the main thread, which is why this runs on
        // Dispatchers.Main. The observer is never removed. On each emission the user ID is set
        // before the attributes.
        CoreModule.applicationScope.launch(Dispatchers.Main) {
            try {
                val userPropertiesLiveData = UserProvider.firebaseUserPropertiesLiveData
                userPropertiesLiveData.observeForever { userPropertiesMap ->
                    setUserId()
                    updateUserAttributesIfNeeded(userPropertiesMap)
                }
            } catch (e: Exception) {
                Timber.w("Error attaching User property listener ${e.message}")
            }
        }
    }

    /**
     * A null userId leaves the previously set Firebase user ID unchanged.
     */
    internal fun setUserId() {
        val userId = UserProvider.userId
        if(userId != null)
        {
            firebaseAnalytics.setUserId(userId)
        }
    }

    internal fun updateUserAttributesIfNeeded(userPropertiesMap: Map<String, Any>?) {
        Timber.v("setUserAttributes userpropertiesmap=$userPropertiesMap")
        // Only keys present in the new map are written. A key that disappears keeps the last value
        // Firebase was given.
        if (userPropertiesMap != null && userPropertiesMap != mLastSeenUserAttributes) {
            userPropertiesMap.forEach { (key, value) ->

                val userPropValue = when (value) {
                    is String -> value
                    is Number -> value.toString()
                    is Boolean -> value.toString()
                    is Collection<*> -> value.joinToString(separator = "|")
                    is Array<*> -> value.joinToString(separator = "|")
                    else -> null
                }

                firebaseAnalytics.setUserProperty(key, userPropValue)
            }
            // toMap stores a copy, so a later change to the caller's map does not alter the
            // snapshot used for the equality check.
            mLastSeenUserAttributes = userPropertiesMap.toMap()
        }
    }

    /**
     * Null events and the four listed types are suppressed. Every other TrackingEvent is sent.
     */
    private fun TrackingEvent?.shouldNotTrack(): Boolean {
        return when (this) {
            null -> true
            is MediaStateUpdated,
            is AdobeView,
            is AdobeAction,
            is NotificationOpened -> true
            else -> false
        }
    }
}
