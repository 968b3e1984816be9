/*
 * Runs the start once, then opens screens by deep link from the application. tap opens a media
 * listing and calls its view model's item click with the matching result, as the row would, and
 * follow then takes the screen that click started. Audio is checked through the shared player's
 * current media item, articles and games through the URL their web view last loaded, and sharing
 * through the chooser intent Robolectric records. The steps share one app and run in order, so
 * each follow sees the activity the step before started.
 */
package com.vallavel.alliance.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.components.audioplayer3.helpers.AlliancePlayerWrapper
import com.vallavel.alliance.components.audioplayer3.ui.AudioPlayerActivity
import com.vallavel.alliance.components.media.MediaListingFragment
import com.vallavel.alliance.components.media.galleries.GalleryDetailFragment
import com.vallavel.alliance.components.videoplayer.ui.VideoActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Through the start, a tapped content item opens its screen (a video, a live audio item, an
 * article and a gallery of a media listing; a schedule game the link its component names), a
 * live_audio_player link plays its stream, and the article's and a photo's toolbar share them.
 */
@Config(qualifiers = "w400dp-h2000dp")
class ContentItemTest : StartHarness() {

    /**
     * The intent is started from the application context, not from an activity, which Android
     * allows only with FLAG_ACTIVITY_NEW_TASK.
     */
    private fun open(link: String) =
        app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alliance-new-sandbox://$link")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * Retried until the activity's fragment manager holds a fragment of type T; reified lets
     * filterIsInstance check that type at run time.
     */
    private inline fun <reified T : Fragment> pane(screen: FragmentActivity): T =
        runUntil { screen.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull() }

    /** Opens the media listing [host] and taps its item [id] as its row does. */
    private fun tap(host: String, id: String) {
        open(host)
        // The link opens the listing in an AllianceToolbarActivity, and the view model is taken
        // from the listing fragment inside it.
        val vm = pane<MediaListingFragment>(follow(AllianceToolbarActivity::class.java)).mViewModel
        // results fills asynchronously, so the item with the given id is awaited before the click.
        // The cast to Media assumes every result is one.
        vm.handleItemClick(runUntil { vm.results.value?.firstOrNull { (it as Media).id == id } })
    }

    /**
     * Waits until the list with view id [id] exists and has at least [count] children.
     */
    private fun list(screen: Activity, id: Int, count: Int) = runUntil { screen.findViewById<RecyclerView>(id)?.takeIf { it.childCount >= count } }

    private fun loaded(screen: Activity) = runUntil { shadowOf(screen.findViewById<WebView>(R.id.webview)).lastLoadedUrl }

    /**
     * With no player or no current item, the safe calls give null and toString gives "null", so
     * the comparisons below keep polling.
     */
    private fun playing() = AlliancePlayerWrapper.getPlayerInstance(app)?.currentMediaItem?.localConfiguration?.uri.toString()

    /** Taps the toolbar's share item [id] and gives the intent the chooser offers, as "type text data". */
    private fun share(screen: Activity, id: Int): String {
        // Waits until the toolbar's menu has the item, because the screen can add its share item
        // after it opens.
        val menu = runUntil { screen.findViewById<Toolbar>(R.id.toolbar).menu.takeIf { it.findItem(id) != null } }
        menu.performIdentifierAction(id, 0)
        // The chooser wraps the share intent in EXTRA_INTENT, and nextStartedActivity takes the
        // chooser off Robolectric's record of started intents.
        val intent = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A missing type, text or data shows as "null", as in the photo's share below.
        return "${intent.type} ${intent.getStringExtra(Intent.EXTRA_TEXT)} ${intent.data}"
    }

    @Test
    fun eachTappedItemOpensItsScreen() {
        startToHome()

        tap("video_listing", "v2")
        val video = follow(VideoActivity::class.java)
        assertEquals("highlights", video.intent.getStringExtra("media_tag"))
        assertEquals("v2", runUntil { video.viewModel.video.value }.id)

        tap("media_listing", "r1")
        follow(AudioPlayerActivity::class.java)
        // The player may switch to the radio stream after the audio screen opens, so its URI is
        // polled until it matches.
        runUntil { playing().takeIf { it == "http://127.0.0.1:8081/audio/radio.mp3" } }
        open("live_audio_player?audio_stream_url=http://127.0.0.1:8081/audio/live.mp3")
        follow(AudioPlayerActivity::class.java)
        runUntil { playing().takeIf { it == "http://127.0.0.1:8081/audio/live.mp3" } }

        tap("media_listing", "a1")
        val article = follow(ComponentToolbarActivity::class.java)
        assertEquals("http://127.0.0.1:8081/news/camp?language_code=en", loaded(article))
        assertEquals("text/plain http://127.0.0.1:8081/news/camp http://127.0.0.1:8081/img/camp.jpg", share(article, 801))

        // The grid's second photo opens the pager there, and the toolbar shares that photo.
        tap("media_listing", "g1")
        val gallery = follow(ComponentToolbarActivity::class.java)
        // The detail fragment's root view is the grid, which is awaited before its second child,
        // index 1, is awaited and clicked.
        runUntil { pane<GalleryDetailFragment>(gallery).view as RecyclerView? }.let { grid ->
            runUntil { grid.getChildAt(1) }.performClick()
        }
        // The pager opens in another ComponentToolbarActivity, whose share item id 573 differs
        // from the article's 801. The photo's share carries no data, so its last part is null.
        assertEquals("text/plain http://127.0.0.1:8081/img/kickoff.jpg null", share(follow(ComponentToolbarActivity::class.java), 573))

        open("team_schedule")
        val schedule = follow(ComponentDrawerActivity::class.java)
        // Once three game rows are shown, the first one's content card is clicked, and the game
        // opens as a web page in a toolbar screen.
        list(schedule, R.id.alliance_listview, 3).getChildAt(0).findViewById<View>(R.id.list_item_content_card).performClick()
        assertEquals("http://127.0.0.1:8081/games/gm1", loaded(follow(ComponentToolbarActivity::class.java)))
    }
}
