// Stand-in for the Rover SDK's io.rover.sdk.notifications.domain.events.asAttributeValue: a notification as event attributes.
package io.rover.sdk.notifications.domain.events

import io.rover.sdk.notifications.domain.Notification

fun Notification.asAttributeValue(): Map<String, Any> {
    val attributes = hashMapOf<String, Any>("id" to id, "isRead" to isRead)
    title?.let { attributes["title"] = it }
    conversionTags?.let { attributes["conversionTags"] = it }
    return attributes
}
