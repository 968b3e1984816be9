/*
 * Builds the rows of the Firebase messaging debug screen: one header and two copyable key-value
 * rows holding the installation id and the FCM token read from UserProvider. loadData fills the
 * list inside viewModelScope and posts it to mDebugData in one step.
 */
package com.vallavel.alliance.sdks.firebasemessages.ui.debug

import androidx.lifecycle.viewModelScope

import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.vallavel.alliance.sys.user.UserProvider

import kotlinx.coroutines.launch

class FirebaseMessagingDebugViewModel : DebugViewModel() {

    /**
     * Shown in place of the installation id or the token whenever UserProvider returns null for
     * it.
     */
    private val NO_IDENTIFIER = "No Identifier"

    override fun loadData() {
        viewModelScope.launch {
            val debugData = mutableListOf<DebugListing>()
            debugData.add(DebugHeader("Firebase Messaging Debug (tap to copy)"))
            // The CLIPBOARD press action matches the header's "tap to copy" hint.
            debugData.add(
                DebugInfoKVPair(
                    "Installation Id (in app message)",
                    UserProvider.installationId ?: NO_IDENTIFIER,
                    pressAction = DebugInfoPressAction.CLIPBOARD
                )
            )
            debugData.add(
                DebugInfoKVPair(
                    "FCM Token (push)",
                    UserProvider.fcmToken ?: NO_IDENTIFIER,
                    pressAction = DebugInfoPressAction.CLIPBOARD
                )
            )
            // postValue can be called from any thread. The list is posted only after all three
            // rows are added, so observers receive it complete.
            mDebugData.postValue(debugData)
        }
    }
}
