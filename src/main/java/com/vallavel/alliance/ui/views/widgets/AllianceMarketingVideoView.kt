/*
 * setMarketingVideo stores the ratio and URL and starts playback through a prepared listener, and
 * onMeasure turns the stored ratio into a height.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The silent, looping video of a video marketing card. Its height follows its width and the card's
 * aspect ratio (width / height) once one is set.
 */
class AllianceMarketingVideoView : VideoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mAspectRatio: Float? = null
    private var mVideoUri: String? = null

    /**
     * Plays the video at url muted and looping; the same url again changes nothing, and null stops.
     */
    fun setMarketingVideo(url: String?, aspectRatio: Float?) {
        // Zero or negative ratios become null, so onMeasure uses the normal VideoView sizing
        // rather than dividing by zero.
        mAspectRatio = aspectRatio?.takeIf { it > 0f }
        // Layout is requested before the URL check, so a new ratio applies even when the video is
        // unchanged.
        requestLayout()
        if (url == mVideoUri) {
            return
        }
        mVideoUri = url
        if (url.isNullOrEmpty()) {
            stopPlayback()
            return
        }
        // Set before setVideoURI, so it is in place when the player is prepared.
        setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            start()
        }
        setVideoURI(Uri.parse(url))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = mAspectRatio
        if (ratio == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored; for example, 360 px wide at ratio 1.78 gives 202 px.
        setMeasuredDimension(width, (width / ratio).toInt())
    }
}
