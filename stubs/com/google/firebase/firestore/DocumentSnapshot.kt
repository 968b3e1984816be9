// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore is not served): a copy of one in-memory document at read time.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(private val fields: MutableMap<String, Any?>?) {
    @Suppress("UNCHECKED_CAST")
    val data: MutableMap<String, Any>?
        get() = fields?.let { FirebaseFirestore.copyOf(it) as MutableMap<String, Any> }

    fun exists(): Boolean = fields != null
}
