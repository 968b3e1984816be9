/*
 * Like the screen-view payload plus content_type and event_type; all fields are nullable, and Out
 * is an empty reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "trackScreen" topic: a screen or content view, with the event type that sent it. */
class TrackScreenTopicData {
    class In {
        var name: String? = null
        var analytics_id: String? = null
        var analytics_title: String? = null
        var analytics_detail: String? = null
        var content_type: String? = null
        var event_type: String? = null
    }
    class Out
}
