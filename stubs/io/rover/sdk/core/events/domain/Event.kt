// Stand-in for the Rover SDK's io.rover.sdk.core.events.domain.Event (a named analytics event with attributes).
package io.rover.sdk.core.events.domain

import java.util.Date
import java.util.UUID

data class Event(
    val name: String,
    val attributes: Map<String, Any>,
    val timestamp: Date = Date(),
    val id: UUID = UUID.randomUUID()
)
