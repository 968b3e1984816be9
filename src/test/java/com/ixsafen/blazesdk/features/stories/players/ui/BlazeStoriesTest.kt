/*
 * Covers the stories player in four checks: StoryModel to playlist and status, StoriesView driven
 * through a StoryInteractionListener, presenter args through a Parcel, and an error result turned
 * into JSON for React. The page and story builders fix every other constructor argument, so each
 * check varies only the source, type, read, live and current-page fields.
 */
package com.ixsafen.blazesdk.features.stories.players.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.Parcel
import android.view.View
import com.ixsafen.blazesdk.ads.ima.models.args.ImaPresenterActivityArgs
import com.ixsafen.blazesdk.analytics.enums.EventActionName
import com.ixsafen.blazesdk.features.shared.models.ui_shared.BaseLayerType
import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryPageModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryStatus
import com.ixsafen.blazesdk.features.stories.models.ui.toPlaylist
import com.ixsafen.blazesdk.features.stories.models.ui.toStoryStatus
import com.ixsafen.blazesdk.interactions.models.ui.InteractionModel
import com.ixsafen.blazesdk.players.models.StoryItem
import com.ixsafen.blazesdk.shared.results.BlazeResult
import com.ixsafen.rtnblazesdk.utils.toReactValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlazeStoriesTest {

    /**
     * Each page carries a single base-layer item with the given source and a 5000 ms duration,
     * which the image content keeps.
     */
    private fun page(id: String, source: String?, type: BaseLayerType? = BaseLayerType.IMAGE) = StoryPageModel(
        id = id,
        baseLayer = BaseLayerModel(type, BaseLayerModel.Content(listOf(BaseLayerModel.Item(source, null, null)))),
        details = StoryPageModel.Details(StoryPageModel.Title("title $id")),
        duration = 5000L,
        createTime = null,
        updateTime = null,
        cta = null,
        isSkippable = true,
        isLiveEnded = false,
    )

    private fun story(vararg pages: StoryPageModel, isRead: Boolean = false, isLive: Boolean = false, current: Int = 1) = StoryModel(
        id = "s1", title = "Story", thumbnail = null, pages = pages.toList(), currentPageIndex = current,
        isRead = isRead, isLive = isLive, liveStatus = null, isLoaded = true, loadLocalMediaState = null,
    )

    @Test
    fun storyMapsToAPlaylistOfThePagesWithContent() {
        val model = story(page("p1", null), page("p2", "a.png"), page("p3", "b.png"))
        val playlist = model.toPlaylist()

        assertEquals(listOf("p2", "p3"), playlist.items.map { it.id })
        // The default index 1 selects p3, the second item of the filtered list, and not p2, the
        // second original page. So the index applies after pages without a source are dropped; p1
        // has a null source and is the page left out.
        assertEquals("p3", playlist.currentItem?.id)
        assertEquals(StoryItem.Content.Image("a.png", 5000L), playlist.items[0].content)
        // Live and unread gives LIVE_UNREAD; read with live off gives READ.
        assertEquals(StoryStatus.LIVE_UNREAD, story(isLive = true).toStoryStatus())
        assertEquals(StoryStatus.READ, story(isRead = true).toStoryStatus())
    }

    @Test
    fun interactionPausesResumesAndTracksTheCurrentStory() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val storiesView = StoriesView(activity)
        activity.setContentView(storiesView)
        shadowOf(Looper.getMainLooper()).idle()
        val playlist = story(page("p1", "a.png"), page("p2", "b.png"), current = 0).toPlaylist()
        storiesView.viewModel.playlists = listOf(playlist)
        val interactionView = View(activity).apply { visibility = View.GONE }
        // The host reports p1 as current and hands over a hidden view for the listener to reveal.
        val host = object : StoryItemHost {
            override val player: Any = storiesView
            override val currentStory: StoryItem? = playlist.items[0]
            override val interactionView: View = interactionView
        }
        val listener = StoryInteractionListener(host, playlist.items[0], InteractionModel("i1", "poll"))

        listener.pauseStory()
        assertTrue(storiesView.viewModel.isPlaybackPaused)
        listener.resumeStory()
        assertFalse(storiesView.viewModel.isPlaybackPaused)

        // From index 0, going next makes p2 current. The tracked event then names p2, not p1, the
        // item the listener was built with.
        listener.goNextStory()
        assertEquals("p2", storiesView.viewModel.currentStoryItem()?.id)

        listener.trackInteractionView()
        assertEquals(View.VISIBLE, interactionView.visibility)
        // single demands exactly one event, so pause, resume and next must not have tracked any.
        assertEquals(EventActionName.INTERACTION_VIEW, storiesView.viewModel.trackedEvents.single().first)
        assertEquals("p2", storiesView.viewModel.trackedEvents.single().second["pageId"])
    }

    @Test
    fun imaArgsSurviveAParcel() {
        val args = ImaPresenterActivityArgs(null, null, "entry", null, "t", "s1", null, null, null, null, null, "session", null)
        val parcel = Parcel.obtain()
        args.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it must be rewound before
        // reading.
        parcel.setDataPosition(0)
        // The equality check compares every field, nulls included, so each one must come back as
        // it was written.
        assertEquals(args, ImaPresenterActivityArgs.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun errorGoesToReactAsJson() {
        // The cause's message, cause, becomes the underlyingError string.
        val json = BlazeResult.Error(null, null, "failed", mapOf("k" to "v"), IllegalStateException("cause")).toReactValue()
        assertTrue(json, json.contains("\"message\":\"failed\"") && json.contains("\"underlyingError\":\"cause\""))
    }
}
