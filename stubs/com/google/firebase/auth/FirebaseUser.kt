// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): the signed-in user, known by its uid.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String)
