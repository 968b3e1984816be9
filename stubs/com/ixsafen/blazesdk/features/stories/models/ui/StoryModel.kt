// Stand-in for the Blaze SDK's story models as loaded from its servers (com.ixsafen.blazesdk, not downloadable): the fields the story mappers read.
package com.ixsafen.blazesdk.features.stories.models.ui

import com.ixsafen.blazesdk.features.shared.models.ui_shared.BaseLayerType
import java.util.Date

data class StoryModel(
    val id: String,
    val title: String,
    val thumbnail: String?,
    val pages: List<StoryPageModel>,
    val currentPageIndex: Int,
    val isRead: Boolean,
    val isLive: Boolean,
    val liveStatus: String?,
    val isLoaded: Boolean,
    val loadLocalMediaState: String?,
)

data class StoryPageModel(
    val id: String,
    val baseLayer: BaseLayerModel,
    val details: Details,
    val duration: Long?,
    val createTime: Date?,
    val updateTime: Date?,
    val cta: String?,
    val isSkippable: Boolean,
    val isLiveEnded: Boolean,
) {
    data class Details(val title: Title)

    data class Title(val text: String?)
}

data class BaseLayerModel(val type: BaseLayerType?, val content: Content) {
    data class Content(val items: List<Item>)

    data class Item(val source: String?, val style: String?, val background: String?)
}

enum class StoryStatus {
    LIVE_UNREAD,
    UNREAD,
    LIVE_READ,
    READ,
}
