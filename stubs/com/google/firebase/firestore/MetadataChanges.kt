// Stand-in for Cloud Firestore's MetadataChanges (firebase-firestore is not served); the in-memory store has no metadata-only changes.
package com.google.firebase.firestore

/**
 * Firestore also has INCLUDE.
 */
enum class MetadataChanges {
    EXCLUDE
}
