package com.vallavel.alliance.sys.logging

import timber.log.Timber

/** A debug tree whose tags also name the thread that logged. */
class DebugThreadTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, "$tag [${Thread.currentThread().name}]", message, t)
    }
}
