// Stand-in for the Blaze SDK's extension functions (com.ixsafen.blazesdk, not downloadable).
package com.ixsafen.blazesdk.extentions

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.View
import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryPageModel
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The base layers of all the story's pages, in order; a page that is not in the list gets only its own. */
fun List<StoryPageModel>.getLayers(page: StoryPageModel): List<BaseLayerModel> =
    if (page in this) map { it.baseLayer } else listOf(page.baseLayer)

/** ISO-8601 in UTC. */
fun Date.toStringDate(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(this)

fun Activity?.triggerHapticFeedback() {
    this?.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}

fun View.isAttachedAndLaidOut(): Boolean = isAttachedToWindow && isLaidOut

/** A copy through JSON, so nothing is shared with the original. */
inline fun <reified T : Any> T.blazeDeepCopy(): T = Gson().let { it.fromJson(it.toJson(this), T::class.java) }
