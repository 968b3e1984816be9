/*
 * Unit tests for the String and Uri extension helpers, run under Robolectric so that
 * android.net.Uri works. The helpers covered are delimited set lists, name and key reshaping,
 * query and JSON parsing, and link rewriting.
 */
package com.vallavel.alliance.sys.extensions

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtensionsTest {

    @Test
    fun delimitedSetListsKeepOrderAndDropBlanksAndDuplicates() {
        // Each piece is trimmed, and the blank piece and the second "en" are dropped. First-seen
        // order is kept, so the result is en, fr.
        assertEquals(listOf("en", "fr"), " en, ,fr,en ".splitToSet(",").toList())
        assertEquals("a,b,c", "a,b".addToSetList(",", "c"))
        // Adding an item already present leaves the list unchanged rather than duplicating it.
        assertEquals("a,b", "a,b".addToSetList(",", "a"))
        assertEquals("a,c", "a,b,c".removeFromSetList(",", "b"))
        assertTrue("https://a.com/x".containsAnyInList(listOf(" b.com", "A.COM ")))
        // A candidate that trims to empty matches nothing; without this, a blank candidate would
        // match every string.
        assertFalse("https://a.com/x".containsAnyInList(listOf(" ")))
    }

    @Test
    fun namesAndKeysAreReshaped() {
        // Only the part after the slash remains.
        assertEquals("home-team", "team/home-team".humanizeFBTag())
        // The double underscore yields no empty piece, so no extra capital or underscore is left.
        assertEquals("buttonTextColor", "button__text_color".snakeToCamelCase())
        assertEquals("user.id", " {{ user.id }} ".stripBrackets())
        // Only the outer bracket pair is removed; the inner [0] stays.
        assertEquals("a[0]", "[a[0]]".stripBrackets())
        // A 16-character token keeps its first four characters followed by eight asterisks. The
        // 3-character token below becomes three asterisks.
        assertEquals("abcd********", "abcdefghijklmnop".obfuscateToken())
        assertEquals("***", "abc".obfuscateToken())
    }

    @Test
    fun queryStringsAndJsonBecomeMaps() {
        // The leading "?" is dropped and %20 is decoded. A key with no "=" maps to "", and only
        // the first "=" splits, so c keeps "x=y".
        assertEquals(mapOf("a" to "1 2", "b" to "", "c" to "x=y"), "?a=1%202&b&c=x=y".toQueryMap())
        assertNull(" ".toQueryMap())
        // Nested objects become maps and arrays become lists, with JSON null kept as Kotlin null.
        assertEquals(mapOf("a" to mapOf("b" to listOf(1, null)), "c" to null), """{"a":{"b":[1,null]},"c":null}""".toStringAnyMap())
        // A top-level array gives an empty map, not an error.
        assertEquals(emptyMap<String, Any?>(), "[1]".toStringAnyMap())
        assertEquals(mapOf("a" to "1"), """{"a":"1","b":null}""".fromJSONToMapNotNull())
    }

    @Test
    fun linksLoseTrackingParamsAndGainTheirJsonForm() {
        // Both tracking parameters are removed wherever they sit, while the repeated id keeps both
        // values in order.
        val link = Uri.parse("app://news?click_tracking_name=n&id=1&click_tracking_labels=l&id=2")
        assertEquals("app://news?id=1&id=2", link.removeTrackingParams().toString())
        // ".json" replaces the trailing slash on the last path segment, and the query is kept.
        assertEquals("https://h/abc.json?x=1", Uri.parse("https://h/abc/?x=1").appendJsonToUri().toString())
        assertEquals("https://h/abc.json", Uri.parse("https://h/abc.json").appendJsonToUri().toString())
        // With no path there is nothing to suffix, so the result is null.
        assertNull(Uri.parse("https://h").appendJsonToUri())
    }
}
