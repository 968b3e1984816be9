// Stand-in for the Blaze SDK's delegate models (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.delegates.models

enum class BlazePlayerType {
    STORIES,
    MOMENTS,
    VIDEOS,
}

enum class BlazeCTAActionType {
    DEEPLINK,
    WEB,
}

sealed class BlazePlayerEvent {
    data class OnMomentStart(val params: Params) : BlazePlayerEvent() {
        data class Params(val momentId: String)
    }

    data class OnStoryStart(val params: Params) : BlazePlayerEvent() {
        data class Params(val storyId: String)
    }

    data class OnVideoStart(val params: Params) : BlazePlayerEvent() {
        data class Params(val videoId: String)
    }
}
