/*
 * In is empty; Out's no-argument constructor gives a reply with a null message.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "test" topic: the page checks the bridge; the app answers with a message. */
class TestTopicData {
    class In
    class Out(val message: String? = null) {
        constructor() : this(null)
    }
}
