/*
 * In carries the screen's name and analytics fields, all nullable; Out is an empty reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "screenView" topic: the page reports a screen view. */
class ScreenViewedTopicData {
    class In {
        var name: String? = null
        var analytics_id: String? = null
        var analytics_title: String? = null
        var analytics_detail: String? = null
    }
    class Out
}
