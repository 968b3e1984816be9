/*
 * Sets force_update in a copy of the manifest, launches and checks that a dialog shows and that no
 * activity follows it.
 */
package com.vallavel.alliance.start

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ForcedUpdateTest : StartHarness() {
    @Test
    fun aReleaseThatForcesAnUpdateStopsAtTheUpdateDialog() {
        startServer(edited("stubs/admin-config", "apps/alliance/manifest.json" to { it.replace("\"force_update\": false", "\"force_update\": true") }))
        launch()
        // A dialog that exists but isn't showing returns false at once, so the assertion fails.
        assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing })
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
