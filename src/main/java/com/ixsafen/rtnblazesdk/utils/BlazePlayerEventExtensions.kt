/*
 * Turns a BlazePlayerEvent into the two strings sent to React Native: an event-type name and a
 * serialized parameter payload. Each event subtype is mapped to its own params object and
 * serialized through GsonSerializable. A serialization failure is logged and yields null instead
 * of throwing.
 */
package com.ixsafen.rtnblazesdk.utils

import android.util.Log
import com.ixsafen.blazesdk.delegates.models.BlazePlayerEvent
import com.ixsafen.rtnblazesdk.BlazeSdkModule
import com.ixsafen.rtnblazesdk.utils.parsing.GsonSerializable

fun BlazePlayerEvent.toReactEventType(): String {
    // The when has no else branch, so code will not compile until each new BlazePlayerEvent
    // subtype gets a name here.
    return when (this) {
        is BlazePlayerEvent.OnMomentStart -> "OnMomentStart"
        is BlazePlayerEvent.OnStoryStart -> "OnStoryStart"
        is BlazePlayerEvent.OnVideoStart -> "OnVideoStart"
    }
}

fun BlazePlayerEvent.toReactEventParams(): String? {
    // This assignment compiles only because each Params type implements GsonSerializable. Only the
    // single id field of each event is carried over.
    val params: GsonSerializable = when (this) {
        is BlazePlayerEvent.OnMomentStart -> this.toReactValue()
        is BlazePlayerEvent.OnStoryStart -> this.toReactValue()
        is BlazePlayerEvent.OnVideoStart -> this.toReactValue()
    }
    return try {
        params.toJsonString()
    } catch (mapToItemParamsError: Throwable) {
        Log.e(BlazeSdkModule.TAG, "Error extracting params")
        return null
    }
}

////////////////////////////////////////////// Params ////////////////////////////////////////////////

fun BlazePlayerEvent.OnMomentStart.toReactValue(): BlazePlayerEventRTNOnMomentStartParams =
    BlazePlayerEventRTNOnMomentStartParams(
        momentId = this.params.momentId
    )

fun BlazePlayerEvent.OnStoryStart.toReactValue(): BlazePlayerEventRTNOnStoryStartParams =
    BlazePlayerEventRTNOnStoryStartParams(
        storyId = this.params.storyId
    )

fun BlazePlayerEvent.OnVideoStart.toReactValue(): BlazePlayerEventRTNOnVideoStartParams =
    BlazePlayerEventRTNOnVideoStartParams(
        videoId = this.params.videoId
    )
