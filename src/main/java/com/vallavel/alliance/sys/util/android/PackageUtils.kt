/*
 * Wraps PackageManager queries and VIEW-intent launching: it reads version name and code, checks
 * whether a package has a launcher entry, and opens other apps or their store listing. Install
 * checks decide between launching a package and showing its store page. The safeLaunch functions
 * end in safeLaunchIntent, which catches and logs launch failures. checkAndSaveVersion keeps the
 * last seen version code in preferences, so each newer code is reported once.
 */
package com.vallavel.alliance.sys.util.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.util.PreferenceUtil

import java.net.URISyntaxException

import kotlin.jvm.JvmStatic

import timber.log.Timber

object PackageUtils {

    @JvmStatic
    fun getVersionInformation(context: Context?): String {
        // Formats as "name (code)": versionName 2.3 with code 230 gives "2.3 (230)". A null
        // context or a failed lookup gives "".
        return context?.let { ctx ->
            try {
                ctx.packageManager.getPackageInfo(ctx.packageName, 0).let {
                    "${it.versionName} (${it.longVersionCode})"
                }
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        } ?: ""
    }

    @JvmStatic
    fun getVersionCode(ctx: Context): Long {
        return try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // A failed package lookup yields 0.
            0L
        }
    }

    @JvmStatic
    fun getLaunchIntentForPackage(context: Context?): Intent? {
        context?.let {
            // Null when the context is null or the app has no launcher activity.
            return it.packageManager.getLaunchIntentForPackage(it.packageName)
        }
        return null
    }

