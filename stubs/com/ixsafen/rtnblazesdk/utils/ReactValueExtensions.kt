// Stand-in for the Blaze React Native bridge's React value mappers that EventParamsBuilder and the player events use (com.ixsafen.rtnblazesdk, not downloadable).
package com.ixsafen.rtnblazesdk.utils

import com.ixsafen.blazesdk.delegates.models.BlazeCTAActionType
import com.ixsafen.blazesdk.prefetch.models.BlazeCachingLevel
import com.ixsafen.blazesdk.shared.results.BlazeResult
import com.ixsafen.rtnblazesdk.utils.parsing.GsonSerializable
import com.ixsafen.rtnblazesdk.utils.parsing.toJsonString

/** The React name, in the same form as the player types' ("Deeplink", "Web"). */
fun BlazeCTAActionType.mapToReact(): String = name.lowercase().replaceFirstChar { it.uppercase() }

/** The error as JSON for React. */
fun BlazeResult.Error.toReactValue(): String = BlazeReactNativeError.fromBlazeError(this).toJsonString()

/** The caching level React names, by name in any case; null for an unknown one. */
fun String.extractCachingLevel(): BlazeCachingLevel? = BlazeCachingLevel.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }

data class BlazePlayerEventRTNOnMomentStartParams(val momentId: String) : GsonSerializable

data class BlazePlayerEventRTNOnStoryStartParams(val storyId: String) : GsonSerializable

data class BlazePlayerEventRTNOnVideoStartParams(val videoId: String) : GsonSerializable
