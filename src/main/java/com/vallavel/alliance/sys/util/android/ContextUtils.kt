/*
 * Helpers that accept a possibly-null Context. They walk a wrapper chain up to its Activity, look
 * up resource ids by name with a fallback, and put plain text on the system clipboard. A missing
 * context gives null, false or a no-op rather than a crash.
 */
package com.vallavel.alliance.sys.util.android

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

import com.vallavel.alliance.sys.bootstrap.CoreModule

import kotlin.jvm.JvmStatic

import timber.log.Timber

object ContextUtils {

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        // Unwraps baseContext one level at a time until an Activity turns up. A chain that ends in
        // a context that is not a wrapper returns null.
        var check = context
        if (check != null) {
            while (check is ContextWrapper) {
                if (check is Activity) {
                    return check
                }
                check = check.baseContext
            }
        }
        return null
    }

    @JvmStatic
    fun isActivity(context: Context?) = getActivity(context) != null

    @JvmStatic
    fun getResourceIdWithDefault(context: Context, name: String?, resourceType: String, defId: Int) = try {
        // getIdentifier returns 0 when nothing matches, so 0 is replaced by defId. For example, an
        // unknown name with defId 7 yields 7.
        context.resources.getIdentifier(name, resourceType, context.packageName)
                .let { if (it != 0) it else defId }
    } catch (e: Exception) {
        Timber.i("Something errored so returning default id")
        defId
    }

    @JvmStatic
    fun copyTextToClipboard(
        context: Context? = CoreModule.appContext,
        label: String,
        text: CharSequence?,
        showToast: Boolean = false
    ) {
        // Null text does nothing; any other CharSequence is converted and passed to the String
        // overload.
        text?.toString()?.let { copyTextToClipboard(context, label, it, showToast) }
    }

    @JvmStatic
    fun copyTextToClipboard(
        context: Context? = CoreModule.appContext,
        label: String = "",
        text: String,
        showToast: Boolean = false
    ) {
        context?.let {
            // If the service is not a ClipboardManager, nothing is copied, but the toast still
            // shows when showToast is true.
            with(it.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager) {
                this?.setPrimaryClip(ClipData.newPlainText(label, text))
            }

            if (showToast) {
                Toast.makeText(context, "Copied to Clipboard!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