    @JvmStatic
    fun showUpdateDialog(context: Activity?) {
        // The dialog is built on the UI thread, so callers may run on any thread; a null activity
        // shows nothing.
        context?.runOnUiThread {
            AlertDialog.Builder(context)
                .setMessage(R.string.app_version_update_dialog)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val packageName = context.packageName
                    // OK opens this app's store page, then finishAffinity closes the task's
                    // activities. With no other button and no cancelling, updating is the only way
                    // out.
                    startShopForPackage(context, packageName)
                    context.finishAffinity()
                }.show()
        }
    }

    @JvmStatic
    fun isAppInstalled(c: Context?, targetPackage: String): Boolean {
        c?.apply {
            // "Installed" here means the package has a launch intent, so an installed package
            // without a launcher activity counts as absent.
            packageManager?.getLaunchIntentForPackage(targetPackage)?.let {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun loadWebUrlOrApplication(c: Context?, url: String) {
        // Strings containing a scheme separator are opened as links; anything else, such as a bare
        // package name, takes the launch-or-store path.
        if (url.contains("://")) {
            try {
                Uri.parse(url)
                safeLaunchUrl(c, url)
            } catch (e: URISyntaxException) {
                startOutsideApplicationOrShop(c, url)
            }
        } else {
            startOutsideApplicationOrShop(c, url)
        }
    }

    @JvmStatic
    fun startOutsideApplicationOrShopWithBundle(ctx: Context, bundle: Bundle) {
        // A missing package name makes the whole function a no-op.
        val androidPackageName = bundle.getString("android_package_name") ?: ""
        if (androidPackageName.isNotEmpty() && isAppInstalled(ctx, androidPackageName)) {
            val query = bundle.getString("query")
            // For an installed app, a query value is opened as a VIEW uri after %2C in any case
            // becomes a comma, so "a%2cb" becomes "a,b". Without a query, the app's launcher
            // intent starts.
            query?.let { queryValue ->
                try {
                    val url = Uri.parse(queryValue.replace("%2C", ",", ignoreCase = true))

                    val intent = Intent(Intent.ACTION_VIEW, url)
                    safeLaunchIntent(ctx, intent)
                } catch (e: URISyntaxException) {
                    Timber.w("We have a query param on a launch_app url, but it's not a url")
                    ctx.startActivity(ctx.packageManager.getLaunchIntentForPackage(androidPackageName))
                }
            } ?: kotlin.run {
                ctx.startActivity(ctx.packageManager.getLaunchIntentForPackage(androidPackageName))
            }
        } else if (androidPackageName.isNotEmpty()) {
            // Not installed: this call repeats the install check and falls through to the store
            // page.
            startOutsideApplicationOrShop(ctx, androidPackageName)
        }
    }

    @JvmStatic
    fun startOutsideApplicationOrShop(c: Context?, targetPackage: String) {
        c?.let {
            if (isAppInstalled(it, targetPackage)) {
                it.startActivity(it.packageManager.getLaunchIntentForPackage(targetPackage))
            } else {
                startShopForPackage(it, targetPackage)
            }
        }
    }

    @JvmStatic
    fun startOutsideApplicationOrShop(c: Context, intent: Intent, targetPackage: String) {
        // Launches the caller's own intent only if the package is installed, logging rather than
        // throwing when nothing resolves it; otherwise it opens the store page.
        if (isAppInstalled(c, targetPackage)) {
            try {
                c.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w("The passed in intent (${intent.dataString}) could not launch $targetPackage")
            }
        } else {
            startShopForPackage(c, targetPackage)
        }
    }

    @JvmStatic
    fun startShopForPackage(c: Context, targetPackage: String) {
        try {
            // Opens the store details page as a new task. If that fails, the same uri is retried
            // through safeLaunchIntent without the new-task flag.
            val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$targetPackage"))
            goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            c.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            safeLaunchIntent(
                c,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$targetPackage")
                )
            )
        }
    }

    @JvmStatic
    fun checkAndSaveVersion(context: Context?): Boolean {
        context?.let {
            // Only a strictly newer code is saved. With 41 stored and 42 current, it stores 42 and
            // returns true; the next call with 42 returns false.
            val lastVersion = PreferenceUtil.getLong("last_seen_version_code")
            val currentVersion = getVersionCode(context)

            if (currentVersion > lastVersion) {
                PreferenceUtil.put("last_seen_version_code", currentVersion)
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun safeLaunchUrl(context: Context?, url: String?, silent: Boolean = true, startNewTask: Boolean = false) {
        try {
            // Surrounding whitespace is trimmed before parsing.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url?.trim()?.toString()))

            if (startNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            safeLaunchIntent(context, intent, silent, startNewTask)
        } catch (e: NullPointerException) {
            LogStash.e(
                "A null url was passed to safeLaunchUrl",
                "PackageUtils",
                service = "system.app",
                throwable = e
            )
            // Toasts appear only when silent is false; the default keeps failures in the log.
            if (!silent) Toast.makeText(context, "Cannot launch this link at this time.", Toast.LENGTH_SHORT).show()
        } catch (e: URISyntaxException) {
            LogStash.e(
                "Failed to parse Url for launch: $url",
                "PackageUtils",
                service = "system.app",
                throwable = e
            )
            if (!silent) Toast.makeText(context, "Cannot launch this link at this time.", Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun safeLaunchUri(context: Context?, uri: Uri?, silent: Boolean = true, startNewTask: Boolean = false) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (startNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Any exception from building or launching the intent is logged here; safeLaunchIntent
            // has already handled its own launch failures.
            safeLaunchIntent(context, intent, silent)
        } catch (ex: Exception) {
            LogStash.e(
                "Failed to safe launch uri: ${uri?.toString()}",
                "PackageUtils",
                service = "system.app",
                throwable = ex
            )
            if (!silent) Toast.makeText(context, "Cannot launch this link at this time.", Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun safeLaunchIntent(context: Context?, intent: Intent, silent: Boolean = true, startNewTask: Boolean = false) {
        // A null context does nothing. A missing handler is logged to LogStash, and a null pointer
        // or AndroidRuntimeException goes only to Timber. AndroidRuntimeException never toasts,
        // even when silent is false.
        context?.let {
            try {
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogStash.e(
                    "Failed to launch activity with uri: ${intent.data?.toString()}",
                    "PackageUtils",
                    service = "system.app",
                    throwable = e
                )
                if (!silent) Toast.makeText(it, "Cannot launch this link at this time.", Toast.LENGTH_SHORT).show()
            } catch (e: NullPointerException) {
                Timber.w("Context or intent null")
                if (!silent) Toast.makeText(it, "Cannot launch this link at this time.", Toast.LENGTH_SHORT).show()
            } catch (ex: AndroidRuntimeException) {
                Timber.w("StartActivity likely called without an Activity context")
            }
        }
    }

    @JvmStatic
    fun getVersionName(c: Context): String =
        try {
            // Any lookup failure falls back to "1.0.0".
            c.packageManager.getPackageInfo(c.packageName, 0).versionName
        } catch (e: Exception) {
            "1.0.0"
        }

    @JvmStatic
    fun getAppBuildName(): String {
        // Joins appDeckName and the version info with a space; when the version info is empty, the
        // result ends in that space.
        return CoreModule.env.buildParameters.appDeckName + " " + getVersionInformation(CoreModule.appContext)
    }
}
