// Stand-in for the Rover SDK's authentication context (io.rover.sdk.core.data.AuthenticationContextInterface): the account token and the SDK authorization id token.
package io.rover.sdk.core.data

interface AuthenticationContextInterface {
    /** The Rover account token the app was set up with. */
    val sdkToken: String?
}

/**
 * Holds the account token and the id token the app hands over, and the callbacks to run when an
 * id token is asked for.
 */
class AuthenticationContext(override val sdkToken: String?) : AuthenticationContextInterface {
    @Volatile
    var sdkAuthorizationIdToken: String? = null

    val idTokenRefreshCallbacks = mutableListOf<() -> Unit>()
}
