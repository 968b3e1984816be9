// Stand-in for the Blaze React Native bridge's module and its repository (com.ixsafen.rtnblazesdk, not downloadable): the log tag and the SDK-wide caching level.
package com.ixsafen.rtnblazesdk

import com.ixsafen.blazesdk.prefetch.models.BlazeCachingLevel

class BlazeSdkModule {
    companion object {
        const val TAG = "BlazeSdkModule"
    }
}

object BlazeSdkModuleRepo {
    var cachingLevel: BlazeCachingLevel? = null
}
