// Stand-in for the Blaze SDK's caching level (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.prefetch.models

enum class BlazeCachingLevel {
    DEFAULT,
}
