// Stand-in for the Rover SDK's io.rover.sdk.notifications.communicationhub.openLink: opens a post's link through the LinkOpenInterface.
package io.rover.sdk.notifications.communicationhub

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.rover.sdk.core.logging.log
import io.rover.sdk.core.routing.LinkOpenInterface

fun LinkOpenInterface.openLink(url: String, context: Context) {
    val intent = intentForLink(context, Uri.parse(url))
    if (intent == null) {
        log.w("No route for link $url.")
        return
    }
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: android.content.ActivityNotFoundException) {
        log.w("Nothing can open $url.")
    }
}
