/*
 * In holds only the nullable click name; Out is empty.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "trackClick" topic: the page reports a click by name. */
class TrackClickTopicData {
    class In {
        var name: String? = null
    }
    class Out
}
