/*
 * Checks how ColorProvider resolves colours by name. The current persona's style_config comes
 * first, then the release's. A component.name form reads colours from other components, and a list
 * of names is tried in order. Fixtures.start runs before each test. style builds a style_config
 * component holding one primary_color. The second test shows that loading a new persona after
 * making it current replaces the old colours.
 */
package com.vallavel.alliance.sys.providers

import android.app.Application
import android.graphics.Color
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.data.AppPersonaProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorProviderTest {

    @Before
    fun setUp() {
        Fixtures.start()
    }

    private fun style(color: String) = Fixtures.component("style_config", "primary_color:color=$color")

    @Test
    fun coloursComeFromThePersonaThenTheReleaseThenTheNamedComponent() {
        val persona = Fixtures.persona("a", listOf(style("#112233"), Fixtures.component("shop", "accent:color=#00FF00")))
        // The release has its own style_config. Its primary colour loses to the persona's, but its
        // text_color, which the persona lacks, is used.
        Fixtures.show(persona, Fixtures.component("style_config", "primary_color:color=#999999", "text_color:color=#444444"))
        ColorProvider.loadColors(persona)

        assertEquals(Color.parseColor("#112233"), ColorProvider.getColor("primary_color"))
        assertEquals(Color.parseColor("#444444"), ColorProvider.getColor("text_color"))
        // A dotted name reads the colour from the named component.
        assertEquals(Color.parseColor("#00FF00"), ColorProvider.getColor("shop.accent"))
        // An unknown component falls back to style_config; the first name of a list that resolves wins.
        assertEquals(Color.parseColor("#112233"), ColorProvider.getColor("nothing.primary_color"))
        // The names are tried in order; the first resolves to nothing, so shop.accent is used.
        assertEquals(Color.parseColor("#00FF00"), ColorProvider.getColor(listOf("nothing_here_at_all", "shop.accent")))
    }

    @Test
    fun switchingPersonaDropsTheColoursOfTheOldOne() {
        val first = Fixtures.persona("a", listOf(style("#112233")))
        Fixtures.show(first)
        ColorProvider.loadColors(first)
        assertEquals(Color.parseColor("#112233"), ColorProvider.getColor("primary_color"))

        // What AppPersonaProvider does when a new persona has loaded.
        val second = Fixtures.persona("b", listOf(style("#445566")))
        AppPersonaProvider.currentPersona = second
        ColorProvider.loadColors(second)
        assertEquals(Color.parseColor("#445566"), ColorProvider.getColor("primary_color"))
        // The dotted style_config form also gives the new colour, so the old persona's colour is
        // gone under both names.
        assertEquals(Color.parseColor("#445566"), ColorProvider.getColor("style_config.primary_color"))
    }
}
