// Stand-in for Cloud Firestore's Transaction (firebase-firestore is not served): reads and writes of one
// runTransaction call, run while the in-memory store is held, so no other write comes between them.
package com.google.firebase.firestore

class Transaction internal constructor() {
    /**
     * Unlike Firestore, a read after a write is allowed here.
     */
    fun get(documentRef: DocumentReference): DocumentSnapshot = documentRef.firestore.snapshot(documentRef.path)

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): Transaction {
        documentRef.set(data, options)
        return this
    }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}
