/*
 * Helpers for the content tests. startContent resets the persona and clears the content cache,
 * then starts ContentGraphServer on dir. await polls a LiveData on the main looper with a
 * ten-second limit.
 */
package com.vallavel.alliance.content

import android.os.Looper
import androidx.lifecycle.LiveData
import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.standin.ContentGraphServer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts the content server stand-in on the held content for a persona of the given team, with an empty cache. */
fun startContent(teamCode: String = "bos", dir: File = File("stubs/content")): HttpServer {
    Fixtures.start()
    AppPersonaProvider.currentPersona = Persona.box(PersonaModel(lookup_key = "home", team_code = teamCode, league_code = "nfl"))!!
    DataProvider.clearContentCache()
    return ContentGraphServer.start(dir)
}

/** Runs the main looper until the live data holds a value. */
fun <T> LiveData<T>.await(): T {
    val end = System.currentTimeMillis() + 10_000
    // Each pass runs posted main-thread work and then sleeps 10 ms so work on other threads can
    // finish. A LiveData that still holds null after ten seconds fails with AssertionError.
    while (value == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return value ?: throw AssertionError("no value")
}
