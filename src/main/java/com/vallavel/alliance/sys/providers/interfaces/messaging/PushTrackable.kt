package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.vallavel.alliance.data.models.extras.PushTrackingModel
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.tracking.PartnerNotificationOpened
import com.vallavel.alliance.sys.tracking.TrackingManager

// Define methods for tracking
public interface PushTrackable {

    // Logs the received push and tracks it as opened, or logs an error if the payload could not be parsed
    fun trackPush(pushModel: PushTrackingModel) {
        // Alert if unable to parse push payload
        if(!pushModel.error.isNullOrBlank()) {
            // A non-blank error wins: the push is only logged as an error and is never tracked as
            // opened. Otherwise it is logged and tracked. In both cases a null payload is logged
            // as an empty map.
            LogStash.e(
                message = "Push payload un-parseable, partner: ${pushModel.partner}, handled: ${pushModel.handled}, error: ${pushModel.error}",
                function = "trackPush",
                service = pushModel.service,
                event = "push_received",
                extraData = (pushModel.payload ?: mapOf()).mapValues { it.value ?: "null" }
            )
        } else {
            // Log push received
            LogStash.d(
                message = "Push received, partner: ${pushModel.partner}, handled: ${pushModel.handled}",
                function = "trackPush",
                service = pushModel.service,
                event = "push_received",
                extraData = (pushModel.payload ?: mapOf()).mapValues { it.value ?: "null" }
            )
            // Track push received
            TrackingManager.track(
                event = PartnerNotificationOpened(
                    name = pushModel.name,
                    analyticsLabel1 = pushModel.label,
                    partner = pushModel.partner
                )
            )
        }

    }
}
