// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served): hands the connection back untraced.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
