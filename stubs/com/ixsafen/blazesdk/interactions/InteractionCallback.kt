// Stand-in for the Blaze SDK's interaction callback (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.interactions

interface InteractionCallback {
    fun pauseStory()

    fun resumeStory()

    fun goPrevStory()

    fun goNextStory()

    fun checkFirstPlaylist()

    fun checkLastPlaylist()

    fun setAppContext(appContext: Map<String, Any>)

    fun submitResponse(response: String)

    fun trackInteractionView()
}
