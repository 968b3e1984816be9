// Stand-in for the Blaze SDK's analytics action names (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.analytics.enums

enum class EventActionName {
    INTERACTION_VIEW,
}
