/*
 * Holds the video screen's arguments, the playing video and a queue of Media. load runs
 * loadVideoDetail in the view model scope, setupQueue fills the queue from any list, and next
 * moves video along the queue by matching ids.
 */
package com.vallavel.alliance.components.videoplayer.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.vallavel.alliance.data.models.content.Media
import kotlinx.coroutines.launch

/**
 * The video of the detail screen (videoId, in the team and league given) and the list of videos
 * shown and queued after it. video holds the playing video; next() moves to the next in the queue.
 */
class VideoDetailViewModel : ViewModel() {

    /**
     * Set by the activity from its intent before load runs.
     */
    var videoId: String? = null
    var teamCode: String? = null
    var leagueCode: String? = null
    var mFilterKey: String? = null

    val video = MutableLiveData<Media?>()
    val mLiveData = MutableLiveData<List<Any>>()

    private var queue: List<Media> = emptyList()

    /**
     * A forced reload goes to the network; otherwise the cache answers first.
     */
    fun cachePolicy(forceReload: Boolean): FetchPolicy {
        return if (forceReload) FetchPolicy.NetworkFirst else FetchPolicy.CacheFirst
    }

    fun setupQueue(items: List<Any>) {
        // Non-Media elements are dropped, so the queue keeps only Media in their given order.
        queue = items.filterIsInstance<Media>()
    }

    fun load() {
        viewModelScope.launch {
            // The coroutine is cancelled when the view model is cleared.
            loadVideoDetail(this@VideoDetailViewModel)
        }
    }

    /**
     * Plays the video after the current one in the queue; returns false at the end of the queue.
     */
    fun next(): Boolean {
        // With queue [a, b, c] and b playing, index is 1 and c plays next; with c playing,
        // getOrNull(3) is null and false is returned. When nothing matches, index is -1 and the
        // first item plays.
        val index = queue.indexOfFirst { it.id == video.value?.id }
        val nextVideo = queue.getOrNull(index + 1) ?: return false
        // value is set directly, so next must be called on the main thread.
        video.value = nextVideo
        return true
    }
}
