/*
 * Compares the host of the current persona's initial deep link with a component's lookup key to
 * decide whether back navigation goes to the persona's home.
 */
package com.vallavel.alliance.components

import android.net.Uri
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

/**
 * True when back or up on this component should go to the persona's home screen (its initial deep
 * link) instead of leaving: the component is known and is not the screen that deep link opens.
 * A null component never does.
 */
fun Component?.shouldLoadPersonaHome(): Boolean {
    this ?: return false
    val homeDeepLink = AppPersonaProvider.currentPersona.initialDeepLink
    if (homeDeepLink.isNullOrBlank()) return false
    // A blank, unparsable or hostless deep link yields false, so back behaves normally.
    val homeHost = try {
        Uri.parse(homeDeepLink).host
    } catch (e: Exception) {
        null
    } ?: return false
    // Example: host "news" against lookupKey "NEWS" gives false, since the case is ignored.
    return !homeHost.equals(lookupKey, ignoreCase = true)
}
