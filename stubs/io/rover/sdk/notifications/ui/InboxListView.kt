// Stand-in for the Rover SDK's io.rover.sdk.notifications.ui.InboxListView: lists the notification store's notifications with the row view registered as "notificationItemView"; a tap marks read and opens the link.
package io.rover.sdk.notifications.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.rover.sdk.core.Rover
import io.rover.sdk.core.streams.Subscription
import io.rover.sdk.core.streams.subscribe
import io.rover.sdk.core.ui.concerns.BindableView
import io.rover.sdk.core.routing.LinkOpenInterface
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationItemViewModel
import io.rover.sdk.notifications.ui.concerns.NotificationItemViewModelInterface
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface

open class InboxListView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var activity: AppCompatActivity? = null
    private var subscription: Subscription? = null
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(ScrollView(context).apply { addView(rows) })
    }

    /** The activity links are opened from; without one the view's own context is used. */
    fun setActivity(activity: AppCompatActivity?) {
        this.activity = activity
    }

    /** The notifications now shown, newest first. */
    var shownNotifications: List<Notification> = emptyList()
        private set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val store = Rover.failableShared?.resolve(NotificationStoreInterface::class.java) ?: return
        subscription = store.notifications().subscribe { notifications -> post { show(notifications) } }
    }

    override fun onDetachedFromWindow() {
        subscription?.cancel()
        subscription = null
        super.onDetachedFromWindow()
    }

    private fun show(notifications: List<Notification>) {
        shownNotifications = notifications
        rows.removeAllViews()
        val rover = Rover.failableShared
        if (notifications.isEmpty()) {
            val empty = rover?.resolve(View::class.java, "notificationListEmptyArea", context)
                ?: TextView(context)
            rows.addView(empty)
            return
        }
        notifications.forEach { notification ->
            @Suppress("UNCHECKED_CAST")
            val row = rover?.resolve(BindableView::class.java, "notificationItemView", context)
                as? BindableView<NotificationItemViewModelInterface> ?: NotificationItemView(context)
            row.bind(NotificationItemViewModel(notification))
            (row as? View)?.let { view ->
                view.setOnClickListener { open(notification) }
                rows.addView(view)
            }
        }
    }

    private fun open(notification: Notification) {
        val rover = Rover.failableShared ?: return
        if (!notification.isRead) {
            rover.resolve(NotificationStoreInterface::class.java)
                ?.mergeRetrievedNotifications(listOf(notification.copy(isRead = true)))
        }
        val link = notification.deepLink ?: return
        val from: Context = activity ?: context
        val intent = rover.resolve(LinkOpenInterface::class.java)?.intentForLink(from, android.net.Uri.parse(link)) ?: return
        from.startActivity(intent)
    }
}
