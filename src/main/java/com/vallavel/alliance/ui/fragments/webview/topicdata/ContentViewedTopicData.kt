/*
 * In's nullable fields take the page's JSON keys of the same name, and an omitted key stays null;
 * Out is an empty reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "contentView" topic: a screen view of content of a type (a TrackingContentType name). */
class ContentViewedTopicData {
    class In {
        var name: String? = null
        var analytics_id: String? = null
        var analytics_title: String? = null
        var analytics_detail: String? = null
        var content_type: String? = null
    }
    class Out
}
