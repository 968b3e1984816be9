/*
 * Defines the row types of the debug lists. An abstract base carries the press action, an optional
 * deeplink and an optional click function, and concrete rows cover headers, key-value pairs, tree
 * entries, switches and text. Rows that don't pass these base values keep NONE, and a press then
 * does nothing.
 */
package com.vallavel.alliance.sys.debug.base.data

/**
 * Runs when a row with the CLICK press action is pressed.
 */
fun interface DebugClickFunction {
    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed wherever a DebugClickFunction
     * is expected.
     */
    fun onClick()
}

/**
 * One row of a debug list. [deeplink] is opened by LAUNCH_DEEPLINK and LAUNCH_SDK_DEBUG, and
 * [clickFunction] runs on CLICK.
 */
abstract class DebugListing(
    val pressAction: DebugInfoPressAction = DebugInfoPressAction.NONE,
    val deeplink: String? = null,
    val clickFunction: DebugClickFunction? = null
)

/** A section title. */
class DebugHeader(val title: String) : DebugListing()

/** A title with its value, [depth] levels indented. */
class DebugInfoKVPair(
    val title: String,
    val value: String?,
    val depth: Int = 0,
    pressAction: DebugInfoPressAction = DebugInfoPressAction.NONE,
    deeplink: String? = null,
    clickFunction: DebugClickFunction? = null
) : DebugListing(pressAction, deeplink, clickFunction)

/**
 * An entry of a nested map shown as a tree: [depth] is its nesting level and [isMap] tells that
 * its value is a map whose entries follow it one level deeper.
 */
class DebugInfoListView(
    val title: String,
    val value: String?,
    val depth: Int = 0,
    val isMap: Boolean = false,
    pressAction: DebugInfoPressAction = DebugInfoPressAction.NONE
) : DebugListing(pressAction)

/** An on/off setting; [onChange] gets the new state. */
class DebugInfoSwitch(
    val title: String,
    val checked: Boolean,
    val onChange: ((Boolean) -> Unit)? = null
) : DebugListing()

/** A line of plain text. */
class DebugInfoText(val text: String) : DebugListing()
