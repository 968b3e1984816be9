/*
 * Builds media3 playback items and AudioDetails records, and reads AudioServiceManager state for
 * accessibility labels and resume decisions. A new AudioDetails record inherits its deep link from
 * the previous details when they exist. That link is what launchAudioDetailActivityForResume later
 * reopens. Results depend on shared singletons read at call time: the player's current item and
 * the current persona.
 */
package com.vallavel.alliance.components.audioplayer3.utils

import android.content.Context
import android.content.Intent
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.vallavel.alliance.components.audioplayer3.helpers.AudioDetails
import com.vallavel.alliance.components.audioplayer3.service.AudioServiceManager
import com.vallavel.alliance.components.audioplayer3.ui.AudioPlayerViewModel
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.TimeUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.ContentDescriptionHelper

object AudioHelper {
    /**
     * A null title falls back to the localized audio string. The artist is always the app's deck
     * name, not anything taken from the content.
     */
    fun getMediaItem(title: String?, url: String?) : MediaItem {

        val metadata = MediaMetadata.Builder()
            .setTitle(title ?: LanguageProvider.getString(R.string.audio))
            .setArtist(CoreModule.env.buildParameters.appDeckName)
            .build()

        return MediaItem.Builder()
            .setMediaMetadata(metadata)
            .setUri(url)
            .build()
    }

    /**
     * oldAudioDetails is used only to derive the deep link. audioUrl prefers the extracted URL
     * whenever it is non-null.
     */
    fun generateAudioDetailsFromMediaObject(media: Media, oldAudioDetails: AudioDetails?, trackName: String? = null, containerName: String? = null): AudioDetails {
        return AudioDetails(
            id = media.id,
            title = media.title ?: LanguageProvider.getString(R.string.audio),
            audioUrl = media.extractedMediaUrl ?: media.mediaUrl,
            imageUrl = media.imageUrl,
            isLive = media.isLive,
            analyticsId = media.analyticsId,
            analyticsTitle = media.analyticsTitle,
            analyticsDetail = media.analyticsDetail,
            containerName = containerName,
            trackName = trackName,
            componentLookupKey = "audio_detail",
            personaLookupKey = AppPersonaProvider.currentPersona.lookupKey,
            currentLiveAudioPersona = AppPersonaProvider.currentPersona.lookupKey,
            deepLink = generateDeeplinkFromCurrentDetails(oldAudioDetails, media),
        )
    }

    /**
     * Example: an old link ending in audio_id=abc, with old id abc and new media id xyz, yields
     * the same link ending in audio_id=xyz. replace swaps every occurrence of the old id in the
     * string.
     */
    private fun generateDeeplinkFromCurrentDetails(oldDetails: AudioDetails?, media: Media): String {
        //reuse the existing deep link if possible, swapping in the new media id
        if(oldDetails?.deepLink != null && oldDetails.id != null){
            return oldDetails.deepLink!!.replace(oldDetails.id!!, media.id)
        }

        //otherwise build a basic link to the audio player
        return if(media.isLive) {
            // Live media targets the live_audio_player route and all other media targets
            // audio_detail, each carrying the id as audio_id.
            UriProvider.addQueryParameters(UriProvider.generateInternalDeeplink("live_audio_player"), mutableMapOf("audio_id" to media.id))
        } else {
            UriProvider.addQueryParameters(UriProvider.generateInternalDeeplink("audio_detail"), mutableMapOf("audio_id" to media.id))
        }.toString()

    }

    enum class AccessibilityElements {
        SCRUBBER,
        CAST,
        REWIND,
        PLAY_PAUSE,
        FORWARD,
        SHARE,
    }

    /**
     * These annotations let Java callers invoke AudioHelper.getAccessibilityText(element) without
     * a view model.
     */
    @JvmStatic
    @JvmOverloads
    fun getAccessibilityText(element: AccessibilityElements, vm: AudioPlayerViewModel? = null): String {

        return when (element) {
            // Built from two zero durations, not from the playback position.
            AccessibilityElements.SCRUBBER -> "${TimeUtils.readTime(0L)} of ${TimeUtils.readTime(0L)}"
            // Rewind and forward pass whether the current stream is not live as the final
            // getTraitedLabel argument.
            AccessibilityElements.REWIND -> ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.rewind_ten_seconds), ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, !AudioServiceManager.isLive)
            // The label follows the player state at call time: pause while playing, play
            // otherwise.
            AccessibilityElements.PLAY_PAUSE -> if(AudioServiceManager.isPlayerPlaying()) ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.pause)) else ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.play))
            AccessibilityElements.FORWARD -> ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.fast_forward_ten_seconds), ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, !AudioServiceManager.isLive)
            AccessibilityElements.CAST -> "Cast audio to other devices"
            // With no view model the share flag is false.
            AccessibilityElements.SHARE -> ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.share), ContentDescriptionHelper.ADATrait.BUTTON_UNTRAITED, vm?.isShareEnabled() ?: false)
        }
    }

    /**
     * Does nothing when the current item has no details or no deep link. is_audio_stream is added
     * only for live playback.
     */
    fun launchAudioDetailActivityForResume(context: Context) {
        AudioServiceManager.currentAudioItem.audioDetails?.deepLink?.let {
            val intent = Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it))
            intent.putExtra("is_resume", true)

            if (AudioServiceManager.isLive) {
                intent.putExtra("is_audio_stream", true)
            }

            PackageUtils.safeLaunchIntent(context, intent)
        }
    }

    /**
     * Passing any audioId returns false. Otherwise all three conditions must hold.
     */
    fun isLiveAudioResume(audioId: String? = null): Boolean {
        return AudioServiceManager.isPlayerPlaying() && isCurrentPersonaLiveAudio() && audioId == null
    }

    private fun isCurrentPersonaLiveAudio(): Boolean {
        // After a persona switch this is false even while the same stream keeps playing.
        return AudioServiceManager.currentAudioItem.audioDetails?.isPersonaLiveAudio == true && AudioServiceManager.currentAudioItem.audioDetails?.currentLiveAudioPersona == AppPersonaProvider.currentPersona.lookupKey
    }
}
