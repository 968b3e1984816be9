/*
 * Builds the rows for the remote config debug screen. loadData asks FirebaseRemoteConfigProvider
 * to fetch the config. Its callback turns the returned key map into a header and one row per key,
 * then adds a stored-data section holding the user's Firebase tags. The finished list goes to
 * mDebugData, where the screen observes it.
 */
package com.vallavel.alliance.sdks.firebaseremoteconfig.ui.debug

import androidx.lifecycle.viewModelScope

import com.vallavel.alliance.sdks.firebaseremoteconfig.FirebaseRemoteConfigProvider
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.vallavel.alliance.sys.user.UserProvider

import kotlinx.coroutines.launch

class RemoteConfigViewModel : DebugViewModel() {
    override fun loadData() {
        viewModelScope.launch {
            FirebaseRemoteConfigProvider.fetchAndUpdateRemoteConfig { keys ->
                val data = mutableListOf<DebugListing>()

                // Remote Config Data
                data.add(DebugHeader("Remote Config Data"))
                // Sorting by key gives a fixed alphabetical order, so a_flag is listed before
                // b_flag.
                keys.toSortedMap().forEach { (key, value) ->
                    data.add(DebugInfoKVPair(title = key, value = value.asString(), pressAction = DebugInfoPressAction.CLIPBOARD))
                }

                // Stored Data
                data.add(DebugHeader("Stored Data"))
                // The tags are joined with commas into one value on a single row.
                data.add(DebugInfoKVPair(title = "Firebase User Tags", value = UserProvider.firebaseTags.joinToString(","), pressAction = DebugInfoPressAction.CLIPBOARD))
                // postValue hands the list to the main thread, so it works whichever thread the
                // callback runs on.
                mDebugData.postValue(data)
            }
        }
    }
}
