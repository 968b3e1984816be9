/*
 * Web view with a JSON topic channel to its page. Connection passes each posted message to the
 * handler stored for its topic, and send or sendError answer by running script on the main thread;
 * a topic without a handler gets an error reply.
 */
package com.vallavel.alliance.ui.views.nativebridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import timber.log.Timber

/**
 * A WebView with a two-way topic channel to its page. The page calls
 * window.AllianceNativeBridge.postMessage(topic, json); the handler stored under that topic in
 * connection.generators gets the JSON. Replies go back to the page's
 * window.allianceNativeBridge.receive(topic, json) or receiveError(topic, errors).
 */
@SuppressLint("SetJavaScriptEnabled")
open class NativeBridgeWebView : WebView {
    constructor(context: Context) : super(context) {
        // Property initializers run before this body, so connection exists here.
        setupBridge()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupBridge()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupBridge()
    }

    val connection: Connection = Connection(this)

    private fun setupBridge() {
        settings.javaScriptEnabled = true
        // Only Connection's @JavascriptInterface methods are callable from the page; send and
        // sendError stay native-only.
        addJavascriptInterface(connection, JS_INTERFACE_NAME)
    }

    class Connection(private val webView: WebView) {
        val objectMapper: ObjectMapper = ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            // Most replies are empty acknowledgements, written as {}.
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)

        /**
         * Handlers by topic; each gets the raw JSON the page sent.
         */
        val generators: MutableMap<String, (String) -> Unit> = mutableMapOf()

        /**
         * postMessage runs on the WebView's JavaScript thread, but evaluateJavascript needs the
         * main thread, so replies go through this handler.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        @JavascriptInterface
        fun postMessage(topic: String, data: String?) {
            val handler = generators[topic]
            if (handler == null) {
                // Posting topic "foo" with no handler sends code no_handler with message "No
                // handler for topic: foo".
                sendError(topic, mutableListOf(WebViewConnectionError.NoHandlerForTopic(topic)))
                return
            }
            // Handlers never get null, since a missing payload arrives as "{}". They run on the
            // JavaScript thread, so a handler that touches views must switch threads itself.
            handler(data ?: "{}")
        }

        /**
         * Sends out, written as JSON, to the page under topic.
         */
        fun send(topic: String, out: Any) {
            val json = objectMapper.writeValueAsString(out)
            // The guard turns the call into a no-op when the page has no
            // window.allianceNativeBridge, instead of raising a script error.
            evaluate("window.$JS_RECEIVER && window.$JS_RECEIVER.receive(${quote(topic)}, $json);")
        }

        fun sendError(topic: String, errors: MutableList<WebViewConnectionError>) {
            // Each error becomes a {code, message} object in a JSON array.
            val list = errors.map { mapOf("code" to it.code, "message" to it.message) }
            val json = objectMapper.writeValueAsString(list)
            evaluate("window.$JS_RECEIVER && window.$JS_RECEIVER.receiveError(${quote(topic)}, $json);")
        }

        /**
         * Written as a JSON string literal, so quotes or backslashes in the topic stay inside the
         * string.
         */
        private fun quote(value: String) = objectMapper.writeValueAsString(value)

        private fun evaluate(script: String) {
            mainHandler.post {
                try {
                    webView.evaluateJavascript(script, null)
                } catch (e: Exception) {
                    Timber.w(e, "Native bridge could not reach the page")
                }
            }
        }
    }

    companion object {
        const val JS_INTERFACE_NAME = "AllianceNativeBridge"
        const val JS_RECEIVER = "allianceNativeBridge"
    }
}
