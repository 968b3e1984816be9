// Stand-in for the Blaze SDK's shared UI enums (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.features.shared.models.ui_shared

enum class BaseLayerType {
    TEXT,
    IMAGE,
}

enum class BlazeLinkActionHandleType {
    DEEPLINK,
}
