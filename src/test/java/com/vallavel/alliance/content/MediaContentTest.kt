/*
 * Loads media through MediaViewModel, DataProvider, GalleryPhotos and AllianceAudioDataLoader
 * against the local content server, and checks ids, titles and URLs against the held content. Each
 * test starts its own server and @After stops it. Two tests stop the server partway: then the
 * audio loader answers null, and a detail load is answered from the cache an earlier listing
 * filled.
 */
package com.vallavel.alliance.content

import android.app.Application
import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.components.audioplayer3.data.AllianceAudioDataLoader
import com.vallavel.alliance.components.media.MediaViewModel
import com.vallavel.alliance.components.media.galleries.GalleryPhotos
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.content.Media
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaContentTest {

    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    /**
     * The subscription name and filter key are set before loadData so that the load uses them;
     * with a null type the full listing here has six items.
     */
    private fun list(type: String?, filterKey: String? = null): List<String?> =
        MediaViewModel().apply { mSubscriptionName = type; mFilterKey = filterKey; loadData() }
            .results.await().map { (it as Media).id }

    @Test
    fun listingShowsTheTeamsMediaOfItsTypeAndTagNewestFirst() {
        server = startContent()
        // Only the video items tagged highlights remain, newest first, so v2 comes before v1.
        assertEquals(listOf("v2", "v1"), list("video", "highlights"))
    }

    @Test
    fun detailShowsTheHeldArticle() {
        server = startContent()
        val media = runBlocking { DataProvider.loadModelObject("media", "a1") } as Media
        assertEquals("Training camp opens", media.title)
        assertEquals("Team staff", media.author)
        assertEquals("http://127.0.0.1:8081/news/camp", media.webUrl)
    }

    @Test
    fun galleryPagesThroughItsPhotosInOrder() {
        server = startContent()
        val photos = runBlocking { GalleryPhotos.load("g1") }
        assertEquals(listOf("Walkout", "Kickoff", "Victory"), photos.map { it.title })
        assertEquals("http://127.0.0.1:8081/img/walkout.jpg", photos[0].url)
    }

    @Test
    fun audioPlayerGetsTheLiveStream() {
        server = startContent()
        val found = CompletableFuture<Media?>()
        // The loader answers through a callback, so a CompletableFuture carries the result to this
        // thread with a 10 s limit.
        AllianceAudioDataLoader.getAudioObjectFromGraph("r1") { found.complete(it) }
        val audio = found.get(10, TimeUnit.SECONDS)!!
        assertEquals("http://127.0.0.1:8081/audio/radio.mp3", audio.mediaUrl)
        assertEquals(true, audio.isLive && audio.isInProgress)

        // with the content server gone, an audio id it never answered gives the player nothing
        server?.stop(0)
        val missing = CompletableFuture<Media?>()
        AllianceAudioDataLoader.getAudioObjectFromGraph("r9") { missing.complete(it) }
        // An id the server never answered still gets a callback, with null; a missing callback
        // would end in a timeout instead.
        assertNull(missing.get(10, TimeUnit.SECONDS))
    }

    @Test
    fun serverErrorLeavesTheListingEmpty() {
        // An empty temporary directory leaves the server nothing to serve, and the listing comes
        // back empty instead of failing.
        server = startContent(dir = Files.createTempDirectory("nocontent").toFile())
        assertEquals(emptyList<String>(), list(null))
    }

    @Test
    fun detailIsAnsweredFromTheCacheTheListingFilledWhenTheServerIsGone() {
        server = startContent()
        // Loading all six items fills the cache that the detail load below depends on once the
        // server is gone.
        assertEquals(6, list(null).size)
        server?.stop(0)
        val media = runBlocking { DataProvider.loadModelObject("media", "v3", MediaType.video) } as Media
        assertEquals("Coach's press conference", media.title)
    }
}
