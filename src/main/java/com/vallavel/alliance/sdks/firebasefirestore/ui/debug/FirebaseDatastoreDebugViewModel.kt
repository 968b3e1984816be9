/*
 * Builds the Firestore debug rows: a header, then the user id and collection name, then a header
 * saying whether the user document exists, then one row per leaf field. Rows are posted once,
 * either at once when Firestore is not initialized or from the read callback.
 */
package com.vallavel.alliance.sdks.firebasefirestore.ui.debug

import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel

/**
 * Reads the user document fresh from Firestore and lists each field by its dotted path (tap to copy).
 */
class FirebaseDatastoreDebugViewModel : DebugViewModel() {
    override fun loadData() {
        val rows = mutableListOf<DebugListing>()
        rows.add(DebugHeader("Firebase Datastore (tap to copy)"))
        // Without an initialized Firestore, the list ends after a "Not signed in" row and provider
        // is never read.
        if (!FirebaseFirestoreProvider.firestoreInitialized()) {
            rows.add(DebugInfoKVPair(title = "Firebase User Id", value = "Not signed in", pressAction = DebugInfoPressAction.CLIPBOARD))
            mDebugData.postValue(rows)
            return
        }
        val provider = FirebaseFirestoreProvider.provider
        // With no Firebase user, the id row shows an empty value.
        rows.add(DebugInfoKVPair(title = "Firebase User Id", value = provider.firebaseUser?.uid ?: "", pressAction = DebugInfoPressAction.CLIPBOARD))
        rows.add(DebugInfoKVPair(title = "Collection", value = CoreModule.env.appParameters.fireStoreCollection, pressAction = DebugInfoPressAction.CLIPBOARD))
        // Nothing is posted before the read answers, so the screen receives the whole list in a
        // single post.
        provider.read(object : FirebaseFirestoreProvider.FirebaseDataResult {
            override fun onData(data: MutableMap<String, Any>?, userExists: Boolean) {
                rows.add(DebugHeader(if (userExists) "Document" else "No document"))
                // A null map still posts the header, just with no field rows under it.
                data?.let { rows.addAll(flatten(it, "")) }
                // postValue is used because it can be called from any thread, including the one
                // the callback runs on.
                mDebugData.postValue(rows)
            }
        })
    }

    /**
     * Flattens nested maps into dotted paths, with keys sorted at every level. For example, {b: 1,
     * a: {y: 2, x: 3}} gives a.x=3, a.y=2, b=1. The cast assumes that nested maps have String
     * keys.
     */
    @Suppress("UNCHECKED_CAST")
    private fun flatten(map: Map<String, Any?>, prefix: String): List<DebugListing> =
        map.toSortedMap().flatMap { (key, value) ->
            val path = prefix + key
            if (value is Map<*, *>) {
                // A nested map extends the prefix with its key and a dot, and gets no row of its
                // own.
                flatten(value as Map<String, Any?>, "$path.")
            } else {
                // A null value is shown as "null" through Kotlin's toString on a nullable value.
                listOf(DebugInfoKVPair(title = path, value = value.toString(), pressAction = DebugInfoPressAction.CLIPBOARD))
            }
        }
}
