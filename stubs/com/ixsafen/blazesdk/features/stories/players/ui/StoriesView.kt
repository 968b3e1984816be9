// Stand-in for the Blaze SDK's stories player view and its host (com.ixsafen.blazesdk, not downloadable): a pager with the page callback, no renderer.
package com.ixsafen.blazesdk.features.stories.players.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.ixsafen.blazesdk.features.stories.players.viewmodels.StoriesViewModel
import com.ixsafen.blazesdk.players.models.StoryItem
import com.ixsafen.blazesdk.players.models.ViewerAction

interface StoryItemHost {
    val player: Any
    val currentStory: StoryItem?
    val interactionView: View
}

class StoriesView(context: Context) : FrameLayout(context) {
    class Binding(val blazeStoriesViewPager: ViewPager2)

    val binding = Binding(ViewPager2(context))
    val viewModel = StoriesViewModel()
    var lastAction: ViewerAction? = null
    var pendingScroll: (() -> Unit)? = null
    val activity: Activity? get() = context as? Activity

    init {
        addView(binding.blazeStoriesViewPager)
        binding.blazeStoriesViewPager.registerOnPageChangeCallback(StoriesPageChangeCallback(this))
    }

    fun scrollToPage(position: Int, action: ViewerAction?) {
        pendingScroll = null
        lastAction = action
        val pager = binding.blazeStoriesViewPager
        if (pager.currentItem != position) pager.setCurrentItem(position, action != null)
    }

    fun closePlayer(action: ViewerAction) {
        lastAction = action
        viewModel.setPlaybackPaused(true)
        visibility = View.GONE
    }
}
