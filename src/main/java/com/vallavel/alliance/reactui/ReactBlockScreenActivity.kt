/*
 * Opens a single-pane toolbar screen whose fragment is chosen by the host of the route_url extra.
 * It falls back to block_container_screen when the extra is absent, has no host, or cannot be
 * parsed.
 */
package com.vallavel.alliance.reactui

import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

import timber.log.Timber

class ReactBlockScreenActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): Fragment {
        var name = "block_container_screen"
        try {
            intent.extras?.getString("route_url")?.let { routeUrl ->
                val navUri = Uri.parse(routeUrl)
                name = navUri.host ?: "block_container_screen"
            }
        } catch (e: Exception) {
            Timber.w("Could not determine route url from bundle")
        }

        val extras: Bundle? = intent.extras
        // Every extra, including route_url, is passed on to the fragment, with an empty bundle
        // when the intent has none.
        return FragmentProvider.get(this).getFragmentForKey(name, extras ?: bundleOf())
    }

}
