/*
 * Tracks which onboarding screens the user has already seen, compares them with a screen list read
 * from the app configuration, and decides whether onboarding must run. Each instance builds its
 * state in its init block: it splits the configured "onboarding_flow" string on "|" into mFlow,
 * then loads the seen list from preferences. saveScreenViewed adds a screen to that seen list and
 * writes it back as a "|"-joined string. shouldShowOnboarding combines the intro flag, the unseen
 * screens and a terms-version check. The remaining methods open the next onboarding activity, ask
 * for notification permission or consent, and pass the answer to preferences and the notification
 * providers.
 */
package com.vallavel.alliance.sys.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.vallavel.alliance.components.choosepersona.ChoosePersonaActivity
import com.vallavel.alliance.components.favoritepersona.PersonaPickerActivity
import com.vallavel.alliance.components.onboarding.NotificationTopicOnboardingActivity
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.extras.NotificationChannelStatus
import com.vallavel.alliance.sys.lifecycle.InitialRoutingReady
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.sys.util.android.PermissionUtil
import timber.log.Timber
import java.util.LinkedList

/**
 * Instances come only from the companion's init() or get(), which share one stored instance.
 */
class OnboardingUtil private constructor() {

    /**
     * Configured screen order. The init block replaces it with the parsed configuration, or with
     * an empty list when the component or key is missing.
     */
    private var mFlow: MutableList<String> = LinkedList<String>()
    /**
     * Screens already viewed, kept free of duplicates by addIfNew and written to the
     * "user_seen_intro_screens" preference by saveState.
     */
    private var mSeenFlow: MutableList<String> = LinkedList<String>()

    companion object {
        private lateinit var instance: OnboardingUtil

        @JvmStatic
        fun init() {
            // Always builds a fresh instance, so the configuration and preferences are read again.
            // Seen screens survive only through what saveState wrote.
            instance = OnboardingUtil()
        }

        @JvmStatic
        fun get(): OnboardingUtil {
            // Creates the instance on first use when init() was never called.
            if (!::instance.isInitialized) {
                instance = OnboardingUtil()
            }
            return instance
        }
    }

    init {

        // load the onboarding flow
        val appConfigComponent = AppPersonaProvider.appStoreRelease.component("app_config")
        val onboardingFlow = appConfigComponent?.getStringConfigurationOrNull("onboarding_flow")
        // Blank segments are dropped, so "welcome||terms| " becomes [welcome, terms].
        mFlow = onboardingFlow?.split("|")?.filter { it.isNotBlank() }?.toMutableList() ?: LinkedList<String>()

        // Replaces mSeenFlow with the persisted list, so a new instance resumes where the last one
        // saved.
        loadState()
    }

    fun shouldShowOnboarding(): Boolean {
        // A user who never saw the intro always gets onboarding. Otherwise shouldShowTerms runs
        // only when no screens remain, because || short-circuits, so its removal of the terms
        // screen happens only in that case.
        return if (!PreferenceUtil.getBoolean(
                "has_user_seen_appintro",
                false
            )
        )
            true
        else
            hasRemainingScreens() || shouldShowTerms()
    }

    fun getRemainingScreens(): List<String> {
        // Keeps mFlow's order and ignores seen entries that are not in the flow. For example, flow
        // [welcome, terms, topics] with seen [welcome] gives [terms, topics].
        return mFlow.filter { !mSeenFlow.contains(it) }.filter { it.isNotBlank() }
    }

    fun requestPermission(context: Activity, permission: String, requestCode: Int = 0) {
        // The result reaches the activity's permission callback with this requestCode, which
        // defaults to 0.
        ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
    }
    fun requestPermissions(context: Activity, permission: Array<String>, requestCode: Int = 0) {
        ActivityCompat.requestPermissions(context, permission, requestCode)
    }

    /**
     * Asks to enable notification channels with user permission
     */
    fun launchNotificationDialog(context: Activity, handler: () -> Unit) {

        // Buttons dismiss the dialog, so the dismiss handler runs after updateNotification.
        // Because the dialog is not cancelable, it closes only through a button.
        AlertDialog.Builder(context)
            .setTitle("Enable Notifications?")
            .setMessage("Do you want to subscribe to notifications?")
            .setPositiveButton("Subscribe", { _, _ ->
                updateNotification(context, true)
            })
            .setNegativeButton("No"
            ) { _, _ ->
                updateNotification(context, false)

            }
            //cannot tap outside to cancel
            .setCancelable(false)
            .setOnDismissListener {
                handler()
            }
            .show()

    }

    /**
     * Each loader tags the next screen as coming from the intro, passes the flow string along, and
     * finishes the current activity.
     */
    fun loadPersonaPicker(context: Activity, flow: String) {
        val personaPicker = Intent(context, PersonaPickerActivity::class.java)
        personaPicker.putExtra("came_from_app_intro", true)
        personaPicker.putExtra("onboarding_flow", flow)
        context.startActivity(personaPicker)
        context.finish()
    }

