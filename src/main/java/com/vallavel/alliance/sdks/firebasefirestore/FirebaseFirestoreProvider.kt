/*
 * Keeps one process-wide Firestore link for the current Firebase user. It signs in (anonymously
 * when no user is cached), reads or creates that user's document in the configured collection,
 * copies the contents into UserProvider and keeps them in sync through a snapshot listener. The
 * companion's init must run first; until the singleton exists, every other companion entry point
 * either does nothing or reports false. Writes target the document keyed by the user's uid and are
 * skipped while firebaseUser is still null, so initializeFirestore or load must have resolved a
 * user before updates land. The class also opens a debug screen through the deep link key it
 * registers and lists SDK versions for the debug menu.
 */
package com.vallavel.alliance.sdks.firebasefirestore

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.sdks.firebasefirestore.ui.debug.FirebaseDatastoreDebugScreenActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.firestore
import com.google.firebase.firestore.firestoreSettings
import com.google.firebase.firestore.memoryCacheSettings
import com.google.firebase.firestore.persistentCacheSettings
import com.google.firebase.firestore.snapshots
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Instances are made only through the companion's init, because the constructor is private.
 */
class FirebaseFirestoreProvider private constructor(c: Context) :
    ProviderBase, IDebugLauncher, VersionableProvider, DeepLinkable {

    val mContext: Context = c.applicationContext
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val db: FirebaseFirestore = Firebase.firestore
    /**
     * Stays null until setUser assigns it on the main thread; every read, write and listener path
     * checks it and backs off while it is null, and firestoreInitialized treats it as the
     * readiness signal.
     */
    var firebaseUser: FirebaseUser? = null

    companion object {
        lateinit var provider: FirebaseFirestoreProvider

        @JvmStatic
        fun init(context: Context = CoreModule.appContext) {
            // The isInitialized check makes repeated calls a no-op, so registration with
            // ProviderManager happens once.
            if (!this::provider.isInitialized) {
                provider = FirebaseFirestoreProvider(context.applicationContext)
                // This key matches the deeplink built in getSdkInformation, so tapping that debug
                // entry reaches handleDeepLink on this instance.
                ProviderManager.registerDeepLinkable("firestoreInfo", provider)
                ProviderManager.addProviderWithKey("firebase_datastore", provider)
            }
        }

        @JvmStatic
        fun load(context: Context? = CoreModule.appContext) {
            if (this::provider.isInitialized) {
                // Only resolves the user; unlike initializeFirestore, it neither reads the
                // document nor starts the snapshot listener.
                provider.loadFirebaseUser {}
            }
        }

        @JvmStatic
        fun update(map: Map<String, Any?>) {
            if (this::provider.isInitialized) {
                // The provider's update reports nothing back here: its default callback is empty
                // and it returns Unit.
                provider.update(map)
            }
        }

        @JvmStatic
        fun updateWithFieldPaths(map: Map<String, Any?>) {
            if (this::provider.isInitialized) {
                provider.updateWithFieldPathsImpl(map)
            }
        }


        /**
         * Suspend version that waits for the result from the Firestore SDK.
         * @return true if the update succeeded, false if an error occurs or the provider is not initialized.
         */
        @JvmStatic
        suspend fun updateWithFieldPathsAndAwaitResult(map: Map<String, Any?>): Boolean {
            return if (this::provider.isInitialized) {
                provider.updateWithFieldPathsSuspendImpl(map)
            } else {
                false
            }
        }

        /**
         * Runs the update on IO with a 1-second timeout and reports the result on Main.
         */
        @JvmStatic
        fun updateWithFieldPathsAsync(
            map: Map<String, Any?>,
            callback: (Boolean) -> Unit
        ) {
            if (this::provider.isInitialized) {
                CoreModule.applicationCoroutineScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        try {
                            // The 1000 ms limit covers the whole await, and on expiry the result
                            // becomes false. Cancellation only stops the await and does not cancel
                            // the Firestore Task, so a false result does not prove the write was
                            // never applied.
                            withTimeout(1000L) {
                                updateWithFieldPathsAndAwaitResult(map)
                            }
                        } catch (e: TimeoutCancellationException) {
                            false
                        }
                    }
                    // In both branches the callback runs on the main thread.
                    withContext(Dispatchers.Main) {
                        callback(result)
                    }
                }
            } else {
                // Even when uninitialized, false is delivered asynchronously on Main rather than
                // inline, so callers see the same threading either way.
                CoreModule.applicationCoroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        callback(false)
                    }
                }
            }
        }

        @JvmStatic
        fun firestoreInitialized(): Boolean {
            // Both conditions are needed, since the singleton exists before sign-in completes.
            return this::provider.isInitialized && provider.firebaseUser != null
        }
    }

    init {
        // Firestore settings must be assigned before the instance serves any read, write or
        // listener, which is why this runs in the constructor.
        val settings = firestoreSettings {
            setLocalCacheSettings(memoryCacheSettings {})
            setLocalCacheSettings(persistentCacheSettings {})
        }
        db.firestoreSettings = settings
    }

    /**
     * The boolean from loadFirebaseUser is not used; if sign-in failed, firebaseUser stays null
     * and initializeFirebaseFirestore reports false through callback.
     */
    fun initializeFirestore(callback: (Boolean) -> Unit) {
        Timber.v("Initializing Firebase Auth and Datastore and doing initial read")
        loadFirebaseUser {
            initializeFirebaseFirestore(callback)
        }
    }

    private fun loadFirebaseUser(callback: (Boolean) -> Unit) {
        // Returns true immediately when a user is already cached, so repeated calls skip Firebase
        // Auth entirely.
        if (!shouldSendData() || firebaseUser != null) {
            callback(true)
            return
        }

        // auth.currentUser holds the user Firebase Auth persisted from an earlier session, so
        // anonymous sign-in only runs when there is none.
        val currentUser = auth.currentUser
        if (currentUser != null) {
            Timber.v("Firebase user exists and was retrieved")
            setUser(currentUser, callback)
            return
        }

        auth.signInAnonymously()
            .addOnFailureListener { ex ->
                LogStash.e(
                    message = "Firestore Anonymous Signin Failed",
                    contextTag = "FirebaseFirestoreProvider.kt",
                    function = "loadFirebaseUser",
                    service = "system.firestore",
                    event = "firestore_signin_failed",
                    throwable = ex
                )
                // firebaseUser stays null here, so later reads report an error and writes are
                // skipped.
                callback(false)
            }
            .addOnSuccessListener { authResult ->
                Timber.v("Created firebase user")
                setUser(authResult.user, callback)
            }
    }

    private fun setUser(fbUser: FirebaseUser?, callback: (Boolean) -> Unit) {
        // The Crashlytics identifier, the assignment and the callback all run on the main thread,
        // in that order; callback gets false when the auth result carried no user.
        Handler(Looper.getMainLooper()).post {
            fbUser?.uid?.let { CrashlyticsUtil.setIdentifier(it) }
            firebaseUser = fbUser
            callback(fbUser != null)
        }
    }

    private fun initializeFirebaseFirestore(callback: (Boolean) -> Unit = {}) {
        val localUser = firebaseUser
        if (localUser != null) {
            Timber.v("Checking if doc exists and reading for user ${localUser.uid}.")
            // If the document exists, checkIfDocumentExistsAndRead has already copied it into
            // UserProvider, so only the listener is needed. Otherwise the document is created
            // first and then read again. A failed get also takes the create path, because read
            // reports it as a missing document.
            checkIfDocumentExistsAndRead { dataFound ->
                if (dataFound) {
                    registerListener()
                    callback(true)
                } else {
                    Timber.v("Document does not exist. Creating Document.")
                    // The boolean from create is ignored, so listener registration and the
                    // follow-up read run even when the transaction failed.
                    create(localUser) {
                        registerListener()
                        loadFirestoreUserData(callback)
                    }
                }
            }
        } else {
            callback(false)
        }
    }

    /**
     * Used after create; null data, whether from a missing document or a failed get, yields false.
     */
    private fun loadFirestoreUserData(callback: (Boolean) -> Unit) {
        read(object : FirebaseDataResult {
            override fun onData(data: MutableMap<String, Any>?, userExists: Boolean) {
                data?.let {
                    updateWithMap(it, callback)
                } ?: callback(false)
            }

            override fun onError(ex: Exception?) {
                callback(false)
            }
        })
    }

    private fun checkIfDocumentExistsAndRead(callback: (Boolean) -> Unit) {
        read(object : FirebaseDataResult {
            override fun onData(data: MutableMap<String, Any>?, userExists: Boolean) {
                if (userExists) {
                    // userExists comes from documentSnapshot.exists(), so a present document
                    // arrives here with non-null data.
                    updateWithMap(data, callback)
                } else {
                    callback(false)
                }
            }

            override fun onError(ex: Exception?) {
                Timber.w("Attempted to check if document exists and read it, but got error ${ex?.message}")
                LogStash.e(
                    message = "Firestore Read User Data Failed",
                    contextTag = "FirebaseFirestoreProvider.kt",
                    function = "checkIfDocumentExistsAndRead",
                    service = "system.firestore",
                    event = "firestore_read_failed",
                    throwable = ex
                )
                callback(false)
            }
        })
    }

    private fun updateWithMap(data: MutableMap<String, Any>?, callback: (Boolean) -> Unit) {
        if (data != null) {
            // The assignment is posted to the main thread while callback(true) runs right away. As
            // a result, the callback may fire before UserProvider.firebaseUserData holds the new
            // map.
            Handler(Looper.getMainLooper()).post {
                UserProvider.firebaseUserData = data
                UserPropertiesHelper.updateFirebaseUserId(firebaseUser?.uid)
            }
            callback(true)
        } else {
            callback(false)
        }
    }

    /**
     * Create initial user doc on FireStore
     */
    private fun create(fbUser: FirebaseUser, callback: (Boolean) -> Unit) {
        val data = UserProvider.createInitialFireStoreUser(fbUser)

        val docRef = db.collection(CoreModule.env.appParameters.fireStoreCollection)
            .document(fbUser.uid)
        // Initial values are only written when the document does not exist yet.
        db.runTransaction { transaction ->
            if (!transaction.get(docRef).exists()) {
                // The merge runs only when the transaction has just seen the document as absent.
                // If another client creates it between the read and the commit, Firestore retries
                // the transaction, and the existence check then skips the write.
                transaction.set(docRef, data, SetOptions.merge())
            }
            // The transaction's return value is never read, so null is enough.
            null
        }
            .addOnSuccessListener {
                Timber.v("Wrote to Firestore with uid ${fbUser.uid}.")
                callback(true)
            }
            .addOnFailureListener { error ->
                LogStash.e(
                    message = "Failed to create user document on Firestore",
                    contextTag = "FirebaseFirestoreProvider.kt",
                    function = "checkIfDocumentExistsAndRead",
                    service = "system.firestore",
                    event = "firestore_create_failed",
                    throwable = error,
                    extraData = mapOf("firebase_id" to fbUser.uid)
                )
                callback(false)
            }
    }

    /**
     * Updates Firebase data based on dataMap
     */
    private fun update(dataMap: Map<String, Any?>, callback: (Boolean) -> Unit = {}) {
        if (!shouldSendData()) return

        val localUser = firebaseUser
        // When no user is loaded, only a verbose log is written and callback is never invoked.
        if (localUser != null) {
            // DocumentReference.update treats each key as a field path. For example,
            // {"prefs.theme": "dark"} changes only theme inside prefs and leaves its siblings
            // alone. The call fails if the document does not exist yet.
            db.collection(CoreModule.env.appParameters.fireStoreCollection)
                .document(localUser.uid)
                .update(dataMap)
                .addOnSuccessListener {
                    Timber.v("Wrote to Firestore with map ${dataMap.values}.")
                    callback(true)
                }
                .addOnFailureListener { ex ->
                    LogStash.e(
                        message = "Firestore Update Failed",
                        contextTag = "FirebaseFirestoreProvider.kt",
                        function = "update",
                        service = "system.firestore",
                        event = "firestore_write_failed",
                        throwable = ex
                    )
                    callback(false)
                }
        } else {
            Timber.v("Firebase user is null or not logged in")
        }
    }

    /**
     * Updates Firebase data based on field path map
     * Allows updates of Map fields (dot-notation) without overwriting the entire root object.
     */
    private fun updateWithFieldPathsImpl(dataMap: Map<String, Any?>, callback: (Boolean) -> Unit = {}) {
        if (!shouldSendData()) return

        val localUser = firebaseUser
        if (localUser != null) {
            // Issues the same update(Map) call as update; only the log text and the reported
            // function name differ.
            db.collection(CoreModule.env.appParameters.fireStoreCollection)
                .document(localUser.uid)
                .update(dataMap)
                .addOnSuccessListener {
                    Timber.v("Wrote to Firestore with field path map ${dataMap.values}.")
                    callback(true)
                }
                .addOnFailureListener { ex ->
                    LogStash.e(
                        message = "Firestore Update With Field Paths Failed",
                        contextTag = "FirebaseFirestoreProvider.kt",
                        function = "updateWithFieldPathsImpl",
                        service = "system.firestore",
                        event = "firestore_write_failed",
                        throwable = ex
                    )
                    callback(false)
                }
        } else {
            Timber.v("Firebase user is null or not logged in")
        }
    }

    suspend fun updateWithFieldPathsSuspendImpl(dataMap: Map<String, Any?>): Boolean {
        if (!shouldSendData()) return false

        // With no user loaded this returns false without touching Firestore, whereas the callback
        // variants stay silent.
        val localUser = firebaseUser ?: return false
        return try {
            val task = db.collection(CoreModule.env.appParameters.fireStoreCollection)
                .document(localUser.uid)
                .update(dataMap)
            // await suspends until the Task completes and rethrows its failure, which the catch
            // turns into false after logging.
            task.await()
            Timber.v("Wrote to Firestore success.")
            true
        } catch (ex: Exception) {
            LogStash.e(
                message = "Firestore Update With Field Paths Failed",
                contextTag = "FirebaseFirestoreProvider.kt",
                function = "updateWithFieldPathsSuspendImpl",
                service = "system.firestore",
                event = "firestore_write_failed",
                throwable = ex
            )
            false
        }
    }


    private fun shouldSendData(): Boolean {
        // Currently always true
        return true
    }

    /**
     * Used to retrieve result from the read call
     */
    interface FirebaseDataResult {
        /**
         * data is null when the document is missing or the get failed; userExists is true only for
         * a present document.
         */
        fun onData(data: MutableMap<String, Any>?, userExists: Boolean)
        /**
         * Defaults to a no-op, so implementers that don't override it drop the error.
         */
        fun onError(ex: Exception? = null) { }
    }

    /**
     * Network or permission failures from get are passed to onData(null, false), not to onError;
     * onError is reached only when no user is loaded.
     */
    fun read(firebaseDataResult: FirebaseDataResult) {
        val localUser = firebaseUser
        if (localUser != null) {
            Timber.v("Retrieving Auth User Data")
            db.collection(CoreModule.env.appParameters.fireStoreCollection)
                .document(localUser.uid)
                .get()
                .addOnSuccessListener { documentSnapshot ->
                    firebaseDataResult.onData(documentSnapshot.data, documentSnapshot.exists())
                }
                .addOnFailureListener { error ->
                    val attrs = mapOf("firebase_id" to localUser.uid)
                    LogStash.e(
                        message = "Failed to read user data from Firestore",
                        contextTag = "FirebaseFirestoreProvider.kt",
                        function = "read",
                        service = "system.firestore",
                        event = "firestore_read_failed",
                        throwable = error,
                        extraData = attrs
                    )
                    firebaseDataResult.onData(null, false)
                }
        } else {
            Timber.w("Attempted to read from Firestore, but Firebase User is NULL")
            LogStash.e(
                message = "Attempted to read from Firestore, but Firebase User is NULL",
                contextTag = "FirebaseFirestoreProvider.kt",
                function = "read",
                service = "system.firestore",
                event = "firestore_read_failed",
            )
            firebaseDataResult.onError(Exception("Attempted to read from Firestore, but Firebase User is NULL"))
        }
    }

    private fun registerListener() {
        val localUser = firebaseUser
        if (localUser != null) {
            // Collection runs in the IO scope and lasts as long as that scope does; each call
            // launches a separate collector.
            CoreModule.applicationIOScope.launch {
                val docRef =
                    db.collection(CoreModule.env.appParameters.fireStoreCollection)
                        .document(localUser.uid)

                // EXCLUDE suppresses snapshots that differ only in metadata, such as pending-write
                // or cache flags, so each emission after the first reflects a data change.
                docRef.snapshots(MetadataChanges.EXCLUDE)
                    .collect { snapshot ->
                        val userData = snapshot.data
                        if (userData != null) {
                            // Map equality compares contents. A changed map is assigned on Main,
                            // while an identical one, for example a snapshot repeating what
                            // updateWithMap already stored, only triggers notifyUserUpdated.
                            if (UserProvider.firebaseUserData != userData) {
                                withContext(Dispatchers.Main) {
                                    UserProvider.firebaseUserData = snapshot.data as MutableMap<String, Any>
                                }
                            } else {
                                UserProvider.notifyUserUpdated()
                            }
                        } else {
                            Timber.v("FirebaseFirestore - snapshot listener - data is null")
                        }
                    }
            }
        }
    }

    /**
     * uri and extras are ignored; every deep link routed here opens the debug screen.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, extras: Bundle) {
        loadDebugScreen(context)
    }

    override fun loadDebugScreen(context: Context?) {
        // A null context skips the launch without any log.
        context?.let {
            it.startActivity(Intent(it, FirebaseDatastoreDebugScreenActivity::class.java))
        }
    }

    /**
     * Only the Datastore entry gets a press action and a deep link, built from the same
     * firestoreInfo key registered in init.
     */
    override fun getSdkInformation(): List<SdkInformation> {
        val info = mutableListOf<SdkInformation>()
        info.add(SdkInformation(name = "Firebase BOM", version = "34.4.0"))
        info.add(
            SdkInformation(
                name = "Firebase Auth SDK",
                version = "23.0.0"
            )
        )
        info.add(
            SdkInformation(
                name = "Firebase Datastore SDK",
                version = "26.0.2",
                pressAction = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
                deeplink = UriProvider.createComponentDeeplink("firestoreInfo").toString()
            )
        )
        return info
    }
}
