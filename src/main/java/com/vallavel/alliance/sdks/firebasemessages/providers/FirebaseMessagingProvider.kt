/*
 * Wires Firebase Cloud Messaging into the app's provider system: the companion's init builds one
 * provider and registers it with ProviderManager under a provider key and deep-link keys, and with
 * FCMProviderManager as a message receiver. Each incoming RemoteMessage becomes a system
 * notification whose tap intent is either a VIEW intent on the data's "deeplink" value or the
 * splash activity, with every data entry attached as an extra. onPostStartup fetches the
 * installation id and registration token asynchronously and stores both in user properties, as
 * onTokenRefresh does for later tokens. Payload bundles carrying "deeplink" are opened through
 * PackageUtils, while the launch and permission callbacks only log.
 */
package com.vallavel.alliance.sdks.firebasemessages.providers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sdks.firebasemessages.ui.debug.FirebaseDebugScreenActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.IPayloadLauncher
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.NotificationChannelManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.NotificationUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

import java.net.URISyntaxException
import java.util.ArrayList

import timber.log.Timber

/**
 * The constructor is private, so instances come from create or init; only init also registers the
 * instance.
 */
class FirebaseMessagingProvider private constructor(context: Context) : PushProvider,
    DeepLinkable, LaunchableSdkProvider, IDebugLauncher, IPayloadLauncher {

    /**
     * Only the application context is kept, so this provider, once stored in the registries by
     * init, holds no Activity.
     */
    private val mContext = context.applicationContext

    override var providerKey: String

    override var isMainProvider: Boolean

    override var supportsInboxCount = false

    /**
     * Built from the constructor argument's application context, separately from mContext.
     */
    override var notificationChannelManager: NotificationChannelManager =
        FirebaseMessagingNotificationChannelManager(context.applicationContext)

    init {
        // True only when the environment's configured push provider string is exactly "firebase";
        // both properties must be assigned here before use.
        isMainProvider = CoreModule.env.appParameters.pushProvider == "firebase"
        providerKey = "firebase"
        // Ensuring that our notification channels get setup
        NotificationUtil.verifyMainChannelSetup(mContext)
    }

    /**
     * Stores refreshed tokens through the same user-properties call that onPostStartup uses for
     * the initial token.
     */
    override fun onTokenRefresh(token: String) {
        UserPropertiesHelper.updateFCMToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.v("onMessageReceived")

        // Shows the notification
        sendNotification(message)
        // Logging runs after the notification is posted, for every received message.
        NotificationUtil.logNotificationFromRemoteMessage(message)
    }

    /**
     * Called after the end-user has granted/denied permissions.
     *
     * @param permissions the list of permissions that were granted
     */
    override fun onPermissionsGranted(permissions: ArrayList<String>) {
        Timber.v("Not yet implemented - not sure if needed")
    }

    /**
     * Delegates the deep link handling to the 'launch' method.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // The uri is ignored and only args are forwarded; since launch only logs,
        // "messaging_inbox" links open no screen.
        launch(context, args)
    }

    /**
     * Placeholder for launching a Firebase Messages screen; currently only logs.
     *
     * @param context The context to be used for launching the activity (nullable).
     * @param args The optional Bundle arguments to be passed to the activity (nullable).
     */
    @Suppress("UNUSED_PARAMETER")
    override fun launch(context: Context?, args: Bundle?) {
        Timber.v("Todo: Write Firebase Message Activity")
    }

    override fun getSdkInformation(): List<SdkInformation> {
        val listOfSdkInfo = ArrayList<SdkInformation>()
        // The deeplink uses the "fcm_testing" component, which init registers to open the debug
        // screen, so pressing this entry leads to FirebaseDebugScreenActivity.
        listOfSdkInfo.add(SdkInformation("Firebase Messaging SDK",
            "25.0.1",
            pressAction = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
            deeplink = UriProvider.createComponentDeeplink("fcm_testing").toString())
        )
        return listOfSdkInfo
    }

    /**
     * Procedure to load the Firebase Messages debug screen.
     */
    override fun loadDebugScreen(context: Context?) {
        // A null context means no screen is started.
        context?.startActivity(Intent(context, FirebaseDebugScreenActivity::class.java))
    }

    /**
     * Checking if the notification payload contains our specific keys
     */
    override fun canHandlePayload(payload: Bundle?): Boolean {
        // Only the key's presence is checked, so a non-string or null value passes here yet makes
        // launchSDKActivityWithPayload do nothing.
        return payload != null && payload.containsKey("deeplink")
    }

    /**
     * Logs the payload and launches its deep link, if one is present.
     */
    override fun launchSDKActivityWithPayload(context: Context, payload: Bundle?) {
        // Logging and launching happen only when the payload exists and "deeplink" reads as a
        // String.
        payload?.let { bundle ->
            bundle.getString("deeplink")?.let { deeplink ->
                NotificationUtil.logNotificationFromBundle(bundle)
                PackageUtils.safeLaunchUrl(context, deeplink, true)
            }
        }
    }

    override fun canHandleMessage(message: RemoteMessage): Boolean {
        // Accepts every message, so any RemoteMessage dispatched to this receiver is shown as a
        // notification.
        return true
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        val intent = getMessageIntent(remoteMessage).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Request code 0 and FLAG_UPDATE_CURRENT mean a later message reuses a matching pending
        // intent and replaces its extras; FLAG_ONE_SHOT allows it to fire once.
        val pendingIntent = PendingIntent.getActivity(
            mContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        val channelId = ResourceProvider.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Data-only messages have no notification block, so the title falls back to "FCM Message"
        // and the body to empty text.
        val notificationBuilder = NotificationCompat.Builder(mContext, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(remoteMessage.notification?.title ?: "FCM Message")
            .setContentText(remoteMessage.notification?.body ?: "")
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        // Priority applies on devices before Android O; on later versions the channel's importance
        // governs.
        notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
        val notificationManager =
            mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Todo: Not sure if needed here - as this happens elsewhere
        NotificationUtil.verifyMainChannelSetup(mContext)

        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun getMessageIntent(remoteMessage: RemoteMessage): Intent {
        val intent = try {
            remoteMessage.data["deeplink"]?.let {
                Intent(Intent.ACTION_VIEW, Uri.parse(it))
            } ?: Intent(mContext, SplashComposeActivity::class.java)
        } catch (exception: URISyntaxException) {
            Intent(mContext, SplashComposeActivity::class.java)
        }
        // Every data entry, including "deeplink" itself, is copied as a String extra so the opened
        // activity can read the whole payload; in the example above, extras deeplink and id are
        // added.
        return intent.apply {
            remoteMessage.data.keys.forEach { key ->
                putExtra(key, remoteMessage.data[key])
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): FirebaseMessagingProvider {
            // Only constructs the provider; the channel setup in the initializer runs, but nothing
            // is registered.
            return FirebaseMessagingProvider(context)
        }

        @JvmStatic
        fun init(context: Context) {
            // One instance serves as the provider, the "messaging_inbox" deep-link handler and the
            // FCM receiver, so all three share the same state.
            val provider = create(context)

            // Adding this provider to the system
            ProviderManager.addProviderWithKey("firebase_messaging", provider)

            // Registering the support links
            ProviderManager.registerDeepLinkable("messaging_inbox", provider)

            // Makes this provider one of FCMProviderManager's message receivers, registered with
            // priority 500.
            FCMProviderManager.registerReceiverWithPriority(500, provider)

            // register the fcm debug screen for deep link handling
            ProviderManager.registerDeepLinkable(
                "fcm_testing",
                object : DeepLinkable {
                    // Ignores uri and args and always opens the debug screen through the shared
                    // provider.
                    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
                        provider.loadDebugScreen(context)
                    }
                }
            )
        }

        @JvmStatic
        fun onPostStartup(context: Context) {

            // The installation id and token requests below run independently, with no ordering
            // between their callbacks.
            FirebaseInstallations.getInstance().id
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val id = task.result

                        // adding id to user properties if available
                        UserPropertiesHelper.updateInstallationId(id)

                        Timber.v("FCM Id: " + task.result)
                    } else {
                        Timber.v("Unable to get firebase installation id")
                    }
                }

            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(
                    OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            // On failure nothing is stored, so any previously saved token stays in
                            // user properties.
                            return@OnCompleteListener
                        }

                        // Get new FCM registration token
                        val token: String = task.result
                        // Store and log
                        UserPropertiesHelper.updateFCMToken(token)
                        Timber.v("FCM Token: $token")
                    }
                )
        }

    }

}
