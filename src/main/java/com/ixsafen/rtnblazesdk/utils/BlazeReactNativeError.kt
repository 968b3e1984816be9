/*
 * Flattens a BlazeResult.Error into nullable strings and a string map for the React Native side.
 */
package com.ixsafen.rtnblazesdk.utils

import com.ixsafen.blazesdk.shared.results.BlazeResult

internal data class BlazeReactNativeError(
    val domain: String?,
    val reason: String?,
    val message: String?,
    val metadata: Map<String, String>?,
    val underlyingError: String?
) {
    companion object {
        /**
         * Enum domain and reason become their names, and the cause keeps only its message.
         */
        fun fromBlazeError(error: BlazeResult.Error): BlazeReactNativeError {
            return BlazeReactNativeError(
                domain = error.domain?.name,
                reason = error.reason?.name,
                message = error.message,
                metadata = error.metadata,
                underlyingError = error.cause?.message
            )
        }
    }
}
