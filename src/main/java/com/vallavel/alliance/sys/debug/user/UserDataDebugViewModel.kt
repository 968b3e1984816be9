/*
 * Builds a flat list of debug rows from UserProvider's Firebase user map and its local user map,
 * with a dashed header between them. The list is posted to mDebugData from a coroutine in
 * viewModelScope. Nested maps are flattened recursively, and each row records its nesting depth.
 */
package com.vallavel.alliance.sys.debug.user

import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoListView
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UserDataDebugViewModel: DebugViewModel() {
    /**
     * The provider is looked up by key, and the safe cast leaves it null if the lookup returns
     * something that is not a FirebaseFirestoreProvider.
     */
    val provider = ProviderManager.getProvider("firebase_datastore") as? FirebaseFirestoreProvider

    override fun loadData() {
        viewModelScope.launch {
            val list = mutableListOf<DebugListing>().apply {
                addAll(loadFirebaseUserData())
                add(DebugHeader("--------------------------------"))
                addAll(loadLocalUserData())
            }
            // postValue is used because it can be called from any thread.
            mDebugData.postValue(list)
        }
    }

    private fun loadFirebaseUserData(): List<DebugListing> {
        return mutableListOf<DebugListing>().apply {
            add(DebugHeader("Local Firebase Map"))
            addAll(convertMapToList(UserProvider.firebaseUserData))
        }
    }

    private fun loadLocalUserData(): List<DebugListing> {
        return mutableListOf<DebugListing>().apply {
            add(DebugHeader("Local User Map"))
            addAll(convertMapToList(UserProvider.localUserData))
        }
    }

    /**
     * Suspends until the provider's onData callback resumes it with the converted map.
     */
    private suspend fun loadDatastoreUser(): List<DebugListing> = suspendCancellableCoroutine { cont ->
        provider?.read(object : FirebaseFirestoreProvider.FirebaseDataResult {
            override fun onData(data: MutableMap<String, Any>?, userExists: Boolean) {
                cont.resume(convertMapToList(data))
            }
        })
    }

    /**
     * Rows come out depth-first. For example, {"a":1,"b":{"c":2}} gives a at depth 0, then b at
     * depth 0 with its map text, then c at depth 1. A null map gives an empty list.
     */
    private fun convertMapToList(map: Map<String, Any?>?, depth: Int = 0): List<DebugListing> {
        val returnList = mutableListOf<DebugListing>()
        map?.forEach {
            if (it.value is Map<*, *>) {
                // A map-valued row holds the whole map's text and the true flag, and its children
                // follow right after it at depth + 1.
                returnList.add(DebugInfoListView(it.key, it.value.toString(), depth, true, DebugInfoPressAction.CLIPBOARD))
                returnList.addAll(convertMapToList(it.value as Map<String, Any?>, depth + 1))
            } else {
                // A null value gives a row with null text.
                returnList.add(DebugInfoListView(it.key, it.value?.toString(), depth, pressAction = DebugInfoPressAction.CLIPBOARD))
            }
        }
        return returnList
    }
}
