/*
 * Turns a press on a debug listing into the action its pressAction selects: copying its text to
 * the clipboard, opening its deeplink, or running its click callback. Clipboard copying goes
 * through a private type check, because only some listing types carry a label and text to copy.
 */
package com.vallavel.alliance.sys.debug.base.util

import android.content.Context
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoListView
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import timber.log.Timber

/**
 * A helper handling press actions on Debug and Developer Menu listings.
 */
object DebugBMSHelper {
    @JvmStatic
    fun  onDebugItemPressed(context: Context, item: DebugListing) {
        // with(item) lets pressAction, deeplink and clickFunction be read straight off the pressed
        // listing.
        with (item) {
            when(pressAction) {
                DebugInfoPressAction.CLIPBOARD -> copyToClipboardIfAble(context, item)
                DebugInfoPressAction.LAUNCH_DEEPLINK ->{
                    PackageUtils.safeLaunchUrl(context, deeplink)
                }
                // SDK debug screens are reached the same way as LAUNCH_DEEPLINK, through the
                // listing's deeplink.
                DebugInfoPressAction.LAUNCH_SDK_DEBUG -> {
                    PackageUtils.safeLaunchUrl(context, deeplink)
                }
                DebugInfoPressAction.CLICK -> {
                    // A CLICK listing with no clickFunction does nothing when pressed.
                    clickFunction?.onClick()
                }
                else -> {}
            }
        }
    }

    /**
     * Picks the label and text from the concrete listing type; any other type only logs a warning,
     * so the press has no visible effect.
     */
    private fun copyToClipboardIfAble(context: Context, item: DebugListing) {
        when(item) {
            is DebugInfoKVPair -> ContextUtils.copyTextToClipboard(context, item.title, item.value, true)
            is DebugInfoListView -> ContextUtils.copyTextToClipboard(context, item.title, item.value, true)
            is SdkInformation -> {
                // Name and version may be null, and if either is missing nothing is copied and
                // nothing is logged.
                if(item.name != null && item.version != null) {
                    ContextUtils.copyTextToClipboard(context, item.name, item.version, true)
                }
            }
            else -> Timber.w("Attempted to copy to clipboard, but this item does not support it")
        }

    }
}
