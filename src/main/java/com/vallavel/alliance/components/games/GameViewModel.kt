/*
 * Base for the game list view models. loadData runs the subclass's loadGames in viewModelScope,
 * and loadGames may deliver several lists, for example one from the cache and one from the
 * network. Each list is posted to results and passed to trackGameListViewed. The fragment's
 * activateGameListViewTracking turns tracking on and retries it with the latest list.
 */
package com.vallavel.alliance.components.games

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.vallavel.alliance.components.games.helpers.ScheduleMode
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base of the game list view models (a ContentViewModel, so the game rows can use it). Subclasses fetch their games in loadGames; loadData runs it
 * and posts each list to results, then lets the subclass track the list view once.
 */
abstract class GameViewModel : ContentViewModel() {

    var mSubscriptionName: String? = null
    /**
     * An alias of ContentViewModel's component, so setting either changes the same value.
     */
    var mComponent: Component?
        get() = component
        set(value) { component = value }
    var scheduleMode: ScheduleMode = ScheduleMode.TEAM

    /**
     * The week (or month) group to show first; LEAGUE_WEEKS sets it to the season's current week.
     */
    val liveGroup = MutableLiveData<String?>()
    val results = MutableLiveData<List<Any>>()
    val isLoading = MutableLiveData(false)

    /**
     * Tracking of the viewed list runs only once activated, and only until it is complete.
     */
    var gameListViewTrackingActivated = false
    var gameListViewTrackingComplete = false

    /**
     * The callback may be called several times, and each call replaces results.
     */
    abstract suspend fun loadGames(cachePolicy: FetchPolicy, callback: (List<Any>) -> Unit)

    open fun trackGameListViewed(component: Component?, list: List<Any>?) {}

    fun loadData(cachePolicy: FetchPolicy = FetchPolicy.CacheAndNetwork) {
        // Set with value, so loadData must be called on the main thread. The coroutine later
        // clears it with postValue.
        isLoading.value = true
        viewModelScope.launch {
            try {
                loadGames(cachePolicy) { list ->
                    results.postValue(list)
                    // Passes the list itself because results.value may not hold it yet after
                    // postValue.
                    trackGameListViewed(mComponent, list)
                }
            } catch (e: Exception) {
                Timber.e(e, "Games could not be loaded")
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    fun activateGameListViewTracking() {
        gameListViewTrackingActivated = true
        // Tracks immediately with the latest list, which is null if nothing has loaded yet. Each
        // subclass decides what to do with that.
        trackGameListViewed(mComponent, results.value)
    }
}
