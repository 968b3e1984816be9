/*
 * Subclass whose configuration-change override only delegates to ComponentDrawerActivity.
 */
package com.vallavel.alliance.components

import android.content.res.Configuration

class RotatableComponentDrawerActivity : ComponentDrawerActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
