/*
 * Turns media items into the short texts and flags that list rows show: a type or duration label,
 * spoken accessibility labels, a time-and-author line, now-playing or up-next text, and whether
 * the live tag applies. Each method that accepts IMedia first checks for the concrete Media class,
 * and any other IMedia gets a plain fallback such as the article label, the title alone, an empty
 * string or false. Localised words come from LanguageProvider, and spoken labels are wrapped by
 * ContentDescriptionHelper with the button trait. getFormattedDuration writes a duration as clock
 * digits for display, while the private getMediaMetaInfo spells it out in words for screen
 * readers.
 */
package com.vallavel.alliance.ui.util.listhelpers

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.interfaces.IMedia
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import java.util.concurrent.TimeUnit

object MediaListHelper {

    /**
     * Picks the secondary label for a row: video and audio show their duration (or a fallback
     * word), galleries show a photo count, and every other type, like any non-Media item, shows
     * the article label.
     */
    @JvmStatic
    fun getMediaTypeInformation(mediaItem: IMedia): String {
        if (mediaItem is Media) {

            return when (mediaItem.mediaType) {
                MediaType.article -> {
                    LanguageProvider.getString(R.string.article)
                }
                MediaType.video -> {
                    getFormattedDuration(mediaItem)
                }
                MediaType.audio -> {
                    getFormattedDuration(mediaItem)
                }
                MediaType.gallery -> {
                    // With a photoCount of 12 this yields "12 " followed by the localised photos
                    // word; a null count leaves only the word.
                    if (mediaItem.photoCount != null)
                        "${mediaItem.photoCount} ${LanguageProvider.getString(R.string.photos)}"
                    else
                        LanguageProvider.getString(R.string.photos)
                }
                else -> {
                    LanguageProvider.getString(R.string.article)
                }
            }

        }
        return LanguageProvider.getString(R.string.article)
    }

    /**
     * Builds "<type>. <meta>. <title>. <time since>." and appends "By <author>." when there is an
     * author; the type word is looked up by passing the enum's toString as a string key. For a
     * 125-second video the meta part reads "2 <minutes>, 5 <seconds>".
     */
    @JvmStatic
    fun getAccessibilityText(mediaItem: IMedia): String {
        return if (mediaItem is Media) {

            val labelBuilder = StringBuilder()

            labelBuilder.append(
                LanguageProvider.getString(mediaItem.mediaType.toString()) + "." +
                        " ${getMediaMetaInfo(mediaItem)}. " +
                        "${mediaItem.title}. ${mediaItem.getTimeSince()}."
            )

            if (!mediaItem.author.isNullOrEmpty()) {
                labelBuilder.append("By ${mediaItem.author}.")
            }

            ContentDescriptionHelper.getTraitedLabel(
                    labelBuilder.toString(),
                    ContentDescriptionHelper.ADATrait.BUTTON
                )
        } else {

            // Non-Media items have no duration, photo count or author here, so only type, title
            // and time since are spoken.
            ContentDescriptionHelper.getTraitedLabel(
                LanguageProvider.getString(mediaItem.mediaType.toString()) + ". ${mediaItem.title}. " +
                        "${mediaItem.getTimeSince()}.", ContentDescriptionHelper.ADATrait.BUTTON
            )
        }
    }

    /**
     * Detail-screen label: the now-playing word comes first only while the item is playing,
     * followed by title and spoken meta info; non-Media items get just their title.
     */
    @JvmStatic
    fun getDetailAccessibilityText(mediaItem: IMedia): String {

        return if (mediaItem is Media) {

            val accessibilityBuilder = StringBuilder()

            if (mediaItem.isCurrentlyPlaying) {
                accessibilityBuilder.append(
                    LanguageProvider.getString(R.string.now_playing) + "."
                )
            }

            accessibilityBuilder.append("${mediaItem.title}. ${getMediaMetaInfo(mediaItem)}. ")

            ContentDescriptionHelper.getTraitedLabel(
                accessibilityBuilder.toString(),
                ContentDescriptionHelper.ADATrait.BUTTON
            )

        } else {

            ContentDescriptionHelper.getTraitedLabel(
                "${mediaItem.title}.", ContentDescriptionHelper.ADATrait.BUTTON
            )
        }
    }

    /**
     * Gives "<time since> // <author>" when an author is set, otherwise the time since alone, with
     * null turned into an empty string.
     */
    @JvmStatic
    fun getTimeSinceField(mediaItem: IMedia): String {
        return if (mediaItem is Media) {
            if (!mediaItem.author.isNullOrEmpty()) {
                "${mediaItem.getTimeSince()} // ${mediaItem.author}"
            } else {
                mediaItem.getTimeSince() ?: ""
            }
        } else {
            ""
        }
    }

