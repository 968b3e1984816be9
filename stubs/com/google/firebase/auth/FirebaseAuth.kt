// Stand-in for Firebase Auth (firebase-auth is not served; a sign-in service): signed out until signInAnonymously, which
// makes one uid for this install and keeps it in the app's preferences, so later launches find the same user.
package com.google.firebase.auth

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseAuth private constructor() {
    private var uid: String? = null

    private val prefs
        get() = try {
            FirebaseApp.getInstance().applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        } catch (e: IllegalStateException) {
            null
        }

    val currentUser: FirebaseUser?
        get() = synchronized(this) { (uid ?: prefs?.getString(KEY_UID, null))?.also { uid = it }?.let { FirebaseUser(it) } }

    fun signInAnonymously(): Task<AuthResult> {
        val user = synchronized(this) {
            currentUser ?: UUID.randomUUID().toString().replace("-", "").let { newUid ->
                uid = newUid
                prefs?.edit()?.putString(KEY_UID, newUid)?.apply()
                FirebaseUser(newUid)
            }
        }
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private const val PREFS = "firebase_auth_stand_in"
        private const val KEY_UID = "anonymous_uid"
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
