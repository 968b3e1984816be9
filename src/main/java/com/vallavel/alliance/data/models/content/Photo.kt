/*
 * Defines a photo content model and builds it from a media query item. box accepts only a
 * MediaFragment.Item that has a photoFragment and copies its fields. It also takes the gallery
 * analytics id and title from an optional metadata map. accessibilityText picks the caption, then
 * the title, then a localized "caption unavailable" string. box leaves mediaSourceId and sourceId
 * null.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.fragment.MediaFragment
import com.vallavel.alliance.content.fragment.PhotoFragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.models.interfaces.Trackable
import com.vallavel.alliance.sys.providers.LanguageProvider

class Photo : Trackable, IContent {
    override var id: String = ""
    var title: String? = null
    var mediaId: String? = null
    var mediaSourceId : String? = null
    var imageUrl: String? = null
    var caption: String? = null
    var orderBy: Int = 0
    var sourceId: String? = null

    var galleryAnalyticsId : String? = null
    var galleryAnalyticsTitle : String? = null

    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null

    override val isHidden: Boolean get() = false
    /**
     * For example, a null caption with the title "Goal" gives "Goal"; an empty caption and an
     * empty title give the caption_unavailable string.
     */
    override val accessibilityText: String
        get() = if (caption.isNullOrEmpty()) {
            if (title.isNullOrEmpty())
                LanguageProvider.getString(R.string.caption_unavailable)
            else
                title!!
        } else
            caption!!

    companion object {
        @JvmStatic
        fun box(pItem: Any?, metadata: MetaMap = mutableMapOf()): Photo? {
            (Photo::class.java).also {
                // The safe cast turns any other type or null into null. An item whose
                // photoFragment is null also makes box return null.
                with(pItem as? MediaFragment.Item) {
                    return this?.photoFragment?.let {
                        Photo().apply {
                            this.id = it.id
                            this.title = it.title
                            this.imageUrl = it.imageUrl
                            this.caption = it.caption
                            this.orderBy = it.orderBy

                            this.analyticsId = it.analyticsId
                            this.analyticsTitle = it.analyticsTitle
                            this.analyticsDetail = it.analyticsDetail
                            this.mediaId = it.mediaId

                            // Each key is applied only when its value is a String; a missing key
                            // or a value of another type leaves the field null.
                            when (val it = metadata["galleryAnalyticsTitle"]){ is String -> { this.galleryAnalyticsTitle = it} }
                            when (val it = metadata["galleryAnalyticsId"]){ is String -> { this.galleryAnalyticsId = it} }
                        }
                    }
                }
            }
        }
    }
}
