/*
 * Loads media through MediaDataProvider and posts each result to results. Team and league codes
 * are passed along when set. It also overrides deepLink, so the screen opened for an item depends
 * on that item's media type.
 */
package com.vallavel.alliance.components.media

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.vallavel.alliance.components.audioplayer3.utils.AudioHelper
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.MediaDataProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import com.vallavel.alliance.sys.providers.UriProvider
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Media of a listing. mSubscriptionName names the media type to list (a MediaType name such as
 * "audio"); null or an unknown name lists all types. mFilterKey narrows the list further. A tapped
 * medium opens its screen: a video video_detail (with the listing's tag), an audio item the link
 * AudioHelper builds, a gallery its grid, an article the web view component open_alliance_webview,
 * which loads it by its model type and id.
 */
open class MediaViewModel : ContentViewModel() {

    var mSubscriptionName: String? = null
    var mFilterKey: String? = null
    var mTeamCode: String? = null
    var mLeagueCode: String? = null

    val results = MutableLiveData<List<Any>>()

    fun loadData(cachePolicy: FetchPolicy = FetchPolicy.CacheAndNetwork) {
        // Names must match exactly; for example, "Audio" finds no type and the whole list is
        // loaded unfiltered.
        val mediaType = MediaType.values().firstOrNull { it.name == mSubscriptionName }
        viewModelScope.launch {
            try {
                // Every call of the callback replaces results, so one load may update the list
                // more than once.
                MediaDataProvider.getMedias(
                    mediaType = mediaType,
                    filterKey = mFilterKey,
                    leagueCode = mLeagueCode,
                    teamCode = mTeamCode,
                    cachePolicy = cachePolicy
                ) { media ->
                    results.postValue(media)
                }
            } catch (e: Exception) {
                Timber.e(e, "Media could not be loaded")
                // A failed load posts an empty list, so the listing shows its empty state instead
                // of loading forever.
                results.postValue(emptyList())
            }
        }
    }

    override fun deepLink(item: Any): Uri? {
        // Items that are not Media take the parent class's link.
        if (item !is Media) return super.deepLink(item)
        // Builds an internal deep link to the given host, with the pairs added as query
        // parameters.
        fun link(host: String, vararg params: Pair<String, String>) =
            UriProvider.addQueryParameters(UriProvider.generateInternalDeeplink(host), mapOf(*params))
        return when (item.mediaType) {
            MediaType.video -> UriProvider.addMediaTagQueryParam(link("video_detail", "video_id" to item.id), mFilterKey)
            // Null when AudioHelper gives the audio details no deep link.
            MediaType.audio -> AudioHelper.generateAudioDetailsFromMediaObject(item, null).deepLink?.let { Uri.parse(it) }
            MediaType.gallery -> link("gallery_detail_grid", "media_id" to item.id)
            else -> UriProvider.addQueryParameters(
                UriProvider.createOpenAllianceWebviewDeeplink("open_alliance_webview"), mapOf("model_type" to "Media", "id" to item.id))
        }
    }
}
