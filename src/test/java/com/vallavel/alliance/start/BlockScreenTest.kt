/*
 * Adds a block_container_screen component and a "Blocks" menu item to the First Team persona, taps
 * the item and then acts as the JavaScript side against the React host. It sends a refresh event,
 * creates an ad view and a stories widget through their view managers, and reads back what they
 * emit on a ThemedReactContext built over the host's current context. Surfaces, ad loads and the
 * stories player appear asynchronously, so each check waits through runUntil or blockScreen.
 * Finally it starts ReactBlockScreenActivity directly and checks that it hosts one container
 * fragment.
 */
package com.vallavel.alliance.start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.defaults.StandInReactHost
import com.facebook.react.uimanager.ThemedReactContext
import com.ixsafen.blazesdk.features.shared.models.ui_shared.BaseLayerType
import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryPageModel
import com.ixsafen.blazesdk.features.stories.players.ui.StoriesView
import com.ixsafen.blazesdk.features.stories.players.ui.StoryInteractionListener
import com.ixsafen.blazesdk.features.stories.players.ui.StoryItemHost
import com.ixsafen.blazesdk.interactions.models.ui.InteractionModel
import com.ixsafen.blazesdk.widgets.BlazeContent
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixsafen.rtnblazesdk.BlazeStoriesWidgetViewManager
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.reactui.RNViewEventEmitterModule
import com.vallavel.alliance.reactui.ReactBlockScreenActivity
import com.vallavel.alliance.reactui.ReactContainerFragment
import com.vallavel.alliance.sdks.googleads.react.GAMBannerAdViewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Through the start, the menu item "Blocks" opens a React Native block screen (`block_container_screen?id=b1`,
 * which only this test's configuration has); the test then calls the React host's modules and view managers as JS
 * would.
 */
class BlockScreenTest : StartHarness() {
    /**
     * Yields null until the screen holds exactly one ReactContainerFragment whose root has exactly
     * one child, the mounted surface, so runUntil keeps retrying through a reload until the new
     * surface is in.
     */
    private fun blockScreen(screen: ComponentDrawerActivity): ViewGroup = runUntil {
        screen.supportFragmentManager.fragments.filterIsInstance<ReactContainerFragment>().singleOrNull()
            ?.view?.let { it as ViewGroup }?.takeIf { it.childCount == 1 }
    }

    @Test
    fun theBlockScreenReloadsReportsItsAdsIdAndPlaysBlazeStories() {
        val persona = "releases/1/en/personas/first_team"
        // The component and the menu item share lookup_key block_container_screen, and the item's
        // link carries id=b1.
        val data = edited("stubs/admin-config",
            "$persona/persona_components.json" to { it.replaceFirst("[", """[{"id": 90, "lookup_key": "block_container_screen", "tracking_name": "Blocks",
                "navigations": [], "configurations": []},""") },
            "$persona/persona_menu.json" to { it.replaceFirst("\"menu_items\": [", """"menu_items": [{"id": 190, "lookup_key": "block_container_screen",
                "operating_system_id": 2, "label": "Blocks", "deep_link": "alliance-new-sandbox://block_container_screen?id=b1",
                "position": 9, "is_hidden": false, "sub_menu_items": [], "rules": [], "schedules": []},""") })
        val home = startToHome(data)
        tapMenu(home, "Blocks")
        val screen = follow(ComponentDrawerActivity::class.java)
        var container = blockScreen(screen)
        val host = (app as ReactApplication).reactHost as StandInReactHost
        // Both the ad manager and the widget manager get this context, so their events are read
        // back from js below.
        val js = ThemedReactContext(host.currentReactContext as ReactApplicationContext, screen)

        // RNRefresh reloads the block screen: a new surface in place of the first.
        val surface = container.getChildAt(0)
        host.nativeModules.filterIsInstance<RNViewEventEmitterModule>().single().sendEventToNative("RNRefresh", null)
        assertNotSame(surface, blockScreen(screen).getChildAt(0))

        // The ad block builds an Ad Manager view for the Ad Manager unit JS gave, and its failed load reports the id JS gave it.
        val ads = host.viewManagers.filterIsInstance<GAMBannerAdViewManager>().single()
        val ad = ads.createViewInstance(js)
        ads.setData(ad, """{"id": "ad1", "unitId": "/1234/home"}""")
        // React Native calls this after setting a view's props, so the ad's child view is read
        // only after it.
        ads.onAfterUpdateTransaction(ad)
        assertEquals("/1234/home", (ad.getChildAt(0) as AdManagerAdView).adUnitId)
        // Waits for the first event whose payload, the second item of each pair, is a ReadableMap,
        // which is the failed load's report.
        val failed = runUntil { js.emittedEvents.map { it.second }.filterIsInstance<ReadableMap>().firstOrNull() }
        // toHashMap turns the nested map into plain Kotlin maps, so it compares equal to mapOf.
        assertEquals(mapOf("eventName" to "adRequestFailed", "functionName" to "adRequestFailed", "eventData" to mapOf("id" to "ad1")), failed.toHashMap())

        // The Blaze stories widget loads its data source's stories and its play opens the stories player.
        val page = StoryPageModel("p1", BaseLayerModel(BaseLayerType.IMAGE, BaseLayerModel.Content(listOf(BaseLayerModel.Item("a.png", null, null)))),
            StoryPageModel.Details(StoryPageModel.Title("Kickoff")), 5000L, null, null, null, isSkippable = true, isLiveEnded = false)
        // Only story s1 is registered. The data source below asks for s1 and s9, so the completed
        // load counts 1 item.
        BlazeContent.stories += StoryModel("s1", "Match day", null, listOf(page), 0, false, false, null, true, null) to emptySet()
        val widgets = host.viewManagers.filterIsInstance<BlazeStoriesWidgetViewManager>().single()
        // The view id 12 is what the load events report as sourceId.
        val widget = widgets.createViewInstance(js).apply { id = 12 }
        widgets.setDataSource(widget, Arguments.makeNativeMap(mapOf("ids" to listOf("s1", "s9"))))
        (blockScreen(screen).getChildAt(0) as ViewGroup).addView(widget)
        val loads = js.eventDispatcher.dispatchedEvents.filter { it.eventName.startsWith("onDataLoad") }.map { it.eventName to it.eventData.toHashMap() }
        assertEquals(listOf("onDataLoadStarted" to mapOf("playerType" to "Stories", "sourceId" to "12"),
            "onDataLoadComplete" to mapOf("playerType" to "Stories", "sourceId" to "12", "itemsCount" to 1)), loads)

        widgets.receiveCommand(widget, "play", Arguments.createArray())
        // The player is looked for among the activity's content children and taken only once it is
        // laid out, after which its view model is expected to have a current story.
        val player = runUntil { screen.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<StoriesView>().singleOrNull()?.takeIf { it.isLaidOut } }
        val story = player.viewModel.currentStoryItem()!!
        // The interaction's host gives the opened StoriesView as its player, so pausing and
        // resuming through the interaction act on that player's playback.
        val interaction = StoryInteractionListener(object : StoryItemHost {
            override val player: Any = player
            override val currentStory = story
            override val interactionView = View(screen)
        }, story, InteractionModel("i1", "poll"))
        interaction.pauseStory()
        assertTrue(player.viewModel.isPlaybackPaused)
        interaction.resumeStory()
        assertFalse(player.viewModel.isPlaybackPaused)
        // A fake drag on the pager stands for a user's swipe, which must also pause playback.
        player.binding.blazeStoriesViewPager.beginFakeDrag()
        assertTrue(player.viewModel.isPlaybackPaused)

        // ReactBlockScreenActivity is declared, and opens the block screen its route names.
        shadowOf(app).checkActivities(true)
        screen.startActivity(Intent(screen, ReactBlockScreenActivity::class.java).putExtra("route_url", "alliance-new-sandbox://block_container_screen?id=b2"))
        val blocks = follow(ReactBlockScreenActivity::class.java)
        // The route here names id=b2, not the menu's b1.
        assertEquals(1, blocks.supportFragmentManager.fragments.filterIsInstance<ReactContainerFragment>().size)
    }
}
