package com.vallavel.alliance.sys.util.logging

import android.content.Context

/** The remote crash logger that an SDK provider may set; none is set by default. */
object RemoteLogger {
    interface Logger {
        fun init(context: Context)

        fun breadcrumb(message: String)
    }

    var logger: Logger? = null
}
