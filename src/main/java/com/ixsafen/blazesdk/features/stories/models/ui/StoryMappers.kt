/*
 * Turns a StoryModel into two UI values: a status that combines the read and live flags, and a
 * StoryPlaylist for the stories pager. The playlist builder walks the model's pages in order. It
 * turns each page's base layer into text or image content, drops pages with no usable content, and
 * wraps the rest as StoryItems that carry both the page and its parent model. The current item is
 * then picked by index from this filtered list, not from the raw page list.
 */
package com.ixsafen.blazesdk.features.stories.models.ui

import com.ixsafen.blazesdk.extentions.getLayers
import com.ixsafen.blazesdk.extentions.toStringDate
import com.ixsafen.blazesdk.features.shared.models.ui_shared.BaseLayerType
import com.ixsafen.blazesdk.players.models.LayerText
import com.ixsafen.blazesdk.players.models.PlayerItem
import com.ixsafen.blazesdk.players.models.StoryItem
import com.ixsafen.blazesdk.players.models.StoryPlaylist

/** Read status of [StoryModel], telling live stories apart. */
internal fun StoryModel.toStoryStatus(): StoryStatus =
    when {
        // Each branch covers one combination of the two flags; for example isRead = true and
        // isLive = false matches no branch above and falls to else, giving READ.
        !isRead && isLive -> StoryStatus.LIVE_UNREAD
        !isRead && !isLive -> StoryStatus.UNREAD
        isRead && isLive -> StoryStatus.LIVE_READ
        else -> StoryStatus.READ
    }

/** Maps [StoryModel] to [StoryPlaylist] for the stories pager (one item per page with playable content). */
internal fun StoryModel.toPlaylist(): StoryPlaylist {
    val storyModel = this
    val storyItems = mutableListOf<StoryItem>()

    for (layerModel in storyModel.pages) {
        // Only the first content item of the base layer is read. An empty item list or a null
        // source makes primaryText null, and the page is skipped.
        val primaryLayerContent = layerModel.baseLayer.content.items.firstOrNull()
        val primaryText = primaryLayerContent?.source

        val content: StoryItem.Content? =
            if (primaryText == null) {
                null
            } else {
                when (layerModel.baseLayer.type) {
                    // A page whose layer type is null also yields no content, so it is dropped
                    // even when it has a source.
                    null -> null
                    BaseLayerType.TEXT -> {
                        val textLayer = layerModel.details.title.text
                        // This reads the same first item as primaryLayerContent. Because
                        // primaryText is non-null in this branch, layerText is non-null too, and
                        // the item's style and background are passed through.
                        val layerText: LayerText? =
                            layerModel.baseLayer.content.items.firstOrNull()
                                ?.let { LayerText(it.source, it.style, it.background) }
                        StoryItem.Content.Text.Styled(
                            primaryText,
                            textLayer,
                            layerText?.style,
                            layerText?.background,
                        )
                    }
                    // Image content also carries the page's duration.
                    BaseLayerType.IMAGE -> StoryItem.Content.Image(primaryText, layerModel.duration)
                }
            }

        // Skip page if its content is missing
        if (content == null) continue

        // The update time is preferred; the creation time is used only when the update-time
        // expression yields null.
        val createdAt = layerModel.updateTime?.toStringDate() ?: layerModel.createTime?.toStringDate()
        storyItems.add(
            StoryItem(
                layerModel.id,
                PlayerItem.InteractionItem(storyModel, layerModel),
                content,
                storyModel.title,
                createdAt = createdAt,
                thumbnail = storyModel.thumbnail,
                cta = layerModel.cta,
                allStories = storyModel.pages.getLayers(layerModel),
                isLive = storyModel.isLive,
                isSkippable = layerModel.isSkippable,
                isLiveEnded = layerModel.isLiveEnded,
            ),
        )
    }

    // currentPageIndex indexes storyItems after pages have been skipped. With pages [A without
    // content, B, C] and index 1, the current item is C, not B. An index past the end gives a null
    // current item.
    return StoryPlaylist(
        storyModel.id,
        storyItems,
        storyItems.getOrNull(storyModel.currentPageIndex),
        isRead = storyModel.isRead,
        liveStatus = storyModel.liveStatus,
        isLoaded = storyModel.isLoaded,
        loadLocalMediaState = storyModel.loadLocalMediaState,
    )
}
