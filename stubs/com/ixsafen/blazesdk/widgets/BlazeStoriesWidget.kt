// Stand-in for the Blaze SDK's stories widget and its content (com.ixsafen.blazesdk, not downloadable): the widget
// shows the titles of the stories its data source selects from those the SDK holds (Blaze's servers are not here,
// so only a test's own call puts stories there), tells its delegate of each load and item click, and play opens
// the stories player over the current activity.
package com.ixsafen.blazesdk.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsafen.blazesdk.data_source.BlazeDataSourceType
import com.ixsafen.blazesdk.delegates.BlazeWidgetDelegate
import com.ixsafen.blazesdk.delegates.models.BlazePlayerType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.models.ui.toPlaylist
import com.ixsafen.blazesdk.features.stories.players.ui.StoriesView
import com.ixsafen.blazesdk.shared.results.BlazeResult
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemCustomMapping
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemStyleOverrides
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetLayout

/** The stories Blaze's servers would serve, each with its labels. */
object BlazeContent {
    val stories = mutableListOf<Pair<StoryModel, Set<String>>>()

    /** Ids give their stories in the order named; labels, the stories carrying the label, up to maxItems. */
    fun load(source: BlazeDataSourceType): List<StoryModel> = when (source) {
        is BlazeDataSourceType.Ids -> source.ids.mapNotNull { id -> stories.firstOrNull { it.first.id == id }?.first }
        is BlazeDataSourceType.Labels ->
            stories.filter { source.labels.value in it.second }.map { it.first }.take(source.maxItems ?: stories.size)
        is BlazeDataSourceType.Recommendations -> emptyList()
    }
}

class BlazeStoriesWidget(context: Context) : LinearLayout(context) {
    var widgetLayout = BlazeWidgetLayout(
        BlazeWidgetLayout.ItemStyle(BlazeWidgetLayout.StatusIndicator(), BlazeWidgetLayout.Image(BlazeWidgetLayout.Border()), BlazeWidgetLayout.Badge())
    )
    var perItemStyleOverrides: Map<BlazeWidgetItemCustomMapping, BlazeWidgetItemStyleOverrides> = emptyMap()
    var stories: List<StoryModel> = emptyList()
        private set
    private var dataSource: BlazeDataSourceType? = null
    private var widgetId: String? = null
    private var delegate: BlazeWidgetDelegate? = null
    private var player: StoriesView? = null

    fun initWidget(widgetLayout: BlazeWidgetLayout, dataSource: BlazeDataSourceType, widgetId: String, widgetDelegate: BlazeWidgetDelegate) {
        this.widgetLayout = widgetLayout
        this.widgetId = widgetId
        delegate = widgetDelegate
        updateDataSource(dataSource, false)
    }

    fun updateDataSource(dataSource: BlazeDataSourceType, isSilentRefresh: Boolean) {
        this.dataSource = dataSource
        reloadData(isSilentRefresh)
    }

    /** The stories load at once, so a silent refresh shows the same as another. */
    fun reloadData(isSilentRefresh: Boolean) {
        val source = dataSource ?: return
        delegate?.onDataLoadStarted(BlazePlayerType.STORIES, widgetId)
        stories = BlazeContent.load(source)
        updateWidgetUi()
        delegate?.onDataLoadComplete(BlazePlayerType.STORIES, widgetId, stories.size, BlazeResult.Success(Unit))
    }

    /** One item per story, its title; a click opens the player at that story. */
    fun updateWidgetUi() {
        removeAllViews()
        for (story in stories) addView(TextView(context).apply {
            text = story.title
            setOnClickListener {
                delegate?.onItemClicked(widgetId, story.id, story.title)
                play(story.id)
            }
        })
    }

    /** Opens the stories player over the activity this widget shows in, at [storyId] or the first story. */
    fun play(storyId: String? = null) {
        val activity = activity(context) ?: return
        if (stories.isEmpty()) return
        player?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val view = StoriesView(activity)
        view.viewModel.playlists = stories.map { it.toPlaylist() }
        view.viewModel.onStoryChanged(stories.indexOfFirst { it.id == storyId }.coerceAtLeast(0))
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        player = view
        delegate?.onPlayerDidAppear(BlazePlayerType.STORIES, widgetId)
    }

    private tailrec fun activity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activity(context.baseContext)
        else -> null
    }
}
