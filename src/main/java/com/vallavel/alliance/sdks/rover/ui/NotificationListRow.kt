/*
 * Draws one message row for the Rover inbox list. buildLayout inflates the row layout into this
 * view and colours the title, body and date text from named colour keys. bind then fills those
 * fields from the view model's notification and shows or hides the unread dot.
 */
package com.vallavel.alliance.sdks.rover.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallavel.alliance.sdks.rover.R
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.ui.util.output
import io.rover.sdk.notifications.ui.NotificationItemView
import io.rover.sdk.notifications.ui.concerns.NotificationItemViewModelInterface

class NotificationListRow : NotificationItemView {
    /**
     * These three constructors mirror the standard View constructors, so the row can be created
     * either from code or from XML attributes.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

    override fun buildLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.list_item_inbox_message, this)

        findViewById<TextView>(R.id.list_item_message_title)?.setTextColor(ColorProvider.getColor(context, "primary"))
        findViewById<TextView>(R.id.list_item_message_body)?.setTextColor(ColorProvider.getColor(context, "primary_text"))
        findViewById<TextView>(R.id.list_item_message_date)?.setTextColor(ColorProvider.getColor(context, "TimeSinceText"))
    }

    override fun bind(viewModel: NotificationItemViewModelInterface) {
        findViewById<TextView>(R.id.list_item_message_title).text = viewModel.notificationForDisplay.title
        findViewById<TextView>(R.id.list_item_message_body).text = viewModel.notificationForDisplay.body
        // The date pattern uses standard format letters: abbreviated weekday and month, day,
        // four-digit year, 12-hour time with an AM/PM marker, and the time zone.
        findViewById<TextView>(R.id.list_item_message_date).text = viewModel.notificationForDisplay.deliveredAt.output("EEE, MMM d yyyy, h:mm a, z")

        setUnreadDot(viewModel.notificationForDisplay.isRead)
    }

    private fun setUnreadDot(read: Boolean) {
        // Read messages hide the dot with GONE, so it takes no space instead of leaving a blank
        // gap.
        findViewById<ImageView>(R.id.list_item_message_unread)?.visibility = if (read) View.GONE else View.VISIBLE
    }

    override fun bindThumbnail(bitmap: Bitmap) {
    }
}
