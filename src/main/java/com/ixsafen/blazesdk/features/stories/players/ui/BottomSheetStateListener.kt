/*
 * Maps bottom sheet state changes onto the view model and close path of the host StoriesView.
 * Dragging the sheet marks the drag state and pauses playback. Expanding clears the drag state and
 * resumes playback, while collapsing only clears the drag state. Hiding the sheet closes the
 * player as a swipe-down.
 */
package com.ixsafen.blazesdk.features.stories.players.ui

import android.view.View
import com.ixsafen.blazesdk.extentions.triggerHapticFeedback
import com.ixsafen.blazesdk.features.stories.players.viewmodels.DragState
import com.ixsafen.blazesdk.players.models.ViewerAction
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet state callback for [StoriesView].
 * Updates drag state, triggers haptic on dismiss, and keeps playback paused during drag.
 */
internal class BottomSheetStateListener(private val host: StoriesView) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
    ) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                host.viewModel.dragState = DragState.IDLE
                // Playback resumes only on expand; a collapse leaves the paused flag as the drag
                // set it.
                host.viewModel.setPlaybackPaused(false)
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                host.viewModel.dragState = DragState.IDLE
            }
            BottomSheetBehavior.STATE_DRAGGING -> {
                host.viewModel.dragState = DragState.DRAGGING_BOTTOM_SHEET
                host.viewModel.setPlaybackPaused(true)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Haptic feedback fires first, and then the player closes with SWIPE_DOWN recorded
                // as the action.
                host.activity.triggerHapticFeedback()
                host.closePlayer(ViewerAction.SWIPE_DOWN)
            }
        }
    }

    /**
     * No behaviour depends on the slide offset; only discrete state changes matter.
     */
    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    ) {
    }
}
