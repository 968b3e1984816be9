/*
 * Starts the app to its home screen and compares the visible texts with the persona's header and
 * menu labels. It then draws the window's decor view into an ARGB bitmap of its laid-out size and
 * writes it as a lossless PNG under target.
 */
package com.vallavel.alliance.start

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The start: `mvn -B test -Dtest=AppStartTest` prints the home screen and saves target/start.png. */
class AppStartTest : StartHarness() {
    @Test
    fun launchReachesTheHomeScreenWithThePersonasMenu() {
        val home = startToHome()
        assertEquals(listOf("Welcome to First Team", "Home", "Videos", "Photos", "Roster", "Schedule", "Scores", "Members", "Settings", "Inbox"), shows(home))
        val view = home.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }
}
