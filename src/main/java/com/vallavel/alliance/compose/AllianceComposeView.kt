/*
 * Hosts one composable inside a View hierarchy. The content lives in Compose state, so replacing
 * it recomposes the existing composition instead of building a new one. No composition is created
 * on attach until setViewContent has been called at least once.
 */
package com.vallavel.alliance.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A view that shows composable content inside the app's View screens. The content set with
 * setViewContent replaces the previous one and is shown once the view is attached.
 */
class AllianceComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    /**
     * Stays false until content is set, so attaching an empty view creates no composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    fun setViewContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        this.content.value = content
        // When already attached the attach callback has passed, so the composition is created
        // here; otherwise attaching creates it.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    @Composable
    override fun Content() {
        // Reads the state, so a later setViewContent recomposes with the new lambda.
        content.value?.invoke()
    }
}
