/*
 * A callback that reports whether an SDK's initialization succeeded.
 */
package com.vallavel.alliance.sys.bootstrap.helpers

interface InitializationCallbacks {
    fun onInitializationComplete(success: Boolean)
}
