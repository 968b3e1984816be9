package io.rover.sdk.core.data.config

/**
 * Type-safe identifier for home view requests.
 */
sealed class HomeViewIdentifier {
    /**
     * Request home view by device identifier.
     */
    data class DeviceIdentifier(val value: String) : HomeViewIdentifier()
    
    /**
     * Request home view by user ID.
     */
    data class UserID(val value: String) : HomeViewIdentifier()
}
