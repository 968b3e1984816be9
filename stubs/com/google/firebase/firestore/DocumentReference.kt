// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore is not served): set (replace or merge), update by
// dotted field paths, get, and snapshots that emit the document now and after each change.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, internal val path: String) {
    fun set(data: Any, options: SetOptions): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        val fields = data as Map<String, Any?>
        return firestore.write(path) { current ->
            if (options.merge && current != null) {
                merge(current, fields)
                current
            } else {
                @Suppress("UNCHECKED_CAST")
                FirebaseFirestore.stored(fields) as MutableMap<String, Any?>
            }
        }
    }

    fun update(data: Map<String, Any?>): Task<Void> = firestore.write(path) { current ->
        current ?: throw IllegalStateException("No document to update: $path")
        data.forEach { (fieldPath, value) -> updateField(current, fieldPath.split('.'), value) }
        current
    }

    /**
     * The task is already complete when returned, while Firestore's get() completes later.
     */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.snapshot(path))

    @Suppress("UNCHECKED_CAST")
    private fun merge(target: MutableMap<String, Any?>, fields: Map<String, Any?>) {
        fields.forEach { (key, value) ->
            val old = target[key]
            when {
                (value as? FieldValue)?.isDelete == true -> target.remove(key)
                value is Map<*, *> && old is MutableMap<*, *> ->
                    merge(old as MutableMap<String, Any?>, value as Map<String, Any?>)
                else -> target[key] = FirebaseFirestore.stored(FirebaseFirestore.resolve(old, value))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateField(target: MutableMap<String, Any?>, segments: List<String>, value: Any?) {
        val key = segments.first()
        if (segments.size == 1) {
            if ((value as? FieldValue)?.isDelete == true) {
                target.remove(key)
            } else {
                target[key] = FirebaseFirestore.stored(FirebaseFirestore.resolve(target[key], value))
            }
            return
        }
        if ((value as? FieldValue)?.isDelete == true && target[key] !is MutableMap<*, *>) return
        val child = target[key] as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { target[key] = it }
        updateField(child, segments.drop(1), value)
    }
}

/**
 * Here metadataChanges is ignored and has no default, while Firestore's Kotlin snapshots defaults
 * it to MetadataChanges.EXCLUDE.
 */
fun DocumentReference.snapshots(@Suppress("UNUSED_PARAMETER") metadataChanges: MetadataChanges): Flow<DocumentSnapshot> =
    callbackFlow {
        val listener: (DocumentSnapshot) -> Unit = { trySend(it) }
        firestore.addListener(path, listener)
        awaitClose { firestore.removeListener(path, listener) }
    }
