// Stand-in for Cloud Firestore's settings and their Kotlin builders (firebase-firestore is not served): holds the chosen local cache.
package com.google.firebase.firestore

open class LocalCacheSettings internal constructor()

class MemoryCacheSettings internal constructor() : LocalCacheSettings() {
    class Builder {
        fun build(): MemoryCacheSettings = MemoryCacheSettings()
    }
}

/**
 * Nothing is kept on disk here: documents live only in memory, unlike Firestore's persistent
 * cache, which survives app restarts.
 */
class PersistentCacheSettings internal constructor() : LocalCacheSettings() {
    class Builder {
        fun build(): PersistentCacheSettings = PersistentCacheSettings()
    }
}

class FirebaseFirestoreSettings private constructor(internal val cacheSettings: LocalCacheSettings?) {
    class Builder {
        private var cacheSettings: LocalCacheSettings? = null

        fun setLocalCacheSettings(settings: LocalCacheSettings): Builder {
            cacheSettings = settings
            return this
        }

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(cacheSettings)
    }
}

fun firestoreSettings(init: FirebaseFirestoreSettings.Builder.() -> Unit): FirebaseFirestoreSettings =
    FirebaseFirestoreSettings.Builder().apply(init).build()

fun memoryCacheSettings(init: MemoryCacheSettings.Builder.() -> Unit): MemoryCacheSettings =
    MemoryCacheSettings.Builder().apply(init).build()

fun persistentCacheSettings(init: PersistentCacheSettings.Builder.() -> Unit): PersistentCacheSettings =
    PersistentCacheSettings.Builder().apply(init).build()
