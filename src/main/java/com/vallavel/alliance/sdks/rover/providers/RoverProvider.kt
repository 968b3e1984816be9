package com.vallavel.alliance.sdks.rover.providers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.core.net.toUri
import com.vallavel.alliance.compose.AllianceComposeView
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.InboxMessage
import com.vallavel.alliance.data.models.extras.PushTrackingModel
import com.vallavel.alliance.sdks.judo.providers.JudoProvider
import com.vallavel.alliance.sdks.judo.ui.JudoDebugScreenActivity
import com.vallavel.alliance.sdks.react.RoverBlockViewManager
import com.vallavel.alliance.sdks.rover.ui.CommunicationHubFragment
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sdks.rover.util.RoverHelper
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider
import com.vallavel.alliance.sys.providers.interfaces.IThemeable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.TicketingCredentialManager
import com.vallavel.alliance.sys.providers.interfaces.UserAttributeProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.ITicketingCredentialManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.IUserAttributeManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.NotificationChannelManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider
import com.vallavel.alliance.sys.tracking.PartnerScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.google.firebase.messaging.RemoteMessage
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.privacy.PrivacyService
import io.rover.sdk.core.registerSdkAuthorizationIdTokenRefreshCallback
import io.rover.sdk.core.setTrackingMode
import io.rover.sdk.core.streams.doOnError
import io.rover.sdk.core.streams.first
import io.rover.sdk.core.streams.map
import io.rover.sdk.core.streams.subscribe
import io.rover.sdk.notifications.PushReceiverInterface
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.domain.events.asAttributeValue
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.net.URISyntaxException
import java.util.ArrayList
import kotlin.coroutines.resume

@Suppress("unused")
class RoverProvider @Throws(PackageManager.NameNotFoundException::class) private constructor(c: Context) : PushProvider, LaunchableSdkProvider, DeepLinkable,
        IDebugLauncher, ITicketingCredentialManager, IUserAttributeManager, IThemeable {

    /**
     * Only the application context is kept, so this long-lived provider never holds an activity.
     */
    private val mContext: Context = c.applicationContext

    /**
     * This is true only when the configured push provider is exactly "rover".
     */
    override var isMainProvider: Boolean = CoreModule.env.appParameters.pushProvider == "rover"
    override var supportsInboxCount: Boolean = true
    override var providerKey: String = "rover"
    override var userAttributeProvider: UserAttributeProvider = RoverUserAttributeProvider()
    override var notificationChannelManager: NotificationChannelManager = RoverNotificationChannelManager(c.applicationContext)
    override var ticketingProvider: TicketingCredentialManager = RoverTicketingProvider()

    var judoProvider: JudoProvider? = null

    private var mConsentStatus: String = "Default"
    var mUseCommunicationHub = false
    private var mCommunicationHubComponent: Component? = null

    private val mPrivacySettingObserver = object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            updateSDKConsent(status)
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            return mConsentStatus
        }
    }

    /**
     * Rover.initialize must run first. Everything after it, including the event listener and the
     * token callback, reaches Rover through its shared instance.
     */
    init {
        val assemblers = RoverHelper.getAssemblers(mContext)
        Rover.initialize(*assemblers)
        RoverAnalyticsProvider.start()
        registerNotificationListener()
        judoProvider = JudoProvider(mContext)
        // The id-token refresh hook is only registered when Ticketmaster is included. If no
        // "tmignite" provider is registered, the request is dropped.
        if (CoreModule.env.includes.ticketmaster) {
            // Rover asks for a fresh id token; forward the request to the Ticketmaster provider
            Rover.failableShared?.registerSdkAuthorizationIdTokenRefreshCallback {
                LogStash.v(
                    "Rover requested an authorization id token refresh",
                    "RoverProvider.kt",
                    "registerSdkAuthorizationIdTokenRefreshCallback",
                    "analytics.rover",
                    "token_refreshed",
                    "analytics.rover"
                )
                ProviderManager.getSdkProvider("tmignite")?.methodCall("updateValidTokens", emptyMap())
            }
        }
    }

    private fun updateSDKConsent(status: Int) {
        LogStash.d(
            "Updating Consent Status for rover to $status",
            "RoverProvider.kt",
            "updateSDKConsent",
            "system.onetrust",
            "Consent Updated",
            "system.onetrust"
        )
        // Only 0 maps to Anonymized. 1 and every other value map to Default. mConsentStatus
        // mirrors the mode that was set, so the privacy observer reports it back.
        when (status) {
            0 -> {
                Timber.d("OneTrust-Rover onPrivacyStatusChanged $status = Anonymized")
                Rover.failableShared?.setTrackingMode(PrivacyService.TrackingMode.Anonymized)
                mConsentStatus = "Anonymized"
            }
            1 -> {
                Timber.d("OneTrust-Rover onPrivacyStatusChanged $status = Default")
                Rover.failableShared?.setTrackingMode(PrivacyService.TrackingMode.Default)
                mConsentStatus = "Default"
            }
            else -> {
                //defaults to use default
                Timber.d("OneTrust-Rover onPrivacyStatusChanged $status =  Default")
                Rover.failableShared?.setTrackingMode(PrivacyService.TrackingMode.Default)
                mConsentStatus = "Default"
            }
        }
    }

    /**
     * Supplies a refreshed push token to Rover.
     *
     * @param token the push token.
     */
    override fun onTokenRefresh(token: String) {
        Rover.failableShared?.resolve(PushReceiverInterface::class.java)?.onTokenRefresh(token)
    }

    /**
     * Supplies the data of a received push message to Rover.
     *
     * @param message the notification message.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        Rover.failableShared?.resolve(PushReceiverInterface::class.java)?.onMessageReceivedData(message.data)
    }

    override fun getUnreadMessageCount(scope: CoroutineScope?, callback: (Int) -> Unit) {
        // The communication-hub count needs a coroutine scope. With a null scope this falls back
        // to the legacy store count, even when hub badging is on.
        if (mUseCommunicationHub && scope != null) {
            getUnreadMessageCountCommunicationsHub(scope, callback)
        } else {
            getUnreadMessageCountLegacy(callback)
        }
    }

    private fun getUnreadMessageCountLegacy(callback: (Int) -> Unit) {
        // The flag makes sure the callback runs at most once, even if the stream emits again. If
        // Rover or its notification store can't be resolved, the callback is never called.
        var called = false
        Rover.failableShared?.resolve(NotificationStoreInterface::class.java)?.unreadCount()?.first()?.subscribe {
            if (!called) {
                called = true
                callback(it)
            }
        }
    }

    private fun getUnreadMessageCountCommunicationsHub(lifecycleScope: CoroutineScope, callback: (Int) -> Unit) {
        lifecycleScope.launch { unreadMessageCountCommunicationsHubBlock(callback) }
    }

    /**
     * Get the current inbox messages on rover sdk. Returns an empty list if the notification store is unavailable.
     */
    override suspend fun getInboxMessages(containerName: String): MutableList<InboxMessage> {
        return suspendCancellableCoroutine { continuation ->
            val notificationSystemStore = Rover.failableShared?.resolve(NotificationStoreInterface::class.java)
            if (notificationSystemStore != null) {
                notificationSystemStore.notifications()
                    .doOnError {
                        // A stream error cancels the caller's coroutine with that error instead of
                        // returning a list.
                        continuation.cancel(it)
                    }
                    .subscribe { notifications ->
                        val messageList = notifications.map { notification -> notification.toInboxMessage(containerName) }.toMutableList()
                        // Resuming a continuation twice throws. notifications() may emit more than
                        // once, so only the first emission is delivered and later ones are
                        // dropped.
                        if (continuation.isActive) {
                            continuation.resume(messageList)
                        }
                    }
            } else {
                // Without a resolvable store the caller gets an empty list, not null.
                val messageList = arrayListOf<InboxMessage>()
                if (continuation.isActive) {
                    continuation.resume(messageList)
                } else {
                    Timber.w("getInboxMessages() - Already resumed and returning null")
                }
            }
        }
    }

    /**
     * Mark all messages as read.
     */
    override fun markAllMessagesAsRead() {
        val notificationSystemStore = Rover.failableShared?.resolve(NotificationStoreInterface::class.java)
        // This takes one snapshot of the store and keeps only unread entries. It merges back
        // copies with isRead = true, so read messages are left alone. If nothing is unread, an
        // empty list is merged.
        notificationSystemStore?.notifications()?.first()?.map {
            // only return the messages that are unread
            it.filter { update ->
                !update.isRead
            }
        }?.first()?.subscribe { list ->
            // mark all unread messages as read
            Rover.failableShared?.resolve(NotificationStoreInterface::class.java)?.mergeRetrievedNotifications(list.map { notification ->
                notification.copy(isRead = true)
            })
        }
    }

    /**
     * Delete a message from the inbox.
     * @param message the inbox message to delete
     */
    override fun deleteMessage(message: InboxMessage) {
        val notificationSystemStore = Rover.failableShared?.resolve(NotificationStoreInterface::class.java)
        // The message is matched by id in a single snapshot. If no notification has that id,
        // nothing is deleted.
        notificationSystemStore?.notifications()
            ?.first()?.map { update ->
            update.firstOrNull { notification ->
                notification.id == message.id
            }
        }?.subscribe { notification ->
            notification?.let { notificationSystemStore.delete(it) }
        }
    }

    /**
     * Launch the specified SDK
     *
     * This launches the user into the Rover inbox screen.
     */
    override fun launch(context: Context?, args: Bundle?) {
        context?.let { launchRoverInbox(it, args) }
    }

    /**
     * Handle a deep link
     * Deep links should launch into Rover SDK specifically.
     *
     * @param context The optional context to pass to the function
     * @param uri The deep link.
     * @param args The bundle arguments
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // There is nothing to start an activity from, so the link is ignored.
        if (context == null) return
        // Order matters. The exact host names are checked before the case-insensitive "contains"
        // test on the Judo associated domain, and anything else falls through to launchJudo with
        // the bundle. That includes the "rover_clips" and "rover_deeplink_launcher" hosts
        // registered in init.
        when {
            uri.host.equals("rover-judo-debug", false) -> loadDebugScreen(context)
            uri.host.equals("rover_inbox", false) -> launchRoverInbox(context, args)
            uri.host.equals("rover_modal", false) -> judoProvider?.launchJudoWithModal(context, args)
            CoreModule.env.roverParameters.judoAssociatedDomain.isNotBlank() && uri.host?.contains(CoreModule.env.roverParameters.judoAssociatedDomain, true) == true -> judoProvider?.launchJudoWithUri(context, uri)
            else -> judoProvider?.launchJudo(context, args)
        }
    }

    private fun launchRoverInbox(context: Context, args: Bundle?) {
        TrackingManager.track(
            PartnerScreenViewed(
                partner = partnerTag() ?: "rover",
                screenName = "Inbox",
                analyticsLabel1 = "Inbox",
                campaignTitle = "",
                containerName = args?.getString("parent_component_tracking_name"),
                analyticsDetail = analyticsDetail("rover_inbox")
            )
        )
        context.startActivity(Intent(context, NotificationCenterActivity::class.java))
    }

    private fun registerFragmentProvider() {
        FragmentProvider.get(mContext).apply {
            registerOverrideFragmentProvider("rover_communications_hub", object : IFragmentProvider {
                override fun create(args: Bundle): AllianceFragment {
                    TrackingManager.track(
                        PartnerScreenViewed(
                            partner = partnerTag() ?: "rover",
                            screenName = mCommunicationHubComponent?.trackingName,
                            analyticsLabel1 = mCommunicationHubComponent?.trackingName,
                            campaignTitle = "",
                            containerName = args.getString("parent_component_tracking_name"),
                            analyticsDetail = mCommunicationHubComponent?.analyticsDetail,
                        )
                    )
                    return CommunicationHubFragment.create()
                }
            })
        }
    }

    override fun onPermissionsGranted(permissions: ArrayList<String>) {
        permissions.forEach { permission ->
            Rover.failableShared?.resolve(PermissionsNotifierInterface::class.java)?.permissionGranted(permission)
        }
    }

    /**
     * Return the sdk information of this provider
     *
     * @return SdkInformation
     */
    override fun getSdkInformation(): List<SdkInformation> {
        val sdkList = mutableListOf<SdkInformation>()
        sdkList.add(
            SdkInformation(
                name = "Rover Core SDK",
                version = "4.14.1",
                packageName = "io.rover.core",
                pressAction = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
                deeplink = UriProvider.createComponentDeeplink("rover-judo-debug").toString(),
            )
        )
        return sdkList
    }

    /**
     * Determines if push message should be handled by this communications SDK.
     */
    override fun canHandleMessage(message: RemoteMessage): Boolean {
        // Any push whose data contains a "rover" key is claimed, whatever its value.
        return message.data.containsKey("rover")
    }

    /**
     * Launches the Judo debug screen for this communication provider.
     */
    override fun loadDebugScreen(context: Context?) {
        context?.startActivity(Intent(context, JudoDebugScreenActivity::class.java))
    }

    companion object {
        /**
         * This is set by both init and create. Only init registers the provider with
         * ProviderManager, deep links and FCM.
         */
        lateinit var provider: RoverProvider

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun init(context: Context) {
            val providerContext = context.applicationContext
            // The deep-link hosts registered below must match the branches in handleDeepLink. The
            // Judo associated domain comes from configuration.
            provider = RoverProvider(providerContext)

            // add the provider to the provider list
            ProviderManager.addSdkProvider("rover", provider)
            // register the deep links
            ProviderManager.registerDeepLinkable("rover_inbox", provider)
            ProviderManager.registerDeepLinkable("rover_clips", provider)
            ProviderManager.registerDeepLinkable("rover_deeplink_launcher", provider)
            ProviderManager.registerDeepLinkable("rover_modal", provider)
            ProviderManager.registerDeepLinkable(CoreModule.env.roverParameters.judoAssociatedDomain, provider)
            ProviderManager.registerDeepLinkable("rover-judo-debug", provider)
            // This receives pushes with priority 1. canHandleMessage decides which messages it
            // takes.
            FCMProviderManager.registerReceiverWithPriority(1, provider)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun create(context: Context): RoverProvider {
            provider = RoverProvider(context)
            return provider
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun onPostDataStartup(context: Context) {
            // The provider is created lazily if startup reached this point without init.
            if (!this::provider.isInitialized) {
                init(context.applicationContext)
            }

            provider.apply {
                val coreConfiguration = ComponentProvider.component("rover_init")
                // This defaults to legacy badging when the "rover_init" component or its flag is
                // missing.
                mUseCommunicationHub = coreConfiguration?.getBooleanConfiguration("use_communication_hub_badging") ?: false
                // This component is read each time the hub fragment is created, for screen
                // tracking.
                mCommunicationHubComponent = ComponentProvider.component("rover_communications_hub")
                registerFragmentProvider()
            }
        }

        @JvmStatic
        fun onPostStartup(context: Context) {
            // RN Code to initialize everything properly
            CoreModule.rnViewProvider?.registerViewManager(RoverBlockViewManager())

            // Code for IUserAttributeManager
            (ProviderManager.getSdkProvider("rover") as? RoverProvider)?.apply {
                // The push id is only updated when Rover exposes a uuid.
                this.userAttributeProvider.getUUID()?.let { uuid ->
                    UserPropertiesHelper.updatePushId(uuid)
                }
                AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("rover", mPrivacySettingObserver)
                // Triggers the user attribute update methods
                this.userAttributeProvider.updateProviderAttributes()
            }
        }

    }

    private fun registerNotificationListener() {
        val eventQueue = Rover.failableShared?.resolve(EventQueueServiceInterface::class.java)
        // Each "Notification Opened" event is matched by id against one snapshot of the store. If
        // no entry matches, null is passed on and nothing is tracked.
        eventQueue?.trackedEvents
            ?.subscribe { event ->
                when (event.name) {
                    "Notification Opened" -> {
                        val notification = (event.attributes["notification"] as? Map<*, *>)
                        val expectedId = notification?.get("id")
                        Rover.failableShared?.resolve(NotificationStoreInterface::class.java)
                            ?.notifications()
                            ?.first()
                            ?.subscribe {
                                val myNotification = it.firstOrNull { element -> element.id == expectedId }
                                trackNotification(myNotification)
                            }
                    }
                }
            }
    }

    override fun handleInboxMessageClicked(context: Context, message: InboxMessage) {
        // A null or empty deeplink makes the click do nothing.
        if (!message.deeplink.isNullOrEmpty()) {
            PackageUtils.safeLaunchUrl(context, message.deeplink)
        }
    }

    private fun trackNotification(notification: Notification?) {
        // The message text is set only when the title is null or blank, to flag a payload without
        // a title.
        notification?.let {
            val roverEvent = PushTrackingModel(
                service = "analytics.rover",
                name = it.title,
                label = it.conversionTags?.toString(),
                partner = partnerTag() ?: "rover",
                error = if (it.title.isNullOrBlank()) "could not find title in payload" else null,
                payload = it.asAttributeValue()
            )
            trackPush(roverEvent)
        }
    }

    private fun analyticsDetail(key: String): String? {
        return ComponentProvider.releaseComponent(key)?.analyticsDetail
    }

    private fun partnerTag(): String? {
        return ComponentProvider.releaseComponent("rover_init")?.getStringConfiguration("partner_tag")
    }

    fun getExperienceViewForUrl(context: Context, url: String): View? {
        return try {
            val uri = url.toUri()
            AllianceComposeView(context).apply {
                // If setting the content throws IllegalStateException, the error is logged and the
                // view is still returned, without content.
                try {
                    consumeWindowInsets = false
                    setViewContent {
                        roverExperienceContent(uri)
                    }
                } catch (e: IllegalStateException) {
                    Timber.e(
                        "Caught IllegalStateException trying to load Rover block - " +
                            "This likely means the fragment was destroyed before the view was added to the screen",
                    )
                }
            }
        } catch (_: URISyntaxException) {
            Timber.w("Failed to parse rover uri")
            null
        }
    }

    override fun updateTheme() {
        // The same three configured brand colors feed both the light and dark schemes.
        val lightColors = lightColorScheme(
            primary = Color(ColorProvider.getColor("style_config.primary_color")),
            secondary = Color(ColorProvider.getColor("style_config.secondary_color")),
            tertiary = Color(ColorProvider.getColor("style_config.accent_color")),
        )
        Rover.shared.lightColorScheme = lightColors

        val darkColors = darkColorScheme(
            primary = Color(ColorProvider.getColor("style_config.primary_color")),
            secondary = Color(ColorProvider.getColor("style_config.secondary_color")),
            tertiary = Color(ColorProvider.getColor("style_config.accent_color")),
        )
        Rover.shared.darkColorScheme = darkColors
    }
}
