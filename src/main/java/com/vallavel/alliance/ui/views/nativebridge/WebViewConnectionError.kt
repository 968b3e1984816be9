package com.vallavel.alliance.ui.views.nativebridge

/**
 * Errors sent back to the page on a topic's error channel.
 */
sealed class WebViewConnectionError(val code: String, val message: String) {
    /**
     * The page sent data that the topic's handler could not read.
     */
    class InvalidDataForTopicHandler(topic: String) :
        WebViewConnectionError("invalid_data", "Invalid data for topic handler: $topic")

    /**
     * The page sent a topic that has no handler.
     */
    class NoHandlerForTopic(topic: String) :
        WebViewConnectionError("no_handler", "No handler for topic: $topic")
}
