// Stand-in for Cloud Firestore's SetOptions (firebase-firestore is not served): whether a set merges into the document or replaces it.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        /**
         * Firestore also offers mergeFields.
         */
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}
