/*
 * Both payloads are empty: the topic carries no data either way.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "updateUser" topic: the page changed the user; the app reloads the user and tags. */
class UpdateUserTopicData {
    class In
    class Out
}
