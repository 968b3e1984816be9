// Stand-in for the Rover SDK's io.rover.sdk.location.LocationAssembler: geofence and beacon monitoring are not rebuilt; it registers the settings it was given.
package io.rover.sdk.location

import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope

data class LocationSettings(
    val automaticLocationTracking: Boolean,
    val automaticRegionManagement: Boolean,
    val automaticGoogleBeaconMonitoring: Boolean
)

class LocationAssembler(
    private val automaticLocationTracking: Boolean,
    private val automaticRegionManagement: Boolean,
    private val automaticGoogleBeaconMonitoring: Boolean
) : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, LocationSettings::class.java) { _ ->
            LocationSettings(automaticLocationTracking, automaticRegionManagement, automaticGoogleBeaconMonitoring)
        }
    }
}
