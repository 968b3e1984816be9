// Stand-in for media3's ImaAdsLoader (androidx.media3:media3-exoplayer-ima, not served), an ad
// service: it loads no ads, so each stream plays its content with an empty ad schedule.
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import java.io.IOException

@UnstableApi
class ImaAdsLoader private constructor() : AdsLoader {
    class Builder(context: Context) {
        /**
         * The callback is dropped and never told of ad events, unlike the real builder, which
         * passes it to the IMA ad player.
         */
        fun setVideoAdPlayerCallback(callback: VideoAdPlayer.VideoAdPlayerCallback): Builder = this

        fun build(): ImaAdsLoader = ImaAdsLoader()
    }

    override fun setPlayer(player: Player?) {}

    override fun release() {}

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun start(adsMediaSource: AdsMediaSource, adTagDataSpec: DataSpec, adsId: Any, adViewProvider: androidx.media3.common.AdViewProvider, eventListener: AdsLoader.EventListener) {
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {}

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}
}