    fun loadNotificationTopicPicker(context: Activity, flow: String) {
        val notificationTopicOnboarding = Intent(context, NotificationTopicOnboardingActivity::class.java)
        notificationTopicOnboarding.putExtra("came_from_app_intro", true)
        notificationTopicOnboarding.putExtra("onboarding_flow", flow)
        context.startActivity(notificationTopicOnboarding)
        context.finish()
    }

    fun loadChoosePersonaPicker(context: Activity, flow: String) {
        val choosePersonaOnboarding = Intent(context, ChoosePersonaActivity::class.java)
        choosePersonaOnboarding.putExtra("came_from_app_intro", true)
        choosePersonaOnboarding.putExtra("onboarding_flow", flow)
        context.startActivity(choosePersonaOnboarding)
        context.finish()
    }

    fun loadInitialPersonaDeeplink(context: Activity) {

        val persona = AppPersonaProvider.currentPersona

        try {

            // First try to route to initial deep link
            val initialDeepLink = persona.initialDeepLink
                ?: persona.menu.menuItems.first()?.deepLink

            // The event fires only when the deep-link lookup did not throw. For example, first()
            // throws on an empty menu, and that case goes to the catch.
            LifecycleEventBridge.lifecycleEvent(InitialRoutingReady())
            PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(initialDeepLink)))
        } catch (e : Exception) {
            // Release and persona state are attached to the error log to help tell an empty
            // configuration from an invalid one.
            val dictionary = mapOf(
                "App Release State" to "Release Empty? ${AppPersonaProvider.appStoreRelease.isEmpty()}. Release Valid? ${AppPersonaProvider.appStoreRelease.isValid()}",
                "Persona State" to "Persona Empty: ${persona.isEmpty()}"
            )

            LogStash.e(message = "APP LOAD FAILURE: Both Persona Initial Deeplink and Persona Menu are NULL", service = "screen_errored", throwable = e, extraData = dictionary)
        }

        // Runs on both success and failure, so this activity always closes.
        context.finish()
    }

    fun saveScreenViewed(screen: String?) {
        if (screen != null) {
            // A repeated screen is not added again, but the state is still saved.
            addIfNew(screen)
            saveState()
        }
    }

    /**
     * Asks to push notification with user permission
     */
    fun launchNotificationDialog(context: Activity, requestCode : Int, handler: () -> Unit) {
        // From API 33, a missing permission only starts the system request, and the outcome
        // arrives through requestCode. An existing grant enables notifications and advances only
        // an OnboardingActivity. Neither path calls handler, which runs only in the older dialog
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(!PermissionUtil.checkPermission(context, Manifest.permission.POST_NOTIFICATIONS)){
                // show native dialog first
                requestPermission(context, Manifest.permission.POST_NOTIFICATIONS, requestCode)
            } else {
                updateNotification(context, true)
                (context as? OnboardingActivity)?.loadNextActivity()
            }
        } else {
            AlertDialog.Builder(context)
                .setTitle(ResourceProvider.getString(R.string.enable_notifications))
                .setMessage(ResourceProvider.getString(R.string.enable_notification_dialog))
                .setPositiveButton("Subscribe", { _, _ ->
                    updateNotification(context, true)
                })
                .setNegativeButton("No"
                ) { _, _ ->
                    updateNotification(context, false)
                }
                //cannot tap outside to cancel
                .setCancelable(false)
                .setOnDismissListener {
                    handler()
                }
                .show()
        }
    }

    /**
     * Asks to push notification with user permission, then reports the answer to the handler
     */
    fun launchNotificationDialogForTopicSelection(context: Activity, requestCode : Int, handler: (Boolean?) -> Unit) {
        // Unlike the other variant, this one never calls updateNotification, so the caller must
        // act on the reported answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(!PermissionUtil.checkPermission(context, Manifest.permission.POST_NOTIFICATIONS)){
                // show native dialog first
                requestPermission(context, Manifest.permission.POST_NOTIFICATIONS, requestCode)
                // Called right after the request starts, before the user answers. Null means the
                // answer is not known yet.
                handler(null)
            } else {
                handler(true)
            }
        } else {
            // Starts false. Because the dialog cannot be cancelled, a button always sets it before
            // the dismiss handler reads it.
            var answer = false
            AlertDialog.Builder(context)
                .setTitle(ResourceProvider.getString(R.string.enable_notifications))
                .setMessage(ResourceProvider.getString(R.string.enable_notification_dialog))
                .setPositiveButton("Subscribe", { _, _ ->
                    answer = true
                })
                .setNegativeButton("No"
                ) { _, _ ->
                    answer = false
                }
                //cannot tap outside to cancel
                .setCancelable(false)
                .setOnDismissListener {
                    handler(answer)
                }
                .show()
        }
    }

    /**
     * Stores the flag, toggles every channel of the main provider chosen by the PUSH_PROVIDER
     * resource, and then always toggles the firebase provider too.
     */
    fun updateNotification(context: Context, enabled: Boolean) {
        PreferenceUtil.put("preference_notifications_enabled", enabled, true)
        // The "firebase" branch only logs, because the firebase provider is handled after the when
        // block. A value such as "braze" falls to the else branch, which skips the locale update
        // here.
        when (context.getString(R.string.PUSH_PROVIDER)) {
            "firebase" -> {
                Timber.v("Firebase is main provider. ")
            }
            "sfmc", "adobe" -> {
                ProviderManager.getMainNotificationProvider()
                    ?.notificationChannelManager
                    ?.let { if (enabled) it.enableAllNotificationChannels() else it.disableAllNotificationChannels() }

                NotificationUtil.updateLocaleLanguageCodeTopicIfNeeded()
            }
            else -> {
                ProviderManager.getMainNotificationProvider()
                    ?.notificationChannelManager
                    ?.let { if (enabled) it.enableAllNotificationChannels() else it.disableAllNotificationChannels() }
            }
        }

        // Recreates the main channel on every call, whether notifications are enabled or disabled.
        NotificationUtil.createMainNotificationChannel(context.applicationContext)

        ProviderManager.getNotificationProvider("firebase")
            ?.notificationChannelManager
            ?.let { if (enabled) it.enableAllNotificationChannels() else it.disableAllNotificationChannels() }

        NotificationUtil.updateLocaleLanguageCodeTopicIfNeeded()

        // Tracking happens only when notifications are enabled. A disable is not tracked.
        if (enabled)
            NotificationUtil.trackAllNotificationChannels(true)
    }

    /**
     * Mirrors updateNotification but applies per-channel statuses, and always stores notifications
     * as enabled even when every status is off.
     */
    fun updateNotificationTopics(context: Context, statusList: List<NotificationChannelStatus>) {
        PreferenceUtil.put("preference_notifications_enabled", true, true)
        for (status in statusList) {
            Timber.i("NotificationTopic ${status.channel?.displayName} is enabled? ${status.enabled}")
        }
        // "braze" is listed here, so braze also gets the locale update in this path.
        when (context.getString(R.string.PUSH_PROVIDER)) {
            "firebase" -> {
                Timber.v("Firebase is main provider. ")
            }
            "sfmc", "adobe", "braze" -> {
                ProviderManager.getMainNotificationProvider()
                    ?.notificationChannelManager
                    ?.updateNotificationChannelStatuses(statusList)

                NotificationUtil.updateLocaleLanguageCodeTopicIfNeeded()
            }
            else -> {
                ProviderManager.getMainNotificationProvider()
                    ?.notificationChannelManager
                    ?.updateNotificationChannelStatuses(statusList)
            }
        }

        NotificationUtil.createMainNotificationChannel(context.applicationContext)

        ProviderManager.getNotificationProvider("firebase")
            ?.notificationChannelManager
            ?.updateNotificationChannelStatuses(statusList)

        NotificationUtil.updateLocaleLanguageCodeTopicIfNeeded()

        // Tracks each status in the list, not only the enabled ones.
        NotificationUtil.trackEnabledNotificationChannels(statusList)
    }

    // =============================================================================================
    // privates
    // =============================================================================================

    private fun addIfNew(screen: String) {
        // Keeps the list free of duplicates, so the joined preference string stays short.
        if (!mSeenFlow.contains(screen))
            mSeenFlow.add(screen)
    }

    private fun saveState() {
        // For example, [welcome, terms] is saved as "welcome|terms", which loadState splits back.
        // A screen name containing "|" would therefore load as two entries.
        PreferenceUtil.put("user_seen_intro_screens", mSeenFlow.joinToString("|"))
    }

    /**
     * Check if we should show the terms because the accepted terms version differs from the current one
     */
    private fun shouldShowTerms(): Boolean {
        // Versions are compared only when the terms screen is part of the flow.
        if (mFlow.contains("onboarding_terms")) {
            val termsComponent = ComponentProvider.releaseComponent("onboarding_terms")
            // A missing component yields null, which counts as a match only when no terms were
            // ever accepted.
            val currentVersion = termsComponent?.getStringConfigurationNonNull("version")
            // For example, current "2" against accepted "1" removes the terms screen from the seen
            // list and saves. getRemainingScreens then lists it again, and the method returns
            // true.
            if (currentVersion != UserProvider.lastTermsAccepted) {
                mSeenFlow.remove("onboarding_terms")
                saveState()
                return true
            }
        }
        return false
    }

    fun saveTermsVersion() {
        // Call this after acceptance so that shouldShowTerms finds matching versions on later
        // checks.
        val termsComponent = ComponentProvider.releaseComponent("onboarding_terms")
        UserPropertiesHelper.updateLastTermsAccepted(termsComponent?.getStringConfigurationNonNull("version"))
    }

    private fun loadState() {
        val screenViewed = PreferenceUtil.getString("user_seen_intro_screens", "")
        // The empty default splits into [""], which the filter turns into an empty list.
        mSeenFlow = screenViewed?.split("|")?.filter { it.isNotBlank() }?.toMutableList() ?: LinkedList<String>()
    }

    /**
     * The flow has not been completed when there is still elements.
     */
    private fun hasRemainingScreens(): Boolean {
        // True while at least one configured screen is still unseen.
        return getRemainingScreens().isNotEmpty()
    }
}
