/*
 * Starts to home under the es qualifier and checks that the title and every menu label come from
 * the Spanish configuration, in order.
 */
package com.vallavel.alliance.start

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

class SecondLanguageTest : StartHarness() {
    @Test
    @Config(qualifiers = "es")
    fun aSpanishDeviceGetsTheSpanishConfiguration() {
        assertEquals(listOf("Bienvenidos a First Team", "Inicio", "Vídeos", "Fotos", "Plantilla", "Calendario", "Resultados", "Socios", "Ajustes", "Bandeja"), shows(startToHome()))
    }
}
