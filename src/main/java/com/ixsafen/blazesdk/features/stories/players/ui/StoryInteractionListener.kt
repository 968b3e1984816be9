/*
 * Every callback casts host.player to StoriesView. The first six callbacks do nothing unless the
 * pager is attached and laid out. On top of that check, navigation only goes through when the
 * current item is skippable or absent. The boundary checks post a pair of a flag and a direction
 * to playlistBoundaryCheck. submitResponse and trackInteractionView instead act only when the
 * host's current story has this listener's story id, and they pass thrown errors to the global
 * throwable catcher.
 */
package com.ixsafen.blazesdk.features.stories.players.ui

import android.view.View
import android.view.animation.AnimationUtils
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.analytics.enums.EventActionName
import com.ixsafen.blazesdk.base_classes.safeViewModelScopeIO
import com.ixsafen.blazesdk.extentions.isAttachedAndLaidOut
import com.ixsafen.blazesdk.features.stories.players.viewmodels.PlaylistBoundary
import com.ixsafen.blazesdk.features.stories.players.viewmodels.createStoryPlayerInteractionProps
import com.ixsafen.blazesdk.features.stories.players.viewmodels.trackInteractionEvent
import com.ixsafen.blazesdk.interactions.InteractionCallback
import com.ixsafen.blazesdk.interactions.models.ui.InteractionModel
import com.ixsafen.blazesdk.players.models.PlayerItem
import com.ixsafen.blazesdk.players.models.StoryItem
import com.ixsafen.blazesdk.players.viewmodels.NavigationDirection
import com.ixsafen.blazesdk.shared.BlazeSDK

/**
 * Bridges story-item interactions to the [StoriesView] player and its view model.
 * Playback and navigation requests are only handled while the stories pager is attached and laid out.
 */
internal class StoryInteractionListener(
    private val host: StoryItemHost,
    private val story: StoryItem?,
    private val interaction: InteractionModel,
) : InteractionCallback {

    override fun pauseStory() {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            storiesView.viewModel.setPlaybackPaused(true)
        }
    }

    override fun resumeStory() {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            storiesView.viewModel.setPlaybackPaused(false)
        }
    }

    override fun goPrevStory() {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            val viewModel = storiesView.viewModel
            val direction = NavigationDirection.PREV
            val currentItem = viewModel.currentStoryItem()
            // A current item that is not skippable blocks the request, while a null current item
            // lets it through. goNextStory applies the same rule.
            if (currentItem == null || currentItem.isSkippable) {
                viewModel.navigate(direction)
            }
        }
    }

    override fun goNextStory() {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            val viewModel = storiesView.viewModel
            val direction = NavigationDirection.NEXT
            val currentItem = viewModel.currentStoryItem()
            if (currentItem == null || currentItem.isSkippable) {
                viewModel.navigate(direction)
            }
        }
    }

    override fun checkFirstPlaylist() {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            val viewModel = storiesView.viewModel
            val playlist = viewModel.currentPlaylist()
            if (playlist != null) {
                val playlists = viewModel.playlists
                // If the playlist is not found in the list, indexOf returns -1, so isFirst is
                // false.
                val isFirst = playlists.indexOf(playlist) == 0
                // postValue delivers on the main thread later, so several posts before delivery
                // leave only the last one seen.
                viewModel.playlistBoundaryCheck.postValue(Pair(isFirst, PlaylistBoundary.PREV))
            }
        }
    }

    override fun checkLastPlaylist() {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            val viewModel = storiesView.viewModel
            val playlist = viewModel.currentPlaylist()
            if (playlist != null) {
                val playlists = viewModel.playlists
                // With three playlists and the current one at index 2, isLast is true. A playlist
                // missing from an empty list also counts as last, since -1 equals 0 - 1.
                val isLast = playlists.indexOf(playlist) == playlists.size - 1
                viewModel.playlistBoundaryCheck.postValue(Pair(isLast, PlaylistBoundary.NEXT))
            }
        }
    }

    override fun setAppContext(appContext: Map<String, Any>) {
        val storiesView = host.player as StoriesView
        val pager = storiesView.binding.blazeStoriesViewPager
        if (pager.isAttachedAndLaidOut()) {
            // The context is set on the global BlazeSDK object, not on this story or player.
            BlazeSDK.hostingAppContext.setContext(appContext)
        }
    }

    override fun submitResponse(response: String) {
        val host = host
        val story = story
        val interaction = interaction
        val current = host.currentStory

        // A listener for a story other than the host's current one ignores the response.
        if (current == null || story?.id != current.id) return

        // The id and type are read before the view model call is scheduled.
        val interactionId = interaction.id
        val interactionType = interaction.type
        val storiesView = host.player as StoriesView
        try {
            val viewModel = storiesView.viewModel
            viewModel.safeViewModelScopeIO {
                viewModel.sendInteractionResponse(interactionId, interactionType, response)
            }
        } catch (e: Throwable) {
            // Errors thrown while getting the view model or scheduling the call are passed to the
            // global catcher with a null second argument.
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    override fun trackInteractionView() {
        val host = host
        val story = story
        val current = host.currentStory

        if (current == null || story?.id != current.id) return

        // Fade the interaction view in
        val interactionView = host.interactionView
        // The view is made visible first so that the fade-in has something to show. The 250 ms set
        // below replaces the duration in the animation resource.
        interactionView.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(interactionView.context, R.anim.blaze_anim_fade_in)
        animation.duration = 250L
        interactionView.startAnimation(animation)

        val storiesView = host.player as StoriesView
        try {
            val viewModel = storiesView.viewModel
            // The event is built from the view model's current item, not from this listener's
            // story. Only interaction items are tracked.
            val playerItem = viewModel.currentStoryItem()?.playerItem
            if (playerItem is PlayerItem.InteractionItem) {
                val interactionProps = viewModel.createStoryPlayerInteractionProps(playerItem)
                viewModel.trackInteractionEvent(EventActionName.INTERACTION_VIEW, interactionProps)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }
}
