/*
 * Watches the external images collection in MediaStore while registered. On each change it shows a
 * warning dialog, at most one at a time, and then checks on a background thread whether the
 * changed item looks like a screenshot, reporting each match to analytics.
 * startListeningForScreenshots and stopListeningForScreenshots register and unregister the same
 * observer, so the two calls are meant to be paired. onChange runs through a main-looper handler
 * and is the only place the alertShown flag is set. The single-thread executor runs the content
 * queries one after another, away from the main thread.
 */
package com.dranotix.tickets.util

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dranotix.tickets.R
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.permissions.ReadExternalPermissioner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScreenshotObserver(
    private val context: AppCompatActivity,
    private val readExternalPermissioner: ReadExternalPermissioner
) {

    /**
     * Set when the dialog is shown and cleared by its cancel and dismiss listeners; every access
     * happens on the main thread.
     */
    private var alertShown: Boolean = false
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // The dialog appears for any change to the collection, before and regardless of the
            // screenshot check.
            showScreeshotDialog()
            executor.submit { checkIfIsAScreenshot(uri) }
        }
    }

    private fun checkFileData(cursor: Cursor) {
        try {
            val fileColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // Each row whose full file path contains "screenshot", ignoring case, sends its own
            // analytics event.
            while (cursor.moveToNext()) {
                val data = cursor.getString(fileColumn)
                if (data.contains("screenshot", true)) {
                    sendScreenshotTakenToAnalytics()
                }
            }
        } catch (e: Exception) {
            Log.e("ScreenshotObserver", "Screenshot cannot be sent to analytics")
        }
    }

    private fun checkFilePath(cursor: Cursor) {
        try {
            // A missing column or a null value makes getString or contains throw; the catch logs
            // it, which stops the scan of the remaining rows.
            val fileColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.RELATIVE_PATH)
            val fileNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val fileName = cursor.getString(fileNameColumn)
                val path = cursor.getString(fileColumn)
                // A match on either the display name or the relative path counts, so two matching
                // rows send two events.
                if (fileName.contains("screenshot", true) || path.contains("screenshot", true)) {
                    sendScreenshotTakenToAnalytics()
                }
            }
        } catch (e: Exception) {
            Log.e("ScreenshotObserver", "Screenshot cannot be sent to analytics")
        }
    }

    private fun checkIfIsAScreenshot(uri: Uri?) {
        // Without read permission nothing is queried or reported, although the dialog has already
        // been shown.
        if (uri != null && readExternalPermissioner.isReadPermissionsGranted()) {
            queryRelativeDataColumn(uri)
        }
    }

    private fun queryRelativeDataColumn(uri: Uri) {
        val projection =
            arrayOf(MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.RELATIVE_PATH)

        // The query may return null, in which case nothing is checked; use closes the cursor once
        // the scan ends.
        context.contentResolver.query(uri, projection, null, null, null).use {
            it?.let { checkFilePath(it) }
        }
    }

    private fun queryDataColumn(uri: Uri) {
        val projection =
            arrayOf(MediaStore.Images.ImageColumns.DATA)

        context.contentResolver.query(uri, projection, null, null, null).use {
            it?.let { checkFileData(it) }
        }
    }

    fun startListeningForScreenshots() {
        val externalContentUri: Uri =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // Passing true also reports changes to individual item URIs under the collection, and
        // those item URIs are what gets queried later.
        context.contentResolver.registerContentObserver(
            externalContentUri,
            true,
            contentObserver
        )
    }

    fun stopListeningForScreenshots() {
        context.contentResolver.unregisterContentObserver(contentObserver)
    }

    private fun sendScreenshotTakenToAnalytics() {
        TmxProxyAnalyticsApi.getInstance().screenshotTaken()
    }

    private fun showScreeshotDialog() {
        if (alertShown) {
            return
        }
        alertShown = true

        val alert = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.trying_to_screenshot))
            .setMessage(context.getString(R.string.screenshot_message))
            .setPositiveButton(context.getString(R.string.tickets_tickets_cannot_transfer_resale_button_label)) { dialog, _ ->
                dialog.dismiss()
            }.setOnCancelListener {
                // Both listeners reset the flag, so the next change can show a new dialog; closing
                // the dialog with its button goes through the dismiss listener.
                alertShown = false
            }.setOnDismissListener {
                alertShown = false
            }.create()
        alert.show()
    }
}
