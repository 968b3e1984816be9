package com.vallavel.alliance.components.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.MediaDataProvider
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Media of a listing. mSubscriptionName names the media type to list (a MediaType name such as
 * "audio"); null or an unknown name lists all types. mFilterKey narrows the list further.
 */
open class MediaViewModel : ContentViewModel() {

    var mSubscriptionName: String? = null
    var mFilterKey: String? = null
    var mTeamCode: String? = null
    var mLeagueCode: String? = null

    val results = MutableLiveData<List<Any>>()

    fun loadData(cachePolicy: FetchPolicy = FetchPolicy.CacheAndNetwork) {
        val mediaType = MediaType.values().firstOrNull { it.name == mSubscriptionName }
        viewModelScope.launch {
            try {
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
                results.postValue(emptyList())
            }
        }
    }
}
