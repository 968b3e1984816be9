/*
 * Fetches one video's details, then the list of videos under the model's filter key, and pushes
 * both into the view model's queue and LiveData from the list callback.
 */
package com.vallavel.alliance.components.videoplayer.ui

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.MediaDataProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.interfaces.IContent

import timber.log.Timber

/**
 * Load the Video and the list of videos shown with it
 */
internal suspend fun loadVideoDetail(model: VideoDetailViewModel) {
    try {
        val mDetails = DataProvider.loadModelObject("media", model.videoId, MediaType.video, teamCode = model.teamCode, leagueCode = model.leagueCode) as IContent?
        MediaDataProvider.getMedias(
            MediaType.video,
            model.mFilterKey,
            0,
            model.leagueCode,
            model.teamCode,
            model.cachePolicy(false)
        ) {
            // Keeps an already shown video; the fetched details are used only when none is set,
            // and a non-Media result leaves it null.
            if(model.video.value == null) {
                model.video.value =  mDetails as? Media
            }
            // Only media items that are not excluded from lists are queued and shown
            val filtered = it.filter { item -> (item is Media) && !item.excludeFromList }.toMutableList()
            model.setupQueue(filtered)
            model.mLiveData.value = filtered
        }
    } catch (e: Exception) {
        // Failures here are only logged and nothing is rethrown, so the model's values stay as
        // they were.
        e.printStackTrace()
        Timber.v( "Something went wrong with this request for video detail ${e.message}")
    }
}
