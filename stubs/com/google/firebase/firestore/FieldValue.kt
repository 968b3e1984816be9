// Stand-in for Cloud Firestore's FieldValue (firebase-firestore is not served): the delete and increment markers the in-memory store applies.
package com.google.firebase.firestore

class FieldValue private constructor(internal val isDelete: Boolean, internal val increment: Number?) {
    /**
     * Firestore also offers serverTimestamp, arrayUnion, arrayRemove and a Double increment, which
     * this stub lacks.
     */
    companion object {
        @JvmStatic
        fun delete(): FieldValue = FieldValue(true, null)

        @JvmStatic
        fun increment(l: Long): FieldValue = FieldValue(false, l)
    }
}
