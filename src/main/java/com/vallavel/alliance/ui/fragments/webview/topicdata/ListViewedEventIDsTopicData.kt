/*
 * In's list and each of its ids may be null; Out is an empty reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "trackListViewedEventIds" topic: the event ids of a list the page shows. */
class ListViewedEventIDsTopicData {
    class In {
        var ids: List<String?>? = null
    }
    class Out
}
