// Stand-in for the Rover SDK's privacy service (io.rover.sdk.core.privacy.PrivacyService): holds the tracking mode.
package io.rover.sdk.core.privacy

class PrivacyService {
    enum class TrackingMode {
        Default,
        Anonymized
    }

    @Volatile
    var trackingMode: TrackingMode = TrackingMode.Default
}
