// Stand-in for Remote Config's FirebaseRemoteConfigException (firebase-config is not served).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

/**
 * Firebase's Code has more constants than this one.
 */
class FirebaseRemoteConfigException internal constructor(message: String, val code: Code) : FirebaseException(message) {
    enum class Code {
        CONFIG_UPDATE_MESSAGE_INVALID
    }
}
