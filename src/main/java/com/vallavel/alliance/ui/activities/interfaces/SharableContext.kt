package com.vallavel.alliance.ui.activities.interfaces

import android.content.Intent

/**
 * A screen or pane that can hand out an Intent for sharing its current content.
 */
interface SharableContext {
    /**
     * The share Intent for the content shown now, or null when there is nothing to share.
     */
    fun getShareIntent(): Intent?
}
