package com.vallavel.alliance.sys.debug.base.data

/**
 * What a press on a debug row does (DebugBMSHelper.onDebugItemPressed).
 */
enum class DebugInfoPressAction {
    /** Nothing. */
    NONE,
    /** Copies the row's title and value. */
    CLIPBOARD,
    /** Opens the row's deeplink. */
    LAUNCH_DEEPLINK,
    /** Opens the row's deeplink, an SDK's debug screen. */
    LAUNCH_SDK_DEBUG,
    /** Runs the row's click function. */
    CLICK
}
