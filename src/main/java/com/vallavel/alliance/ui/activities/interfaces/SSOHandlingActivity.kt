/*
 * Hands an activity off to a single sign-on destination: the extras must carry an "sso" key and a
 * "destination_url" string, and after AppPersonaProvider.getAppAndPersona calls back, the URL is
 * opened and the activity finishes. A URL containing "crowdplay" first shows a non-cancelable
 * progress dialog and waits 5000 ms on the main looper; any other URL is opened at once on the UI
 * thread. The implementing class holds mProgress, which the show and hide helpers replace and
 * clear.
 */
package com.vallavel.alliance.ui.activities.interfaces

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import timber.log.Timber

interface SSOHandlingActivity {
    /**
     * Replaced by showProgressDialog, which cancels any earlier dialog first, and reset to null by
     * hideProgressDialog.
     */
    var mProgress: Dialog?

    fun checkForSSOParams(extras: Bundle) : Boolean {
        // Only the presence of "sso" is checked, not its value.
        return extras.containsKey("sso")
                && extras.getString("destination_url") != null
    }

    fun loadSSOFlow(activity: Activity, extras: Bundle) {
        extras.getString("destination_url")?.let {
            PackageUtils.safeLaunchUrl(activity, it)
        }
    }

    fun handleSSOResult(activity: Activity, extras: Bundle) {
        // Both callback arguments are ignored, and both branches move UI work onto the main
        // thread.
        AppPersonaProvider.getAppAndPersona(true) { _, _ ->
            if (shouldDelaySSONavigation(extras.getString("destination_url"))) {
                showProgressDialog(activity)
                // Runs the dismissal, launch and finish on the UI thread once the delay has
                // passed.
                Handler(Looper.getMainLooper()).postDelayed({
                    hideProgressDialog(activity)
                    loadSSOFlow(activity, extras)
                    activity.finish()
                }, ssoNavigationDelayLength(extras.getString("destination_url")))
            } else {
                activity.runOnUiThread {
                    loadSSOFlow(activity, extras)
                    activity.finish()
                }
            }
        }
    }


    private fun shouldDelaySSONavigation(destinationUrl: String?) : Boolean {
        return destinationUrl?.contains("crowdplay") ?: false
    }

    /**
     * A "crowdplay" URL gives 5000 ms; any other URL, or null, gives 1 ms.
     */
    private fun ssoNavigationDelayLength(destinationUrl: String?) : Long {
        val shouldDelay = destinationUrl?.contains("crowdplay") ?: false
        return if (shouldDelay) {
            5000L
        } else {
            1L
        }
    }

    private fun showProgressDialog(activity: Activity) {
        activity.runOnUiThread {
            try {
                mProgress?.cancel()
                val progressView = activity.layoutInflater.inflate(R.layout.vw_progress_dialog, null)
                val progressDialog = Dialog(activity, R.style.Theme_AdeptAppTheme_ProgressDialog)
                progressDialog.setContentView(progressView)
                progressDialog.setCancelable(false)
                mProgress = progressDialog

                mProgress?.show()
            } catch (e: Exception) {
                // Errors are only logged, so the delayed navigation still runs.
                Timber.w("Failed to show progress dialog with error ${e.message}")
            }
        }
    }

    private fun hideProgressDialog(activity: Activity) {
        activity.runOnUiThread {
            try {
                mProgress?.hide()
                mProgress?.cancel()
                mProgress = null
            } catch(e: Exception) {
                Timber.w("Failed to hide progress dialog")
            }
        }
    }
}
