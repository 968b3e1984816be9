/*
 * Keeps the StoriesView pager, its view model and its pending scroll in step. Scroll state changes
 * set the drag state, pause or resume playback, and switch whether the pager accepts touch input.
 * Page selection notifies the view model and then scrolls the host to the selected page using the
 * last recorded action. If the pager is not yet attached and laid out, that scroll is stored in
 * host.pendingScroll instead. On the next idle state it then runs in place of resuming playback.
 */
package com.ixsafen.blazesdk.features.stories.players.ui

import androidx.viewpager2.widget.ViewPager2
import com.ixsafen.blazesdk.extentions.isAttachedAndLaidOut
import com.ixsafen.blazesdk.features.stories.players.viewmodels.DragState
import com.ixsafen.blazesdk.players.models.ViewerAction

/**
 * ViewPager2 page change callback for [StoriesView].
 * Handles off-screen scroll requests, swipe direction tracking, and story change events.
 */
internal class StoriesPageChangeCallback(
    private val host: StoriesView,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                host.viewModel.dragState = DragState.DRAGGING_VIEW_PAGER
                host.viewModel.setPlaybackPaused(true)
                // A fake drag, which is programmatic, is recorded as SKIP, and a finger drag as
                // SWIPE; scrollToPage later receives this value.
                host.lastAction =
                    if (host.binding.blazeStoriesViewPager.isFakeDragging) {
                        ViewerAction.SKIP
                    } else {
                        ViewerAction.SWIPE
                    }
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                host.viewModel.dragState = DragState.IDLE
                // Input was disabled while settling, so it is re-enabled once the pager rests.
                host.binding.blazeStoriesViewPager.isUserInputEnabled = true
                val pendingScroll = host.pendingScroll
                // While a scroll is pending, this branch does not unpause playback.
                if (pendingScroll != null) {
                    pendingScroll.invoke()
                } else {
                    host.viewModel.setPlaybackPaused(false)
                }
            }
            ViewPager2.SCROLL_STATE_SETTLING -> {
                // Touches are blocked while the pager animates to its target page.
                host.binding.blazeStoriesViewPager.isUserInputEnabled = false
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Only a zero pixel offset reports a page, the one the pager has come to rest on, so a
        // drag that snaps back reports no other page.
        if (positionOffsetPixels == 0) host.viewModel.onStoryChanged(position)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // onStoryChanged can also be called for the same position from onPageScrolled once the
        // offset reaches zero.
        host.viewModel.onStoryChanged(position)

        val binding = host.binding
        val pager = binding.blazeStoriesViewPager
        // If the pager cannot scroll yet, the position is captured in a lambda that runs on the
        // next idle scroll state.
        if (pager != null && pager.isAttachedAndLaidOut()) {
            runPendingScroll(position)
        } else {
            host.pendingScroll = { runPendingScroll(position) }
        }
    }

    /**
     * host.lastAction is read when this runs, so a deferred scroll uses the action current at that
     * time, not the one at selection.
     */
    private fun runPendingScroll(position: Int) {
        host.scrollToPage(position, host.lastAction)
    }
}
