/*
 * Opens Settings from the home menu and checks the notifications row's two texts and its dialog's
 * title, message and buttons. It dismisses the dialog with the negative button, then recreates the
 * screen to check it still holds a single settings fragment.
 */
package com.vallavel.alliance.start

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.preference.PreferencesActivity
import com.vallavel.alliance.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * Through the start, the menu's Settings screen shows the notifications row with the state they
 * are in (on, as the device starts), and a tap opens a dialog that says nothing against it and
 * offers the system settings or "Not now".
 */
class SettingsTest : StartHarness() {
    @Test
    fun theNotificationsRowAndItsDialogAgreeWithTheState() {
        val home = startToHome()
        tapMenu(home, "Settings")
        val settings = follow(PreferencesActivity::class.java)
        // The first child of the preference list is waited for, since the list fills after the
        // screen starts.
        val row = runUntil { settings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)?.getChildAt(0) }
        assertEquals(listOf("Enable/Disable Notifications", "Notifications enabled"), texts(row))

        row.performClick()
        // The tap shows an AlertDialog, the latest dialog Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Notifications", "Turn notifications for this app on or off in the system settings.", "Not now", "Go to settings"),
            texts(dialog.window!!.decorView))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // turned, the screen keeps one settings list
        val turned = Robolectric.buildActivity(PreferencesActivity::class.java, settings.intent).setup().recreate().get()
        // Counting fragments tagged single_pane shows whether recreation added a second list
        // beside the restored one.
        assertEquals(1, turned.supportFragmentManager.fragments.count { it.tag == "single_pane" })
    }
}
