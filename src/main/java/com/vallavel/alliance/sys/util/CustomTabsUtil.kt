/*
 * Opens URLs in a Custom Tab with sharing turned off, aiming the intent at a browser package that
 * getPackage looks up and keeps in customTabsPackage.
 */
package com.vallavel.alliance.sys.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import timber.log.Timber

object CustomTabsUtil {
    private var customTabsPackage: String? = null

    fun getPackage(context: Context): String? {
        // A null lookup result is not kept, so the lookup runs again on the next call.
        if (this.customTabsPackage == null) {
            this.customTabsPackage = CustomTabsClient.getPackageName(context, null)
        }

        return this.customTabsPackage
    }

    fun launch(context: Context, url: String) {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()

        customTabsIntent.intent.setPackage(getPackage(context))

        try {
            // Launch errors are logged and swallowed, so callers get no signal.
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: Exception) {
            Timber.e("Error launching secure webview")
        }
    }
}
