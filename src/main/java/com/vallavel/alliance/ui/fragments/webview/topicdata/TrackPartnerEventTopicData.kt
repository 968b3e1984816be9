/*
 * parameters holds the page's JSON values by key; every field may be null, and Out is an empty
 * reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "trackPartnerEvent" topic: a partner's analytics event with its parameters. */
class TrackPartnerEventTopicData {
    class In {
        var event_name: String? = null
        var partner_name: String? = null
        var parameters: Map<String, Any?>? = null
    }
    class Out
}
