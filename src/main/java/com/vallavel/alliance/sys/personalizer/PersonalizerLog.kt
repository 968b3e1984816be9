/*
 * Sends personalizer log messages through a replaceable Logger kept in the shared mutable property
 * logger. Callers use the top-level v, d, i, w and e methods, which read logger on each call and
 * pass on the message and optional event. By default logger forwards every level to LogStash with
 * TAG as the context tag and SERVICE as the service name. Assigning NoOp drops all later messages
 * until another Logger is assigned.
 */
package com.vallavel.alliance.sys.personalizer

import com.vallavel.alliance.sys.logging.LogStash

internal object PersonalizerLog {
    const val TAG = "personalization"
    /**
     * This only interpolates TAG, so SERVICE holds the same text as TAG.
     */
    const val SERVICE = "$TAG"

    /**
     * Only e passes a throwable; the other levels send just the message, tag, service and event.
     */
    private val Default = object : Logger {
        override fun v(message: String, event: String?) {
            LogStash.v(
                message = message,
                contextTag = TAG,
                service = SERVICE,
                event = event
            )
        }
        override fun d(message: String, event: String?) {
            LogStash.d(
                message = message,
                contextTag = TAG,
                service = SERVICE,
                event = event
            )
        }
        override fun i(message: String, event: String?) {
            LogStash.i(
                message = message,
                contextTag = TAG,
                service = SERVICE,
                event = event
            )
        }
        override fun w(message: String, event: String?) {
            LogStash.w(
                message = message,
                contextTag = TAG,
                service = SERVICE,
                event = event
            )
        }
        override fun e(message: String, event: String?, throwable: Throwable?) {
            LogStash.e(
                message = message,
                contextTag = TAG,
                service = SERVICE,
                event = event,
                throwable = throwable
            )
        }
    }

    /**
     * Every facade method reads this afresh, so a replacement applies from the next message on.
     */
    var logger: Logger = Default

    object NoOp: Logger {
        override fun v(message: String, event: String?) = Unit
        override fun d(message: String, event: String?) = Unit
        override fun i(message: String, event: String?) = Unit
        override fun w(message: String, event: String?) = Unit
        override fun e(message: String, event: String?, throwable: Throwable?) = Unit
    }

    fun v(message: String, event: String? = null) {
        logger.v(message, event)
    }
    fun d(message: String, event: String? = null) {
        logger.d(message, event)
    }

    fun i(message: String, event: String? = null) {
        logger.i(message, event)
    }

    fun w(message: String, event: String? = null) {
        logger.w(message, event)
    }

    fun e(message: String, event: String? = null, throwable: Throwable? = null) {
        logger.e(message, event, throwable)
    }

    /**
     * Overrides inherit these parameter defaults, so Default and NoOp do not restate them.
     */
    internal interface Logger {
        fun v(message: String, event: String? = null)
        fun d(message: String, event: String? = null)
        fun i(message: String, event: String? = null)
        fun w(message: String, event: String? = null)
        fun e(message: String, event: String? = null, throwable: Throwable? = null)
    }
}
