// Stand-in for Cloud Firestore (firebase-firestore is not served): collections of documents held in this process's memory,
// written with set/merge/update (dotted field paths, FieldValue markers) and transactions, and read with get and
// snapshot listeners.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.Timestamp
import java.util.Date

class FirebaseFirestore private constructor() {
    /**
     * Stored, never read; Firestore throws IllegalStateException when settings change after the
     * instance has started.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    private val documents = mutableMapOf<String, MutableMap<String, Any?>>()
    private val listeners = mutableMapOf<String, MutableList<(DocumentSnapshot) -> Unit>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /**
     * Runs once on the caller's thread; Firestore runs it in the background and retries on
     * contention.
     */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> = try {
        Tasks.forResult(synchronized(this) { updateFunction.apply(Transaction()) })
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    internal fun snapshot(path: String): DocumentSnapshot = synchronized(this) {
        DocumentSnapshot(documents[path]?.let { copyOf(it) })
    }

    internal fun write(path: String, change: (MutableMap<String, Any?>?) -> MutableMap<String, Any?>): Task<Void> {
        val changed: Boolean
        try {
            synchronized(this) {
                val before = documents[path]?.let { copyOf(it) }
                val after = change(documents[path])
                documents[path] = after
                changed = before != after
            }
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        if (changed) notify(path)
        // The task is already complete; a Firestore write task completes only when the server
        // acknowledges it.
        return Tasks.forResult<Void>(null)
    }

    internal fun addListener(path: String, listener: (DocumentSnapshot) -> Unit) {
        synchronized(this) { listeners.getOrPut(path) { mutableListOf() }.add(listener) }
        listener(snapshot(path))
    }

    internal fun removeListener(path: String, listener: (DocumentSnapshot) -> Unit) {
        synchronized(this) { listeners[path]?.remove(listener) }
    }

    private fun notify(path: String) {
        val current = synchronized(this) { listeners[path]?.toList() } ?: return
        val snapshot = snapshot(path)
        // Called at once on the writing thread; Firestore delivers snapshots on the main thread by
        // default.
        current.forEach { it(snapshot) }
    }

    companion object {
        internal val instance: FirebaseFirestore by lazy { FirebaseFirestore() }

        @Suppress("UNCHECKED_CAST")
        internal fun copyOf(map: Map<String, Any?>): MutableMap<String, Any?> =
            map.mapValuesTo(mutableMapOf()) { (_, value) -> copyValue(value) }

        @Suppress("UNCHECKED_CAST")
        private fun copyValue(value: Any?): Any? = when (value) {
            is Map<*, *> -> copyOf(value as Map<String, Any?>)
            is List<*> -> value.map { copyValue(it) }
            else -> value
        }

        /** Values as the store keeps them: whole numbers as Long, fractions as Double, dates as Timestamps. */
        @Suppress("UNCHECKED_CAST")
        internal fun stored(value: Any?): Any? = when (value) {
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Date -> Timestamp(value)
            is Map<*, *> -> (value as Map<String, Any?>).entries
                .filter { (it.value as? FieldValue)?.isDelete != true }
                .associateTo(mutableMapOf()) { it.key to stored(resolve(null, it.value)) }
            is List<*> -> value.map { stored(it) }
            else -> value
        }

        /** The value a field takes when [value] is written over [old]. */
        internal fun resolve(old: Any?, value: Any?): Any? {
            val increment = (value as? FieldValue)?.increment ?: return value
            return when (old) {
                is Long -> old + increment.toLong()
                is Double -> old + increment.toDouble()
                else -> increment.toLong()
            }
        }
    }
}

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance
