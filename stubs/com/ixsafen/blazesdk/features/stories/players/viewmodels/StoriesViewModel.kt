// Stand-in for the Blaze SDK's stories player view model (com.ixsafen.blazesdk, not downloadable): playback, position and navigation over the playlists it is given; analytics and interaction responses, which the SDK sends to its servers, are kept in lists.
package com.ixsafen.blazesdk.features.stories.players.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixsafen.blazesdk.analytics.enums.EventActionName
import com.ixsafen.blazesdk.players.models.PlayerItem
import com.ixsafen.blazesdk.players.models.StoryItem
import com.ixsafen.blazesdk.players.models.StoryPlaylist
import com.ixsafen.blazesdk.players.viewmodels.NavigationDirection
import java.util.Collections

enum class DragState {
    IDLE,
    DRAGGING_VIEW_PAGER,
    DRAGGING_BOTTOM_SHEET,
}

enum class PlaylistBoundary {
    PREV,
    NEXT,
}

class StoriesViewModel : ViewModel() {
    var playlists: List<StoryPlaylist> = emptyList()
        set(value) {
            field = value
            playlistIndex = -1
            onStoryChanged(0)
        }
    var dragState = DragState.IDLE
    var isPlaybackPaused = false
        private set
    val playlistBoundaryCheck = MutableLiveData<Pair<Boolean, PlaylistBoundary>>()
    val trackedEvents: MutableList<Pair<EventActionName, Map<String, String?>>> = Collections.synchronizedList(mutableListOf())
    val interactionResponses: MutableList<Triple<String, String, String>> = Collections.synchronizedList(mutableListOf())
    private var playlistIndex = 0
    private var itemIndex = 0

    fun setPlaybackPaused(paused: Boolean) {
        isPlaybackPaused = paused
    }

    fun onStoryChanged(position: Int) {
        if (position == playlistIndex) return
        playlistIndex = position
        val playlist = currentPlaylist()
        itemIndex = playlist?.items?.indexOf(playlist.currentItem)?.coerceAtLeast(0) ?: 0
    }

    fun currentPlaylist(): StoryPlaylist? = playlists.getOrNull(playlistIndex)

    fun currentStoryItem(): StoryItem? = currentPlaylist()?.items?.getOrNull(itemIndex)

    /** Moves one item within the current playlist, or on to the neighbouring playlist at its edge. */
    fun navigate(direction: NavigationDirection) {
        val items = currentPlaylist()?.items ?: return
        when (direction) {
            NavigationDirection.NEXT ->
                if (itemIndex + 1 < items.size) itemIndex++
                else if (playlistIndex + 1 < playlists.size) { playlistIndex++; itemIndex = 0 }
            NavigationDirection.PREV ->
                if (itemIndex > 0) itemIndex--
                else if (playlistIndex > 0) { playlistIndex--; itemIndex = (currentPlaylist()?.items?.size ?: 1) - 1 }
        }
    }

    fun sendInteractionResponse(interactionId: String, interactionType: String, response: String) {
        interactionResponses.add(Triple(interactionId, interactionType, response))
    }
}

fun StoriesViewModel.createStoryPlayerInteractionProps(playerItem: PlayerItem.InteractionItem): Map<String, String?> =
    mapOf(
        "storyId" to playerItem.storyModel.id,
        "storyTitle" to playerItem.storyModel.title,
        "pageId" to playerItem.page.id,
    )

fun StoriesViewModel.trackInteractionEvent(action: EventActionName, props: Map<String, String?>) {
    trackedEvents.add(action to props)
}
