// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore is not served): names documents of the in-memory store.
package com.google.firebase.firestore

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")
}
