package com.vallavel.alliance.sdks.react

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.extensions.toStringAnyMap
import com.vallavel.alliance.sys.providers.ProviderManager
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import timber.log.Timber

class RoverBlockViewManager : SimpleViewManager<FrameLayout>() {

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout {
        // The host layout defers measuring its children until it is attached to a window,
        // then measures and lays them out once at its own exact size.
        val layout = RoverBlockHostLayout(reactContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        // The Rover experience view needs the activity's lifecycle, ViewModel store and saved-state owners.
        val activity = reactContext.currentActivity as? ComponentActivity
        // Without an activity, the view tree owners stay unset.
        if (activity != null) {
            layout.setViewTreeLifecycleOwner(activity)
            layout.setViewTreeViewModelStoreOwner(activity)
            layout.setViewTreeSavedStateRegistryOwner(activity)
        } else {
            Timber.w("RoverBlockViewManager: no ComponentActivity available; Rover Experience will crash on missing ViewModelStoreOwner")
        }
        return layout
    }

    /**
     * The prop arrives as a string and is parsed into a map. Only "screenKey" is read.
     */
    @ReactProp(name = "data")
    fun setData(view: FrameLayout, data: String) {
        val map = data.toStringAnyMap()
        // Without a "screenKey", nothing is added.
        map.getAsString("screenKey")?.let { experienceId ->
            val judoView = ProviderManager
                .getSdkProvider("rover")
                ?.let { it as? RoverProvider }
                ?.let { it.getExperienceViewForUrl(view.context, experienceId) }

            // If no "rover" provider exists or it is not a RoverProvider, judoView is null and
            // addView throws. That and any other exception is logged here instead of propagating.
            try {
                view.addView(judoView)
            } catch (e: Exception) {
                Timber.e("caught crash in RoverBlockViewManager.setData(). This likely means the fragment was destroyed before the view was added to the screen.")
            }
        }
    }

    companion object {
        /**
         * React Native looks up the native view by this name, so it must match the name the
         * JavaScript side uses.
         */
        const val REACT_CLASS = "RoverBlock"
    }

    /**
     * FrameLayout that skips measuring its children while detached from a window and
     * re-measures and lays them out once it has been attached.
     */
    private class RoverBlockHostLayout(context: Context) : FrameLayout(context) {
        /**
         * Set when a measure pass was skipped because the view was not yet attached to a window.
         */
        private var skippedMeasureWhileDetached = false

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // While detached, the children are never measured. Only the flag is recorded.
            if (!isAttachedToWindow) {
                // Only report this view's own default size; the children are not measured.
                skippedMeasureWhileDetached = true
                setMeasuredDimension(
                    getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                    getDefaultSize(suggestedMinimumHeight, heightMeasureSpec),
                )
                return
            }
            // Attached: measure like a plain FrameLayout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Re-measures only when a detached measure pass was skipped. Later attaches do nothing
            // extra.
            if (!skippedMeasureWhileDetached) return
            skippedMeasureWhileDetached = false
            // Measure and lay out the children ourselves with exact sizes, posted so it runs
            // after the current measure/layout passes.
            post {
                val w = width
                val h = height
                // A zero or negative size means the layout has no size yet, so the manual pass is
                // skipped.
                if (w <= 0 || h <= 0) return@post
                val widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                for (i in 0 until childCount) {
                    val c = getChildAt(i)
                    c.measure(widthSpec, heightSpec)
                    // Every child fills the whole layout from (0,0), ignoring gravity and margins.
                    c.layout(0, 0, w, h)
                }
            }
        }
    }
}
