// Stand-in for the Blaze SDK's story player models (com.ixsafen.blazesdk, not downloadable): the fields the story mappers fill and the player reads.
package com.ixsafen.blazesdk.players.models

import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryPageModel

data class LayerText(val source: String?, val style: String?, val background: String?)

sealed class PlayerItem {
    data class InteractionItem(val storyModel: StoryModel, val page: StoryPageModel) : PlayerItem()
}

data class StoryItem(
    val id: String,
    val playerItem: PlayerItem,
    val content: Content,
    val title: String,
    val createdAt: String?,
    val thumbnail: String?,
    val cta: String?,
    val allStories: List<BaseLayerModel>,
    val isLive: Boolean,
    val isSkippable: Boolean,
    val isLiveEnded: Boolean,
) {
    sealed class Content {
        sealed class Text : Content() {
            data class Styled(val text: String, val title: String?, val style: String?, val background: String?) : Text()
        }

        data class Image(val url: String, val duration: Long?) : Content()
    }
}

data class StoryPlaylist(
    val id: String,
    val items: List<StoryItem>,
    val currentItem: StoryItem?,
    val isRead: Boolean,
    val liveStatus: String?,
    val isLoaded: Boolean,
    val loadLocalMediaState: String?,
)

enum class ViewerAction {
    SWIPE,
    SWIPE_DOWN,
    SKIP,
}
