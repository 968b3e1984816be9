// Stand-in for the Blaze SDK's result type (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.shared.results

sealed class BlazeResult<out T> {
    data class Success<out T>(val value: T) : BlazeResult<T>()

    data class Error(
        val domain: Domain?,
        val reason: Reason?,
        val message: String?,
        val metadata: Map<String, String>?,
        val cause: Throwable?,
    ) : BlazeResult<Nothing>() {
        // The project reads only the names of these.
        enum class Domain

        enum class Reason
    }
}