    /**
     * Live items show the live label instead of a duration, and a null or zero duration falls back
     * to the plain video or audio word from getDefaultDuration.
     */
    @JvmStatic
    fun getFormattedDuration(item: Media): String {

        if (item.isLive) {
            return LanguageProvider.getString(R.string.live_now, true)
        }

        val durationInSeconds = item.duration ?: return getDefaultDuration(item)

        if (durationInSeconds == 0L) {
            return getDefaultDuration(item)
        }

        // Minutes are total minutes minus whole hours, and seconds are total seconds minus whole
        // minutes. At 3600 seconds or more the format is H:MM:SS, so 3725 gives 1, 62-60=2 and
        // 3725-3720=5, i.e. "1:02:05"; below that it is M:SS, so 125 gives "2:05".
        return if (durationInSeconds >= 3600) {
            String.format(
                "%d:%02d:%02d",
                TimeUnit.SECONDS.toHours(durationInSeconds),
                TimeUnit.SECONDS.toMinutes(durationInSeconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.SECONDS.toHours(
                        durationInSeconds
                    )
                ),
                TimeUnit.SECONDS.toSeconds(durationInSeconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.SECONDS.toMinutes(
                        durationInSeconds
                    )
                )
            )
        } else {
            String.format(
                "%d:%02d",
                TimeUnit.SECONDS.toMinutes(durationInSeconds),
                TimeUnit.SECONDS.toSeconds(durationInSeconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.SECONDS.toMinutes(
                        durationInSeconds
                    )
                )
            )
        }

    }

    /**
     * Returns an empty string for types other than video and audio, which getMediaTypeInformation
     * never passes here but a direct caller can.
     */
    private fun getDefaultDuration(item: Media): String {
        return when (item.mediaType) {
            MediaType.video -> LanguageProvider.getString(R.string.video)
            MediaType.audio -> LanguageProvider.getString(R.string.audio)
            else -> ""
        }
    }

    /**
     * Audio gets the now-playing word whatever its playing flag, whereas shouldShowNowPlaying
     * shows audio only while isCurrentlyPlaying. For video, playing takes priority over up next;
     * all other cases yield an empty string.
     */
    @JvmStatic
    fun getNowPlayingLabel(item: Media): String {
        return if (item.mediaType == MediaType.audio) {
            LanguageProvider.getString(R.string.now_playing)
        } else if (item.mediaType == MediaType.video && item.isCurrentlyPlaying) {
            LanguageProvider.getString(R.string.now_playing)
        } else if (item.mediaType == MediaType.video && item.isUpNext) {
            LanguageProvider.getString(R.string.up_next)
        } else {
            ""
        }
    }

    @JvmStatic
    fun shouldShowNowPlaying(item: Media): Boolean {
        return when (item.mediaType) {
            MediaType.video -> {
                item.isCurrentlyPlaying || item.isUpNext
            }
            MediaType.audio -> {
                item.isCurrentlyPlaying
            }
            else -> {
                false
            }
        }
    }

    
    /**
     * Only the concrete Media class carries a live flag, so every other IMedia answers false.
     */
    @JvmStatic
    fun shouldShowLiveTagBackground(item: IMedia): Boolean {
        return if (item is Media) {
            return item.isLive
        } else {
            false
        }
    }

    /**
     * If the current media has access tags then verify the user has access to
     * the media before marking it as up next. In the case the media can be marked
     * as up next we return true and false if not.
     *
     * @param media The media item to check
     * @return True if the media can be marked as up next otherwise false.
     */
    fun canMediaBeMarkedAsUpNext(media: Media): Boolean {
        // Because of short-circuiting, SSOProvider is asked about the current user only when the
        // media actually has access tags.
        return !media.hasAccessTags() || media.hasAccessTags() && SSOProvider.userHasAccessToMedia(UserProvider.user, media)
    }

    /**
     * Spells a duration out in words for screen readers, or a gallery's photo count; other types
     * give an empty string. The hours and minutes pieces end in ", " and the seconds piece has no
     * trailing separator, so callers add the closing period.
     */
    private fun getMediaMetaInfo(item: Media): String {
        val accessibilityBuilder = StringBuilder()

        if (item.mediaType == MediaType.audio || item.mediaType == MediaType.video) {

            // A null duration is read as zero, which still produces "0 <seconds>" because the
            // seconds piece is always added.
            val durationInSeconds = item.duration ?: 0L

            val hours = TimeUnit.SECONDS.toHours(durationInSeconds)
            val minutes =
                TimeUnit.SECONDS.toMinutes(durationInSeconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.SECONDS.toHours(durationInSeconds))
            val seconds =
                TimeUnit.SECONDS.toSeconds(durationInSeconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.SECONDS.toMinutes(durationInSeconds))

            // Zero hours adds nothing, one hour uses the singular word and more use the plural.
            if (hours == 1L) {
                accessibilityBuilder.append(
                    "$hours " + LanguageProvider.getString(R.string.hour) + ", "
                )
            } else if (hours > 1) {
                accessibilityBuilder.append(
                    "$hours " + LanguageProvider.getString(R.string.hours) + ", "
                )
            }

            // Zero minutes adds nothing, so 3605 seconds reads "1 <hour>, 5 <seconds>".
            if (minutes == 1L) {
                accessibilityBuilder.append(
                    "$minutes " + LanguageProvider.getString(R.string.minutes) + ", "
                )
            } else if (minutes > 1 ) {
                accessibilityBuilder.append(
                    "$minutes " + LanguageProvider.getString(R.string.minutes) + ", "
                )
            }

            // Exactly one second uses the singular word; every other count, zero included, uses
            // the plural.
            if (seconds == 1L) {
                accessibilityBuilder.append(
                    "$seconds " + LanguageProvider.getString(R.string.second)
                )
            } else if (seconds != 1L) {
                accessibilityBuilder.append(
                    "$seconds " + LanguageProvider.getString(R.string.seconds)
                )
            }

        } else if (item.mediaType == MediaType.gallery) {
            accessibilityBuilder.append(
                "${item.photoCount} " + LanguageProvider.getString(R.string.photos)
            )
        }

        return accessibilityBuilder.toString()
    }
}
