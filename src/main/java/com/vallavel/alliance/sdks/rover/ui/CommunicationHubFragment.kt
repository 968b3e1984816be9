/*
 * Shows the Rover communication hub as a Compose screen inside an AllianceFragment. onCreate opts
 * the fragment out of tracking and assigns its component, onCreateView wraps the Hub composable in
 * a ComposeView that becomes the root view, and the resume/pause pair hides the host's toolbar
 * while the fragment is in the foreground.
 */
package com.vallavel.alliance.sdks.rover.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.vallavel.alliance.sdks.rover.R
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment
import io.rover.sdk.notifications.communicationhub.ui.Hub

class CommunicationHubFragment : AllianceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // don't track self
        mSkipTracking = true

        mComponent = ComponentProvider.component("rover_communications_hub")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code rather than inflated, so the container is not used and each
        // onCreateView call creates a fresh ComposeView.
        val inflatedView = ComposeView(context = requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    Hub(Modifier.fillMaxSize())
                }
            }
        }
        mRootViewGroup = inflatedView

        return mRootViewGroup
    }

    /**
     * Both toolbar calls go through a safe cast, so a host other than AllianceToolbarActivity
     * leaves the toolbar untouched.
     */
    override fun onPause() {
        super.onPause()

        // show toolbar since we are leaving
        (activity as? AllianceToolbarActivity)?.hideOrShowToolbar(true)
    }

    override fun onResume() {
        super.onResume()

        // hide the toolbar to move it out of the way for the UI toolbar
        (activity as? AllianceToolbarActivity)?.hideOrShowToolbar(false)
    }

    companion object {

        fun create(): CommunicationHubFragment {
            return CommunicationHubFragment()
        }
    }
}
