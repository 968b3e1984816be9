// Stand-in for the Blaze SDK's interaction model (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.interactions.models.ui

data class InteractionModel(val id: String, val type: String)
