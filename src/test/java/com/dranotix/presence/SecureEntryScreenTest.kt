/*
 * Runs SecureEntryFragment under Robolectric with native graphics, draws its view into a bitmap
 * and judges the result by counting pure white and pure black pixels. Both tests go through drawn,
 * which encodes a JSON entry as a Base64 token, attaches the fragment, advances the looper and
 * draws. drawn also stores token and fragment, which the error test needs afterwards to reach the
 * fragment's view model.
 */
package com.dranotix.presence

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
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
    private lateinit var token: String
    private lateinit var fragment: SecureEntryFragment

    /** The screen's pixels after two seconds of showing a rotating token for [customerKey]. */
    private fun drawn(customerKey: String): IntArray {
        val entry = """{"barcode": "123456789012", "entryToken": "ENTRY1", "customerKey": "$customerKey",
            "eventKey": "fedcba9876543210fedcba9876543210fedcba98", "rotatingToken": true}"""
        token = Base64.encodeToString(entry.toByteArray(), Base64.NO_WRAP)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = SecureEntryFragment().apply { tokenData = SecureEntryFragment.TokenData(token, false, RetVersion.Default) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val screen = fragment.requireView()
        // Twenty 100 ms idles advance two seconds of looper time, so timed work such as the token
        // rotation has run before the draw.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // Only exact opaque white and black pixels are counted, so blended edge pixels add to
        // neither total.
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    }

    @Test
    fun theRotatingBarcodeShows() {
        // The white card with the black bars of the barcode.
        val pixels = drawn("0123456789abcdef0123456789abcdef01234567")
        assertTrue(pixels.count { it == Color.WHITE } > 1000 && pixels.count { it == Color.BLACK } > 1000)
    }

    @Test
    fun aKeyOfOddLengthShowsTheErrorInsteadOfABarcode() {
        assertTrue(drawn("abc").count { it == Color.BLACK } < 1000)
        // ViewModelProvider returns the model the fragment's store already holds under the token
        // key, and uses the factory only when none is stored there.
        val model = ViewModelProvider(fragment, SecureEntryViewModel.Factory)[token, SecureEntryViewModel::class.java]
        assertTrue(model.uiState.value.shouldShowError)
    }
}
