/*
 * Callback contract that LifecycleEventBridge invokes for every event it dispatches.
 */
package com.vallavel.alliance.sys.lifecycle

interface LifecycleEventListener {
    fun onLifecycleEvent(
        event: LifecycleEvent
    )
}
