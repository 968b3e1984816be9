/*
 * Turns query result items into app-side media objects that hold display, analytics, live-schedule
 * and access data. The companion's box accepts any of four query item types and pulls out their
 * shared MediaFragment. It copies the fragment's fields into a new Media, then works out the
 * stream type, the live and in-progress flags and list exclusion by comparing the start and end
 * times with the current clock. Photos are boxed last, carrying the gallery's analytics values.
 * Instance methods answer display questions: whether the item is locked, how long ago it was
 * published, and which icon it uses.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.constants.StreamType
import com.vallavel.alliance.content.AllMediaQuery
import com.vallavel.alliance.content.MediaQuery
import com.vallavel.alliance.content.MediumQuery
import com.vallavel.alliance.content.SearchMediaQuery
import com.vallavel.alliance.content.fragment.MediaFragment
import com.vallavel.alliance.content.type.LanguageCode
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.interfaces.IMedia
import com.vallavel.alliance.data.models.interfaces.Trackable
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.ui.util.DateUtil
import com.vallavel.alliance.ui.util.listhelpers.MediaListHelper
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Media :
    IMedia,
    Trackable {
    override var id: String = ""

    var sourceId: String? = null
        private set

    override var analyticsId: String? = null

    override var analyticsTitle: String? = null

    override var analyticsDetail: String? = null

    var analyticsLabel1: String? = null

    var analyticsLabel2: String? = null

    override var title: String? = null

    private var rawImageUrl: String? = null
    /**
     * Never null: callers get an empty string when no raw image URL was stored.
     */
    override val imageUrl: String
        get() = rawImageUrl.orEmpty()

    private var languageCode: LanguageCode = LanguageCode.en

    var webUrl: String? = ""

    var mobileWebUrl: String? = ""

    var excludeFromList: Boolean = false

    var extractedMediaUrl: String? = null

    var photoCount: String? = null

    private var rawUrl: String = ""

    // Exposes the web URL, not the stored raw URL
    val url get() = webUrl

    var deeplinkUrl: String = ""
        private set

    var mediaUrl: String = ""
        private set

    var vastUrl: String = ""
        private set

    /**
     * Defaults to 0 for the no-argument constructor, but the secondary constructor sets null
     * unless a duration is passed.
     */
    var duration: Long? = 0

    override var mediaType: MediaType = MediaType.article

    var isLive: Boolean = false

    var isInProgress: Boolean = false

    var streamType: String? = null

    private var startsAt: Date? = null

    private var endsAt: Date? = null

    /**
     * Defaults to the moment of construction; box replaces it with the parsed fragment date.
     */
    private var publishedAt: Date = Date()

    override var mediaSource: String? = null
        private set

    override var accessibilityText: String = ""
        private set

    private var isPinned: Boolean = false

    var isUpNext: Boolean = false

    var isCurrentlyPlaying: Boolean = false

    var accessTags: List<String>? = null

    var photos: List<Photo>? = null

    var author: String? = null
        private set

    var filterByKey: String? = null
        private set

    constructor()

    constructor(
        id: String,
        title: String = "",
        mediaType: MediaType = MediaType.article,
        isPinned: Boolean = false,
        duration: Long? = null,
    ) {
        this.id = id
        this.title = title
        this.mediaType = mediaType
        this.isPinned = isPinned
        this.duration = duration
    }

    /**
     * An empty list counts the same as no tags.
     */
    override fun hasAccessTags(): Boolean = accessTags != null && accessTags!!.isNotEmpty()

    override val isHidden: Boolean get() = false

    /**
     * Media without access tags is never locked, and SSOProvider is only consulted when tags
     * exist.
     */
    override fun contentIsLocked(): Boolean =
        hasAccessTags() && !SSOProvider.userHasAccessToMedia(UserProvider.user, this)

    /**
     * When the current language is "fr" (any case), this gives a full weekday and date in Canadian
     * French. Any other language gets a relative time built from the epoch milliseconds. If either
     * path throws, it falls back to the Date's toString.
     */
    override fun getTimeSince(): String {
        try {
            return if (LanguageProvider.getCurrentLanguage().equals("fr", true)) {
                DateUtil.getOutputDateString(
                    publishedAt,
                    "EEEE d MMMM HH:mm",
                    Locale.CANADA_FRENCH,
                )
            } else {
                DateUtil.getTimeAgo(publishedAt.time)
            }
        } catch (_: Exception) {
            return publishedAt.toString()
        }
    }

    override fun getMediaTypeIcon(): Int {
        // Only video, audio, article and gallery have their own icons; every other type shows the
        // article icon.
        return when (mediaType) {
            MediaType.video -> R.drawable.ic_media_video
            MediaType.audio -> R.drawable.ic_media_audio
            MediaType.article -> R.drawable.ic_media_article
            MediaType.gallery -> R.drawable.ic_media_gallery
            else -> R.drawable.ic_media_article
        }
    }

    companion object {
        @JvmStatic
        fun box(pItem: Any?): Media? =
            getFragmentFromItem(pItem)?.run {
                Media().also { media ->
                    media.id = id
                    media.sourceId = id
                    media.title = title
                    media.rawImageUrl = imageUrl
                    media.languageCode = languageCode
                    media.rawUrl = webUrl ?: ""
                    media.deeplinkUrl = deeplinkUrl ?: ""
                    media.vastUrl = vastUrl ?: ""
                    media.mediaUrl = mediaUrl ?: ""
                    media.mediaType = mediaType
                    media.publishedAt = DateUtil.parseISO8601Date(publishedAt)
                    media.analyticsId = analyticsId
                    media.analyticsTitle = analyticsTitle
                    media.analyticsDetail = analyticsDetail
                    media.author = null
                    // Stored as text; a missing count becomes "0".
                    media.photoCount = (photoCount ?: 0).toString()
                    media.author = author
                    media.webUrl = this.webUrl
                    media.mobileWebUrl = this.mobileWebUrl
                    media.mediaSource = mediaSource
                    media.accessTags = accessTags?.filterNotNull()
                    media.analyticsLabel1 = analyticsLabel1
                    media.analyticsLabel2 = analyticsLabel2

                    // This is the on-demand default for video and audio. The schedule block below
                    // may overwrite it whenever startsAt is present.
                    media.streamType =
                        when (mediaType) {
                            MediaType.video -> StreamType.VOD.rawValue
                            MediaType.audio -> StreamType.VOD.rawValue
                            else -> null
                        }

                    // Example with both dates: starts 10:00, ends 11:00. At 10:30 the item is
                    // live, in progress and LIVE. At 12:00 it is live but not in progress, so it
                    // becomes VOD and is excluded from lists further down. The comparisons are
                    // strict, so exactly 10:00 or 11:00 is not in progress.
                    if (startsAt != null) {
                        val now = Calendar.getInstance().time

                        if (endsAt != null) {
                            media.startsAt = DateUtil.parseISO8601Date(startsAt)
                            media.endsAt = DateUtil.parseISO8601Date(endsAt)

                            media.isLive = true
                            media.isInProgress =
                                now.after(media.startsAt) && now.before(media.endsAt)

                            media.streamType =
                                if (media.isInProgress) {
                                    StreamType.LIVE.rawValue
                                } else {
                                    StreamType.VOD.rawValue
                                }
                        } else {
                            // With only a start time, the item is live and in progress
                            // indefinitely once that time passes. Before then, the flags stay
                            // false and the default stream type is kept.
                            media.startsAt = DateUtil.parseISO8601Date(startsAt)
                            if (now.after(media.startsAt)) {
                                media.streamType = StreamType.LIVE.rawValue
                                media.isLive = true
                                media.isInProgress = true
                            }
                        }
                    }

                    try {
                        // If the conversion throws, duration is set to 0 instead of failing the
                        // whole box.
                        media.duration = duration?.toLong()
                    } catch (_: Exception) {
                        media.duration = 0
                    }

                    // Computed from the filled-in media, so it runs after the fields and live
                    // flags above have been set.
                    media.accessibilityText = MediaListHelper.getAccessibilityText(media)

                    // This only ever applies to items with both dates whose window is not current,
                    // whether the window is past or still to come. Start-only items are never live
                    // without also being in progress.
                    if (media.isLive && !media.isInProgress) {
                        media.excludeFromList = true
                    }

                    // Boxed last so the analytics title and id copied above can be handed to each
                    // photo.
                    if (photos != null) {
                        media.photos = Companion.loadPhotos(photos, media)
                    }
                }
            }

        @JvmStatic
        private fun loadPhotos(
            photos: MediaFragment.Photos?,
            media: Media,
        ): List<Photo> =
            ConversionUtil.boxList(
                photos?.items,
                mutableMapOf(
                    Pair("galleryAnalyticsTitle", media.analyticsTitle.orEmpty()),
                    Pair("galleryAnalyticsId", media.analyticsId.orEmpty()),
                ),
            ).filterIsInstance<Photo>()

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): MediaFragment? =
            when (mItem) {
                is MediumQuery.GetMedia -> mItem.mediaFragment
                is MediaQuery.Item -> mItem.mediaFragment
                is AllMediaQuery.Item -> mItem.mediaFragment
                is SearchMediaQuery.Item -> mItem.mediaFragment
                else -> null
            }
    }
}
