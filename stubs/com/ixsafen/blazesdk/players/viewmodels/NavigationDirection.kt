// Stand-in for the Blaze SDK's player navigation direction (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.players.viewmodels

enum class NavigationDirection {
    PREV,
    NEXT,
}
