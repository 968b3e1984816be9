// Stand-in for the Rover SDK's io.rover.sdk.notifications.ui.NotificationItemView: an inbox row that builds its layout once and shows a notification.
package io.rover.sdk.notifications.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.rover.sdk.core.ui.concerns.BindableView
import io.rover.sdk.notifications.ui.concerns.NotificationItemViewModelInterface

open class NotificationItemView : FrameLayout, BindableView<NotificationItemViewModelInterface> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var titleView: TextView? = null
    private var bodyView: TextView? = null

    init {
        buildLayout()
    }

    /** Builds the row's views; by default a title above the body. */
    protected open fun buildLayout() {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        titleView = TextView(context).also { column.addView(it) }
        bodyView = TextView(context).also { column.addView(it) }
        addView(column)
    }

    override fun bind(viewModel: NotificationItemViewModelInterface) {
        titleView?.text = viewModel.notificationForDisplay.title
        bodyView?.text = viewModel.notificationForDisplay.body
    }

    /** Shows the notification's image; the default row has none. */
    protected open fun bindThumbnail(bitmap: Bitmap) {
    }
}
