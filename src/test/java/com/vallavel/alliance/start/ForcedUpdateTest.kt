package com.vallavel.alliance.start

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ForcedUpdateTest : StartHarness() {
    @Test
    fun aReleaseThatForcesAnUpdateStopsAtTheUpdateDialog() {
        val data = File("target/admin-config-forced").apply { deleteRecursively() }
        File("stubs/admin-config").copyRecursively(data)
        File(data, "apps/alliance/manifest.json").apply { writeText(readText().replace("\"force_update\": false", "\"force_update\": true")) }
        startServer(data)
        launch()
        assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing })
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
