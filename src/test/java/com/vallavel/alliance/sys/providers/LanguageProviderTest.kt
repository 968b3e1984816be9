/*
 * Checks how LanguageProvider picks the interface language and the config language from the
 * default Locale, and how a config language change clears stored admin data markers. Each test
 * starts the app fixture and sets Locale and preferences before init or before
 * checkForLanguageChange. It then reads the results back through LanguageProvider and
 * PreferenceUtil, and the default Locale is put back after every test.
 */
package com.vallavel.alliance.sys.providers

import android.app.Application
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.sys.util.PreferenceUtil
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageProviderTest {
    /**
     * Captured when the test instance is built, before any test changes the default Locale, so
     * tearDown can restore it.
     */
    private val saved = Locale.getDefault()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = Fixtures.start()
    }

    @After
    fun tearDown() = Locale.setDefault(saved)

    @Test
    fun uiLanguageFollowsTheDeviceAndConfigLanguageOnlySupportedOnes() {
        Locale.setDefault(Locale.FRENCH)
        LanguageProvider.init(app)
        assertEquals("fr", LanguageProvider.getCurrentLanguage())
        assertEquals("en", LanguageProvider.getCurrentConfigLanguage()) // the build supports "en" only

        // Set before the check so the assertion below shows whether checkForLanguageChange clears
        // it.
        PreferenceUtil.put("app_release_published_at", "123", true)
        // Swedish is not a supported interface language here, so the current language falls back
        // to en.
        Locale.setDefault(Locale("sv"))
        LanguageProvider.get().checkForLanguageChange()
        assertEquals("en", LanguageProvider.getCurrentLanguage())
        // The config language did not change, so the admin data markers stay.
        assertEquals("123", PreferenceUtil.getString("app_release_published_at"))
    }

    @Test
    fun configLanguageChangeResetsTheAdminDataMarkers() {
        // init reads this stored config language of fr, and the later check replaces it with en,
        // which counts as a change.
        PreferenceUtil.put("preference_app_config_language", "fr", true)
        PreferenceUtil.put("app_release_published_at", "123", true)
        LanguageProvider.init(app)
        assertEquals("fr", LanguageProvider.getCurrentConfigLanguage())

        LanguageProvider.get().checkForLanguageChange()
        assertEquals("en", LanguageProvider.getCurrentConfigLanguage())
        assertEquals(null, PreferenceUtil.getString("app_release_published_at"))
        assertEquals(true, PreferenceUtil.getBoolean("force_reload_language_data"))
    }

    @Test
    fun stringsAreFoundByLowercasedNameAndFallBackToTheKey() {
        LanguageProvider.init(app)
        assertEquals("Share", LanguageProvider.getString("SHARE"))
        // With the second argument true the key comes back as given, not the text it names.
        assertEquals("SHARE", LanguageProvider.getString("share", true))
        // An unknown key is returned unchanged, keeping its case.
        assertEquals("No_Such_Text", LanguageProvider.getString("No_Such_Text"))
    }
}
