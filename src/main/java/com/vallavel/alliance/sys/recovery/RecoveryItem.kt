/*
 * Describes one row of the recovery list, which either launches an SDK provider or opens a
 * deeplink when clicked. Each constructor sets only one of provider or deeplink, leaving the other
 * null. onClick checks for a launchable provider first and only then falls back to the deeplink,
 * so an item with neither does nothing.
 */
package com.vallavel.alliance.sys.recovery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.util.android.PackageUtils

class RecoveryItem {

    var key: String? = null

    var title: String? = null

    var drawableIdentifier: String? = null

    var provider: ProviderBase? = null

    var deeplink: String? = null

    constructor(
        key: String,
        title: String,
        drawableIdentifier: String?,
        provider: ProviderBase
    ) {
        this.key = key
        this.title = title
        this.drawableIdentifier = drawableIdentifier
        this.provider = provider
    }

    constructor(
        key: String,
        title: String,
        drawableIdentifier: String?,
        deeplink: String
    ) {
        this.key = key
        this.title = title
        this.drawableIdentifier = drawableIdentifier
        this.deeplink = deeplink
    }

    fun isDeeplink(): Boolean {
        // A null or an empty string both count as no deeplink.
        return !deeplink.isNullOrEmpty()
    }

    fun isLaunchableProvider(): Boolean {
        // Only providers that implement LaunchableSdkProvider count; any other ProviderBase is
        // never launched.
        return provider != null && provider is LaunchableSdkProvider
    }

    fun onClick(c: Context) {
        if (isLaunchableProvider()) {
            val launchable = provider as? LaunchableSdkProvider
            // An empty Bundle is passed, so launch receives no extras.
            launchable?.launch(c, Bundle())
        } else if (isDeeplink()) {
            // launch deeplink
            val uri = Uri.parse(deeplink)
            // ACTION_VIEW lets the system pick whichever app handles the parsed URI.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            PackageUtils.safeLaunchIntent(c, intent)
        }
    }
}
