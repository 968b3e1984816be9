/*
 * Holds the audio player screen's decisions that depend on the shared audio state rather than on
 * fields of its own.
 */
package com.vallavel.alliance.components.audioplayer3.ui

import androidx.lifecycle.ViewModel
import androidx.media3.common.util.UnstableApi
import com.vallavel.alliance.components.audioplayer3.service.AudioServiceManager
import com.vallavel.alliance.sys.providers.ComponentProvider

/**
 * State of the audio player screen.
 */
@UnstableApi
class AudioPlayerViewModel : ViewModel() {

    /**
     * Live streams can't be shared (ShareHelper skips them), and sharing needs the release's
     * media_share component.
     */
    fun isShareEnabled(): Boolean {
        // The global state is read on every call, so switching between live and on-demand audio
        // shows at once.
        return !AudioServiceManager.isLive && ComponentProvider.releaseComponent("media_share") != null
    }
}
