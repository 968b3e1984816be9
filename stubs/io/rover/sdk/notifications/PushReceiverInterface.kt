// Stand-in for the Rover SDK's push receiver (io.rover.sdk.notifications.PushReceiverInterface): keeps the push token, and puts each Rover push into the notification store and the system tray.
package io.rover.sdk.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import io.rover.sdk.core.logging.log
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import org.json.JSONObject
import java.util.Date

interface PushReceiverInterface {
    fun onTokenRefresh(token: String?)

    fun onMessageReceivedData(parameters: Map<String, String>)
}

/**
 * A Rover push carries a JSON object under "rover"; its "notification" object (or the object
 * itself) holds the notification's fields by name: id, title, body, deliveredAt (epoch millis),
 * isRead, deepLink, conversionTags.
 */
class PushReceiver(
    private val context: Context,
    private val store: NotificationStoreInterface,
    private val smallIconResId: Int,
    private val notificationCenterIntent: Intent?,
) : PushReceiverInterface {
    @Volatile
    var pushToken: String? = null
        private set

    override fun onTokenRefresh(token: String?) {
        pushToken = token
    }

    override fun onMessageReceivedData(parameters: Map<String, String>) {
        val payload = parameters["rover"] ?: return
        val notification = try {
            parse(JSONObject(payload))
        } catch (e: Exception) {
            log.w("Rover push could not be read: ${e.message}")
            null
        } ?: return
        store.mergeRetrievedNotifications(listOf(notification))
        showInTray(notification)
    }

    private fun parse(root: JSONObject): Notification? {
        val json = root.optJSONObject("notification") ?: root
        val id = json.optString("id").takeIf { it.isNotBlank() } ?: return null
        val tags = json.optJSONArray("conversionTags")?.let { array -> (0 until array.length()).map { array.getString(it) } }
        return Notification(
            id = id,
            title = if (json.isNull("title")) null else json.optString("title"),
            body = json.optString("body"),
            deliveredAt = if (json.has("deliveredAt")) Date(json.getLong("deliveredAt")) else Date(),
            isRead = json.optBoolean("isRead", false),
            deepLink = if (json.isNull("deepLink")) null else json.optString("deepLink"),
            conversionTags = tags,
        )
    }

    private fun showInTray(notification: Notification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Rover", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIconResId)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
        notificationCenterIntent?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(context, notification.id.hashCode(), it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        manager.notify(notification.id.hashCode(), builder.build())
    }

    private companion object {
        const val CHANNEL_ID = "rover"
    }
}
