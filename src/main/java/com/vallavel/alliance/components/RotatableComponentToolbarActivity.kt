/*
 * Subclass whose configuration-change override only delegates to ComponentToolbarActivity.
 */
package com.vallavel.alliance.components

import android.content.res.Configuration

class RotatableComponentToolbarActivity : ComponentToolbarActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
