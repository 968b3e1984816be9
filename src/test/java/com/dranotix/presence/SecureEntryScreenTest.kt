package com.dranotix.presence

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The rotating entry barcode screen draws its barcode under the screenshot prompt and the reset icon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SecureEntryScreenTest {
    @Test
    fun theRotatingBarcodeShows() {
        val entry = """{"barcode": "123456789012", "entryToken": "ENTRY1", "customerKey": "0123456789abcdef0123456789abcdef01234567",
            "eventKey": "fedcba9876543210fedcba9876543210fedcba98", "rotatingToken": true}"""
        val token = Base64.encodeToString(entry.toByteArray(), Base64.NO_WRAP)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SecureEntryFragment().apply { tokenData = SecureEntryFragment.TokenData(token, false, RetVersion.Default) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val screen = fragment.requireView()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The white card with the black bars of the barcode.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels.count { it == Color.WHITE } > 1000 && pixels.count { it == Color.BLACK } > 1000)
    }
}
