package com.vallavel.alliance.components.videoplayer.cast

import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import java.net.URISyntaxException

import kotlinx.coroutines.launch

import timber.log.Timber

/***
 * This is a utility that assists in casting media onto a receiver device
 * and keeps track of the current cast media, position and duration.
 */
object CastUtility {

    var currentMediaObject: Media? = null

    var mCastPosition: Long = 0

    var mCastDuration: Long = 0

    /**
     * Loads the media onto a receiver device by resolving the media url,
     * building the media metadata and MediaInfo object, and then loading it onto the device
     *
     * @param currentPosition -> position to start playback at on the receiver
     */
    fun loadForCast(context: AppCompatActivity, session: CastSession?, media: Media?, currentPosition : Long = 0){
        // With no media or no session, nothing is cast and no state changes.
        if (media == null || session == null) return

        var mediaMetadata: MediaMetadata? =  when(media.mediaType){
            MediaType.video -> { getMediaMetadata(media) }
            MediaType.audio -> { getMediaMetadata(media, false) }
            else -> { null }
        }

        var mediaUrl: String? = null
        // Placeholders in the URL are resolved against the current user only when some are
        // detected; otherwise the raw URL is cast.
        if(ReflectionUtil.needToResolveParameters(media.mediaUrl).first) {
            mediaUrl = ReflectionUtil.resolveParametersInString(media.mediaUrl, mutableMapOf("user" to UserProvider.user))
        } else{
            mediaUrl = media.mediaUrl
        }

        // The load runs in the activity's lifecycle scope, so it is dropped if that scope is
        // cancelled first.
        context.lifecycleScope.launch {
            loadForCast(context = context, session = session, mediaUrl = mediaUrl, media = media, mediaMetadata = mediaMetadata, currentPosition = currentPosition)
        }
    }

    private fun loadForCast(context: Context, session: CastSession, mediaUrl: String?, media: Media, mediaMetadata: MediaMetadata?, isVideo: Boolean = true, currentPosition: Long){

        if(mediaUrl == null) return
        Timber.d("Starting cast for "+mediaUrl)
        // The content type is derived from the unresolved media URL, not the resolved one.
        val mediaInfo = MediaInfo.Builder(mediaUrl)
            .setStreamType(if(media.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(getContentType(isVideo, media.mediaUrl ))
            .setMetadata(mediaMetadata)
            .setStreamDuration((media.duration ?: 50) * 1000)
            .build()


        val remoteMediaClient = session.remoteMediaClient
        remoteMediaClient?.apply {
            registerCallback(object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    // The callback removes itself on the first status update, so it fires at most
                    // once per load.
                    unregisterCallback(this)
                }
            })
            // This is set only when a remote client exists, before the load has finished.
            currentMediaObject = media
            var loadRequestData = MediaLoadRequestData.Builder()
                .setAutoplay(true)
                .setMediaInfo(mediaInfo)
            // A negative position skips setting a start time, so the receiver uses its own
            // default.
            if (currentPosition >= 0) {
                loadRequestData = loadRequestData.setCurrentTime(currentPosition)
            }
            load(loadRequestData.build())
        }
    }

    /**
     * Receives a media object and toggles whether metadata being streamed is video media or audio
     *
     * @param media -> media object to parse data from
     *
     * @return MediaMetadata -> holds media data of either video content or audio content
     */
    private fun getMediaMetadata(media: Media, isVideo: Boolean = true): MediaMetadata{
        var metaData: MediaMetadata

        try {
            metaData = MediaMetadata( if(isVideo) MediaMetadata.MEDIA_TYPE_MOVIE else MediaMetadata.MEDIA_TYPE_MUSIC_TRACK )
            metaData.putString(MediaMetadata.KEY_TITLE, media.title ?: "")
            metaData.addImage(WebImage(Uri.parse(media.imageUrl)))
        } catch (e: URISyntaxException) {
            // On this fallback, the type is always movie and no image is attached, even for audio.
            metaData = MediaMetadata( MediaMetadata.MEDIA_TYPE_MOVIE )
            metaData.putString(MediaMetadata.KEY_TITLE, media.title ?: "")
        }

        return metaData
    }


    /**
     * Gets the format/content-type of the media that is being casted depending
     * on what type the media object is and what extension it has
     *
     * @return String -> holds the content type that is based on the media objects URL
     */
    private fun getContentType(isVideo: Boolean, url: String): String{
        val format = if (isVideo) {
            // Any video URL matching none of these patterns falls back to "audio/mp3".
            if(url.contains("m3u8")) "application/x-mpegurl"
            else if(url.contains("m3u")) "application/x-mpegurl"
            else if (url.contains("mp4")) "video/mp4"
            else "audio/mp3"
        } else {
            "audio/mp3"
        }

        return format
    }


    fun prepareUnload(session: CastSession) {
        // Both values fall back to 0 when the session has no remote media client.
        mCastPosition = session.remoteMediaClient?.approximateStreamPosition ?: 0
        mCastDuration = session.remoteMediaClient?.streamDuration ?: 0
    }

}
