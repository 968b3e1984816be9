/*
 * Builds and launches an Android plain-text share sheet for a content item, then records a share
 * tracking event. The public entry points differ only in where the share URI and item come from: a
 * component's "on_share_deeplink" configuration, or a caller-supplied URI paired with the current
 * photo or content item read from the view state. Every path ends in the private handleShareItem,
 * which fills the URI template from the item and reads the share_url and share_image query
 * parameters to build the intent. Once the intent is sent, the content_type and analytics_*
 * parameters of the same URI drive tracking.
 */
package com.vallavel.alliance.sys.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.vallavel.alliance.components.audioplayer3.service.AudioServiceManager
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.tracking.ContentShared
import com.vallavel.alliance.sys.tracking.TrackingContentType
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.android.ContextUtils
import java.net.URISyntaxException
import timber.log.Timber

object ShareHelper {
    fun handleAudioShareItem(context: Context, currentComponent: Component?, currentItem: IContent?) {
        // Nothing is shared while the audio service reports a live stream. The share URI still
        // comes from currentComponent, but the tracking name is taken from the "media_share"
        // component instead.
        if (!AudioServiceManager.isLive) {
            val sharedComponent = ComponentProvider.releaseComponent("media_share")
            handleComponentShareItem(context, currentComponent, currentItem, sharedComponent?.trackingName)
        }
    }

    /**
     * The tracking name defaults to the component's own, and the call is a silent no-op if the
     * component, its "on_share_deeplink" URI or the item is null.
     */
    fun handleComponentShareItem(context: Context, currentComponent: Component?, currentItem: IContent?, trackingName: String? = currentComponent?.trackingName) {
        currentComponent?.getUriConfigurationOrNull("on_share_deeplink")?.let { shareUri ->
            currentItem?.let { item ->
                handleShareItem(context, shareUri, item, trackingName)
            }
        }
    }

    fun handleShareItem(context: Context, uri: Uri) {
        val currentContentItem = CoreModule.viewStateManager.viewState.value.currentContentItem
        val currentPhotoItem = CoreModule.viewStateManager.viewState.value.currentPhotoItem

        // The host comparison is case-sensitive, and a null host falls to the else branch; if the
        // chosen view-state item is null, nothing happens.
        if (uri.host.equals("photo_share", false)) {
            currentPhotoItem?.let { photo ->
                val component = ComponentProvider.releaseComponent("media_share")
                handleShareItem(context, uri, photo, component?.trackingName)
            }
        }
        else {
            currentContentItem?.let { item ->
                val component = ComponentProvider.releaseComponent("media_share")

                handleShareItem(context, uri, item, component?.trackingName)
            }
        }
    }

    private fun handleShareItem(context: Context, uri: Uri, item: IContent, trackingName:String?) {
        try {
            // The item is offered to the template resolver under its lowercased simple class name,
            // so an item of class Article would fill placeholders keyed "article".
            val shareUri =
                Uri.parse(
                    ReflectionUtil.resolveParametersInString(
                        uri.toString(),
                        mutableMapOf(
                            Pair(item.javaClass.simpleName.lowercase(), item),
                        ),
                        isUri = true
                    )
                )

            val shareUrl = shareUri.getQueryParameter("share_url")
            val shareImageUrl = shareUri.getQueryParameter("share_image")

            val intent = createShareIntent(shareImage = shareImageUrl, shareUrl = shareUrl)

            // A null intent means share_url was missing or empty, so the user gets a toast and no
            // tracking event is sent.
            if(intent != null) {
                sendShareIntent(context, intent)
                trackContentShare(trackingName, shareUri)
            } else {
                Toast.makeText(context, "There was an issue sharing this item.", Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e:URISyntaxException){
            Timber.v("Could not share this item due to an error in uri parsing")
        } catch (e:NullPointerException){
            Timber.v("Could not share this item due to a null context most likely. ")
        }
    }

    private fun sendShareIntent(context: Context, intent: Intent?) {
        // Only an Activity context launches anything; if no chooser can be started, the bare
        // intent is tried directly.
        if(ContextUtils.isActivity(context) && intent != null) {
            try{
                context.startActivity(
                    Intent.createChooser(intent, LanguageProvider.getString(R.string.share))
                )
            } catch (e : ActivityNotFoundException){
                context.startActivity(
                    intent
                )
            }
        }
    }

    /**
     * Returns null whenever shareUrl is null or empty, which is what handleShareItem checks for.
     */
    private fun createShareIntent(shareTitle: String? = null, shareImage: String?, shareUrl: String?): Intent? {
        if ( !shareUrl.isNullOrEmpty()) {
            return try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                if(shareTitle != null) intent.putExtra(Intent.EXTRA_TITLE, shareTitle)
                // share_image goes into the intent's data uri, not an extra, set with the type so
                // the type stays. It is skipped when absent or empty.
                safeParseUri(shareImage)?.let {
                    intent.setDataAndType(it, intent.type)
                }
                intent;
            } catch (e: URISyntaxException) {
                null
            }
        }
        return null
    }

    private fun trackContentShare(componentName : String?, uri: Uri) {
        val contentType = contentTypeToTrackingContentType(uri.getQueryParameter("content_type"))
        // An unrecognised or absent content_type suppresses the event entirely, while analytics_id
        // and analytics_title may be null.
        if(contentType !== null) {
            TrackingManager.track(
                ContentShared(
                    id = uri.getQueryParameter("analytics_id"),
                    name = componentName,
                    title = uri.getQueryParameter("analytics_title"),
                    contentType = contentType
                )
            )
        }
    }

    /**
     * Null or empty input returns null without attempting a parse.
     */
    private fun safeParseUri(uriString: String?): Uri? {
        if (!uriString.isNullOrEmpty()) {
            return try {
                Uri.parse(uriString)
            } catch (e: URISyntaxException) {
                Timber.v("Parsing $uriString to uri failed")
                null
            }
        }
        return null
    }

    /**
     * Matches are case-insensitive against seven fixed names, so "Video" maps to video and any
     * other value yields null.
     */
    private fun contentTypeToTrackingContentType(cType : String?) : TrackingContentType? {
        if(cType.isNullOrEmpty()) return null

        if( cType.equals("article", true)) return TrackingContentType.article
        if( cType.equals("video", true)) return TrackingContentType.video
        if( cType.equals("audio", true)) return TrackingContentType.audio
        if( cType.equals("gallery", true)) return TrackingContentType.gallery
        if( cType.equals("photo", true)) return TrackingContentType.photo
        if( cType.equals("game", true)) return TrackingContentType.game
        if( cType.equals("player", true)) return TrackingContentType.player

        return null

    }
}
