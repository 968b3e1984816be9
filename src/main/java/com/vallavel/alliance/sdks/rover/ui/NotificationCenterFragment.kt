/*
 * Shows the Rover inbox list by inflating a layout that holds an InboxListView and handing that
 * view the hosting activity; onCreate assigns the fragment's component from the "rover_inbox" key.
 */
package com.vallavel.alliance.sdks.rover.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.sdks.rover.R
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment
import io.rover.sdk.notifications.ui.InboxListView

class NotificationCenterFragment : AllianceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mComponent = ComponentProvider.component("rover_inbox")
    }

    /**
     * setActivity is skipped if the view with that id is not an InboxListView, and receives null
     * when the host is not an AppCompatActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflate without attaching to the container
        mRootViewGroup = inflater.inflate(R.layout.fragment_notification_center, container, false)
        (mRootViewGroup.findViewById<View>(R.id.notificationCenter) as? InboxListView)?.setActivity(activity as? AppCompatActivity)

        return mRootViewGroup
    }

    companion object {

        fun create(): NotificationCenterFragment {
            return NotificationCenterFragment()
        }
    }
}
