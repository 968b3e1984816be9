/*
 * Forwards each error, warning and info report of the Logz.io sender to Timber at the matching
 * level, passing the throwable, when given, as Timber's first argument.
 */
package com.vallavel.alliance.sys.logging

import io.logz.sender.SenderStatusReporter
import timber.log.Timber

/** Hands the Logz.io sender's own status messages to Timber. */
class LogsStatusReporter : SenderStatusReporter {
    override fun error(msg: String) = Timber.e(msg)

    override fun error(msg: String, e: Throwable) = Timber.e(e, msg)

    override fun warning(msg: String) = Timber.w(msg)

    override fun warning(msg: String, e: Throwable) = Timber.w(e, msg)

    override fun info(msg: String) = Timber.i(msg)

    override fun info(msg: String, e: Throwable) = Timber.i(e, msg)
}
