package com.vallavel.alliance.sys.lifecycle

/**
 * Fired when the application has finished launching.
 */
data class ApplicationLaunchFinished(
    val launchCount: Int
) : LifecycleEvent() {

    /**
     * True only when launchCount is exactly 1, so a count of 0 returns false.
     */
    fun isFirstLaunch(): Boolean {
        return launchCount == 1
    }
}
