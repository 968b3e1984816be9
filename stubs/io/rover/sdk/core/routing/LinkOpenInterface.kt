// Stand-in for the Rover SDK's link opener (io.rover.sdk.core.routing.LinkOpenInterface): makes the intent that opens a link.
package io.rover.sdk.core.routing

import android.content.Context
import android.content.Intent
import android.net.Uri

interface LinkOpenInterface {
    fun intentForLink(context: Context, uri: Uri): Intent?
}

/**
 * Links on the associated domains, and `presentExperience` links in the app's own URL schemes (the
 * experience at their `url`), open as experiences when the experiences module has set
 * [experienceIntent]; other links in the app's own URL schemes go to the app itself; other links
 * are viewed by whatever app handles them.
 */
class LinkOpen(
    private val urlSchemes: List<String>,
    private val associatedDomains: List<String>
) : LinkOpenInterface {
    var experienceIntent: ((Context, Uri) -> Intent)? = null

    override fun intentForLink(context: Context, uri: Uri): Intent? {
        val scheme = uri.scheme
        if (scheme.isNullOrBlank()) return null
        val host = uri.host.orEmpty()
        val ownDomain = (scheme == "http" || scheme == "https") &&
            associatedDomains.any { it.isNotBlank() && it.equals(host, ignoreCase = true) }
        val ownScheme = urlSchemes.any { it.isNotBlank() && it.equals(scheme, ignoreCase = true) }
        experienceIntent?.let {
            if (ownDomain) return it(context, uri)
            if (ownScheme && host.equals("presentExperience", ignoreCase = true)) {
                return it(context, uri.getQueryParameter("url")?.let(Uri::parse) ?: uri)
            }
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (ownScheme || ownDomain) intent.setPackage(context.packageName)
        return intent
    }
}
