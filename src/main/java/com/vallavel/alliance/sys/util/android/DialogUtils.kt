/*
 * Builds alert dialogs that send the user to the system notification settings or to the in-app
 * privacy settings screen. The notification dialog is built in two steps. A private builder
 * supplies the title, the message, non-cancelable behaviour and a dismiss-only negative button.
 * The public function then adds the settings button and shows the dialog. The privacy dialog
 * reports the user's choice through a callback.
 */
package com.vallavel.alliance.sys.util.android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider

object DialogUtils {

    fun showNotificationDialog(context: Context?) {
        // A null context shows no dialog.
        context?.let {
            val title = it.resources.getString(R.string.toggle_notifications_title_marshmallow)
            val body = it.resources.getString(R.string.toggle_notifications_body_marshmallow)
            doShowNotificationDialog(context = context, title = title, message = body)
                    .setPositiveButton(ResourceProvider.getString(R.string.go_to_settings)) { di, _ ->
                        try {
                            // Targets this app's notification settings page by passing its own
                            // package name as the extra. If no activity handles the action, a long
                            // toast appears instead.
                            val intent =
                                Intent(
                                    "android.settings.APP_NOTIFICATION_SETTINGS",
                                ).putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                context,
                                "Cannot open app settings",
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                        // Runs after either branch, so the dialog closes whether or not settings
                        // opened.
                        di.dismiss()
                    }.show()
        }
    }

    /**
     * Returns the builder without showing it, so the caller can add a positive button. Because it
     * is not cancelable, back presses and outside taps do nothing and only a button closes the
     * dialog.
     */
    private fun doShowNotificationDialog(
        context: Context,
        title: String = "",
        message: String = ""
    ): AlertDialog.Builder =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(ResourceProvider.getString("not_now")) { di, _ ->
                di.dismiss()
            }

    fun showPrivacyDialog(context: Context, callback: (Boolean) -> Unit = {}) {
        AlertDialog.Builder(context)
                .setTitle(R.string.update_privacy_settings)
                .setMessage(R.string.privacy_alert_box_message)
                .setPositiveButton(R.string.privacy_settings) { dialog, _ ->
                    PackageUtils.safeLaunchUri(context, UriProvider.generateInternalDeeplink("settings"))
                    // The callback gets true once the deeplink launch has been attempted, whatever
                    // its outcome, and false on cancel.
                    dialog.dismiss()
                    callback(true)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                    callback(false)
                }
                .show()
    }
}
