package com.ixsafen.rtnblazesdk.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.core.view.OneShotPreDrawListener

import com.ixsafen.blazesdk.data_source.BlazeDataSourceType
import com.ixsafen.blazesdk.delegates.BlazeWidgetDelegate
import com.ixsafen.blazesdk.delegates.models.BlazeCTAActionType
import com.ixsafen.blazesdk.delegates.models.BlazePlayerEvent
import com.ixsafen.blazesdk.delegates.models.BlazePlayerType
import com.ixsafen.blazesdk.extentions.blazeDeepCopy
import com.ixsafen.blazesdk.features.shared.models.ui_shared.BlazeLinkActionHandleType
import com.ixsafen.blazesdk.prefetch.models.BlazeCachingLevel
import com.ixsafen.blazesdk.shared.results.BlazeResult
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemCustomMapping
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemStyleOverrides
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetLayout
import com.ixsafen.rtnblazesdk.BlazeSdkModuleRepo
import com.ixsafen.rtnblazesdk.customization.BlazeReactWidgetItemCustomMapping
import com.ixsafen.rtnblazesdk.customization.BlazeReactWidgetItemStyleOverrides
import com.ixsafen.rtnblazesdk.customization.mergedWith
import com.ixsafen.rtnblazesdk.events.WidgetCTAClickEvent
import com.ixsafen.rtnblazesdk.events.WidgetDataLoadCompletedEvent
import com.ixsafen.rtnblazesdk.events.WidgetDataLoadStartedEvent
import com.ixsafen.rtnblazesdk.events.WidgetHeightChangedEvent
import com.ixsafen.rtnblazesdk.events.WidgetItemClickedEvent
import com.ixsafen.rtnblazesdk.events.WidgetOnPlayerEventTriggered
import com.ixsafen.rtnblazesdk.events.WidgetOnTriggerPlayerBodyTextLinkEvent
import com.ixsafen.rtnblazesdk.events.WidgetPlayerDidAppearEvent
import com.ixsafen.rtnblazesdk.events.WidgetPlayerDismissedEvent
import com.ixsafen.rtnblazesdk.utils.extractCachingLevel
import com.ixsafen.rtnblazesdk.utils.extractDataSource
import com.ixsafen.rtnblazesdk.utils.getBooleanOrNull
import com.ixsafen.rtnblazesdk.utils.isNotEmpty
import com.ixsafen.rtnblazesdk.utils.parsing.createCustomGson
import com.ixsafen.rtnblazesdk.utils.parsing.toJsonString
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher

import com.ixsafen.rtnblazesdk.customization.BlazeReactWidgetLayout

/**
 * [com.ixsafen.rtnblazesdk.base.BaseWidgetView] is an abstract class serving as the base for all Blaze Widgets.
 *
 * This class manages common attributes and functionalities shared among different Blaze Widget implementations.
 *
 * It provides functionalities for:
 * - Extracting caching levels.
 * - Handling [BlazeWidgetDelegate] callbacks.
 * - Managing widget attributes, layout, and other common setters.
 * - Abstract methods intended to be implemented by derived Blaze Widget classes.
 *
 * @constructor Initializes a [BaseWidgetView] instance with the provided context, attributes, and style.
 *
 * @param context The context of the activity or service.
 * @param attrs Attribute set, potentially for XML inflation.
 * @param defStyleAttr Default styling attribute.
 */
internal abstract class BaseWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlazeReactSizeFixingFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Represents the data source type.
     *
     * The data source determines where widgets obtain their data.
     *
     * Default value: `null`
     */
    internal var dataSourceType: BlazeDataSourceType? = null


    /**
     * Non-null only between attach and detach; it is set after the view has been added to this
     * layout.
     */
    protected var widgetView: View? = null

    /**
     * Caching level string received from React; see [cachingLevel].
     */
    var reactCachingLevel: String? = null


    var perItemStyleOverridesReadableMap: ReadableMap? = null

    var presetWidgetLayoutString: String? = null

    /**
     * Read on every CTA, so a change takes effect for the next CTA without recreating the widget.
     */
    var appOverridesCTAHandling = false

    var shouldOrderWidgetByReadStatus = true

    var reactWidgetLayoutStyleMap: ReadableMap? = null
    var reactWidgetPlayerStyleMap: ReadableMap? = null

    /**
     * Represents the native widget layout of the Blaze Widget.
     *
     * This layout determines the arrangement, appearance, and behavior of the widget on the native side.
     * It provides a base template that can be customized and overridden as needed.
     *
     * @see BlazeWidgetLayout for more information on the available options and structure.
     */
    var nativeWidgetLayout: BlazeWidgetLayout? = null

    /**
     * Returns the appropriate [BlazeCachingLevel] for the widget based on React-specific configurations.
     *
     * If a React-specific caching level string is set and can be extracted to a valid caching level,
     * it will be used. If not, the function falls back to the cached SDK-wide caching level from [BlazeSdkModuleRepo].
     * If neither is available, it will default to [BlazeCachingLevel.DEFAULT].
     *
     * @return The [BlazeCachingLevel] for the current widget.
     */
    val cachingLevel: BlazeCachingLevel
        get() {
            // A React string that yields no caching level falls through to the SDK-wide level,
            // then to DEFAULT, so this getter never returns null.
            return reactCachingLevel?.extractCachingLevel()
                ?: BlazeSdkModuleRepo.cachingLevel
                ?: BlazeCachingLevel.DEFAULT
        }

    /**
     * Every callback forwards to React tagged with this view's surface id and React tag; when
     * dispatching fails, the SDK callback still returns normally.
     */
    protected val widgetDelegate: BlazeWidgetDelegate =
        object : BlazeWidgetDelegate {
            /**
             * Called when data loading for the widget begins.
             */
            override fun onDataLoadStarted(playerType: BlazePlayerType, sourceId: String?) {
                dispatchEvent(
                    WidgetDataLoadStartedEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId
                    )
                )
            }

            /**
             * Called when data loading for the widget completes.
             */
            override fun onDataLoadComplete(
                playerType: BlazePlayerType,
                sourceId: String?,
                itemsCount: Int,
                result: BlazeResult<Unit>
            ) {
                dispatchEvent(
                    WidgetDataLoadCompletedEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId,
                        itemsCount,
                        result
                    )
                )
            }

            /**
             * Called when the player associated with the widget appears.
             */
            override fun onPlayerDidAppear(playerType: BlazePlayerType, sourceId: String?) {
                dispatchEvent(
                    WidgetPlayerDidAppearEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId
                    )
                )
            }

            /**
             * Called when the player associated with the widget dismisses.
             */
            override fun onPlayerDidDismiss(playerType: BlazePlayerType, sourceId: String?) {
                dispatchEvent(
                    WidgetPlayerDismissedEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId
                    )
                )
            }

            /**
             * Triggered when a Call-To-Action (CTA) is activated within the widget.
             */
            override fun onTriggerCTA(
                playerType: BlazePlayerType,
                sourceId: String?,
                actionType: BlazeCTAActionType,
                actionParam: String
            ): Boolean {
                dispatchEvent(
                    WidgetCTAClickEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId,
                        actionType,
                        actionParam
                    )
                )

                // The event reaches React in every case; the value returned to the SDK is just the
                // appOverridesCTAHandling flag at the moment of the CTA.
                return appOverridesCTAHandling
            }

            /**
             * Triggered when a link within the player's body text is activated.
             */
            override fun onTriggerPlayerBodyTextLink(
                playerType: BlazePlayerType,
                sourceId: String?,
                actionParam: String
            ): BlazeLinkActionHandleType {
                dispatchEvent(
                    WidgetOnTriggerPlayerBodyTextLinkEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId,
                        actionParam
                    )
                )
                // React is only notified here; the SDK is always told to handle the link as a
                // deeplink, whatever React does with the event.
                return BlazeLinkActionHandleType.DEEPLINK
            }

            /**
             * Triggered for general player events.
             */
            override fun onPlayerEventTriggered(
                playerType: BlazePlayerType,
                sourceId: String?,
                event: BlazePlayerEvent
            ) {
                dispatchEvent(
                    WidgetOnPlayerEventTriggered(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        playerType,
                        sourceId,
                        event
                    )
                )
            }

            override fun onItemClicked(
                sourceId: String?,
                itemId: String,
                itemTitle: String
            ) {
                dispatchEvent(
                    WidgetItemClickedEvent(
                        UIManagerHelper.getSurfaceId(context),
                        this@BaseWidgetView.id,
                        sourceId,
                        itemId,
                        itemTitle
                    )
                )
            }
        }


    /**
     * This method is called whenever the height of the widget changes.
     * It dispatches a `WidgetHeightChangedEvent` to notify any listeners of the height change.
     *
     * @param height The new height of the widget in pixels.
     */
    override fun onHeightChanged(height: Int) {
        // Height is passed through in pixels, exactly as received.
        dispatchEvent(WidgetHeightChangedEvent(UIManagerHelper.getSurfaceId(context),id, height))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new widget view is built on every attach, so style or data source values set before
        // this point are the ones the new view starts from.
        createWidgetAndAddToParent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the view and clearing the reference on detach keeps a later re-attach from
        // adding a second widget view next to the first.
        removeWidgetView()
    }

    /**
     * This method sets up the layout parameters for the current view and then:
     * 1. Creates a new widget view.
     * 2. Sets its layout parameters to fill the parent.
     * 3. Adds the widget view to the parent layout.
     * 4. Registers a one-shot pre-draw listener on the widget view.
     * 5. Once the widget view is ready for drawing, it invokes the `PreDrawRunnable`.
     */
    private fun createWidgetAndAddToParent() {
        // This container is forced to match its parent before the child is added, overriding any
        // layout params set from outside.
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        val widgetView: View = createNewWidgetView()
        widgetView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        this.addView(widgetView)
        // The runnable runs once, just before the first draw of this widget view, and the listener
        // then removes itself.
        OneShotPreDrawListener.add(widgetView, PreDrawRunnable(widgetView, this))
        // Kept so removeWidgetView can find and remove the same instance later.
        this.widgetView = widgetView
    }

    /**
     * Removes the displayed widget view from its parent container.
     *
     * This method is intended to be called when there's a need to detach or remove the widget from its current
     * parent view hierarchy. After calling this method, the widget will no longer be visible in the UI until it's
     * recreated and re-added.
     */
    private fun removeWidgetView() {
        widgetView?.let {
            this.removeView(it)
        }
        // Cleared even when it was already null, so after detach this always reads null.
        widgetView = null
    }

    /**
     * Retrieves the silent refresh flag from the provided arguments and then triggers a reload of the data.
     *
     * **Details:**
     * This method extracts a boolean value from the first position of the provided [ReadableArray]. This value
     * indicates whether the data reload should be "silent". If the value is missing or not a boolean,
     * `false` is used. Nothing happens if the array is empty.
     *
     * @param args A [ReadableArray] containing one boolean value. This boolean determines if the data reload
     *             should be silent or not.
     */
    fun getIsSilentRefreshAndReloadData(args: ReadableArray) {
        // An empty array triggers no reload at all; a first element that is not a boolean reloads
        // non-silently.
        if (args.isNotEmpty()) {
            val isSilentRefresh: Boolean? = args.getBooleanOrNull(ARG_INDEX_IS_SILENT_REFRESH)
            reloadData(isSilentRefresh ?: false)
        }
    }

    /**
     * Updates the data source from a [ReadableArray] of arguments and refreshes the widget data.
     *
     * **Details:**
     * This method retrieves the data source map from the provided [ReadableArray]. After extracting the data source,
     * it determines whether the refresh should be silent or not before updating the widget's data source.
     * If no data source can be extracted, nothing is updated.
     *
     * @param args A [ReadableArray] containing the data source map as the first argument and an optional boolean as the second argument
     *             to determine if the refresh should be silent or not (defaults to `false`).
     */
    fun updateDataSourceFromArgs(args: ReadableArray) {
        // If the map is missing or yields no data source, nothing changes, including
        // dataSourceType and the widget's data.
        val dataSourceMap = args.getMap(ARG_INDEX_DATA_SOURCE_MAP)
        val dataSource = dataSourceMap?.extractDataSource()
        if (dataSource != null) {
            // The new source is stored before updateWidgetDataSource runs, so subclasses see the
            // new value during the update.
            dataSourceType = dataSource
            val refreshIsSilent =
                args.getBooleanOrNull(ARG_INDEX_UPDATE_DATA_SOURCE_IS_SILENT_REFRESH)
            // A missing or non-boolean second argument means a non-silent refresh.
            updateWidgetDataSource(dataSource, refreshIsSilent ?: false)
        }
    }

    /**
     * Updates the styles applied to the widget based on the provided arguments.
     *
     * **Details:**
     * Takes a map of override styles, applies them to the associated Blaze Widget layout, and then decides
     * whether the Blaze Widgets UI should be updated based on a boolean value in the provided arguments.
     *
     * The function follows these steps:
     * 1. Retrieves the style overrides map from [ARG_INDEX_OVERRIDE_STYLE_MAP] position in [ReadableArray].
     * 2. If the native widget layout is set, it applies the styles on top of it.
     * 3. Determines whether the UI should be updated by reading a boolean value from the [ARG_INDEX_OVERRIDE_STYLE_SHOULD_UPDATE_UI] position
     *    (defaults to `true`).
     *
     * **Note:**
     * - The keys of the override styles map are JSON strings describing a [BlazeWidgetItemCustomMapping],
     *   the values describe the style overrides for the matching items.
     *
     * @param args A [ReadableArray] containing the map of override styles first and, optionally, a boolean
     *              indicating whether the UI should be updated.
     */
    fun updateOverrideStylesFromArgs(args: ReadableArray) {
        if (args.isNotEmpty()) {
            val perItemStyleOverrides =
                applyWidgetItemStyleOverrides(
                    args.getMap(ARG_INDEX_OVERRIDE_STYLE_MAP),
                    nativeWidgetLayout ?: return,
                    context
                )
            // Defaults to true, unlike the silent refresh flags, which default to false.
            val shouldUpdateUi =
                args.getBooleanOrNull(ARG_INDEX_OVERRIDE_STYLE_SHOULD_UPDATE_UI) ?: true
            // Only a missing or null map at index 0 skips the update; a map whose entries all fail
            // to parse still calls updateOverrideStyles with an empty map.
            if (perItemStyleOverrides != null)
                updateOverrideStyles(
                    perItemStyleOverrides,
                    shouldUpdateUi = shouldUpdateUi
                )
        }
    }

    /**
     * Dispatches the given event to its appropriate handler.
     *
     * This method obtains an instance of the [EventDispatcher] for the current React context and view ID,
     * and then proceeds to dispatch the event provided as an argument.
     *
     * In case of any exceptions, they are caught and silently discarded.
     *
     * @param e The [Event] instance to be dispatched. The type parameter of the event is not bounded.
     */
    protected fun dispatchEvent(e: Event<*>) {
        // Any exception is caught here, including a ClassCastException when the context is not a
        // ReactContext, so the event is dropped without a log and callers never learn it failed.
        try {
            val context = context as ReactContext
            val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(
                context,
                id
            )
            // A null dispatcher for this view's id also drops the event silently.
            eventDispatcher?.dispatchEvent(e)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Applies the specified Blaze customization to the provided [BlazeWidgetLayout] and returns the resultant customized layout.
     *
     * @param reactWidgetLayout The layout customization received from React, or `null` to keep [widgetLayout] as is.
     * @param widgetLayout The base [BlazeWidgetLayout] to which the customization will be applied.
     * @param context The Android context used for any necessary resource access.
     * @return The customized [BlazeWidgetLayout].
     */
    protected fun applyWidgetLayoutCustomization(
        reactWidgetLayout: ReadableMap?,
        widgetLayout: BlazeWidgetLayout,
        context: Context
    ): BlazeWidgetLayout {
        // A null map returns the same layout instance untouched, without any parsing or merging.
        if (reactWidgetLayout == null)
            return widgetLayout
        var widgetLayoutOverrides: BlazeReactWidgetLayout? = null
        try {
            val widgetLayoutJson = reactWidgetLayout.toJsonString()
            try {
                widgetLayoutOverrides =
                    createCustomGson().fromJson(widgetLayoutJson, BlazeReactWidgetLayout::class.java)
            } catch (e: Exception) {
                // Failure while parsing the JSON into BlazeReactWidgetLayout; overrides stay null.
                Log.e("GsonUtils", "fromJsonString: $e")
            }
        } catch (e: Exception) {
            // Failure while converting the React map to JSON; parsing is skipped and overrides
            // stay null.
            Log.e("GsonUtils", "toDataClass: $e")
        }
        // Parse failures above are only logged, so the merge still runs with null overrides; the
        // result then depends on how mergedWith treats null.
        return widgetLayout.mergedWith(widgetLayoutOverrides, context = context)
    }


    /**
     * Parses the per-item style overrides received from React and merges each of them
     * on top of a copy of the item styles of [widgetLayout].
     * Entries whose mapping or overrides can't be parsed are skipped.
     */
    protected fun applyWidgetItemStyleOverrides(
        reactPerItemStyleOverrides: ReadableMap?,
        widgetLayout: BlazeWidgetLayout,
        context: Context
    ): Map<BlazeWidgetItemCustomMapping, BlazeWidgetItemStyleOverrides>? {
        // Returns null rather than an empty map, so callers can tell that no overrides were given.
        if (reactPerItemStyleOverrides == null)
            return null
        val keyOverrideMap = reactPerItemStyleOverrides.toHashMap()
        // Keys are JSON strings describing a mapping; an entry is dropped unless both its key and
        // its value parse, so one bad entry does not block the others.
        val overridesCustomMappingWithStyle = keyOverrideMap.mapNotNull { (key, overrideMap) ->
            val mappingReactStr = key
            val mappingReact: BlazeReactWidgetItemCustomMapping? = try {
                createCustomGson().fromJson(mappingReactStr, BlazeReactWidgetItemCustomMapping::class.java)
            } catch (e: Exception) {
                Log.e("GsonUtils", "fromJsonString: $e")
                null
            }
            // The override value is first converted to a JSON string (unless it already is one)
            // and then parsed into BlazeReactWidgetItemStyleOverrides.
            val reactOverrideStyle: BlazeReactWidgetItemStyleOverrides? = if (overrideMap != null) {
                try {
                    // A value that is already a String is treated as JSON text as is; any other
                    // value is serialized first.
                    val overrideStr = if (overrideMap is String) overrideMap else overrideMap.toJsonString()
                    createCustomGson().fromJson(overrideStr, BlazeReactWidgetItemStyleOverrides::class.java)
                } catch (e: Exception) {
                    Log.e(
                        "GsonUtils",
                        "Error deserializing object to type ${BlazeReactWidgetItemStyleOverrides::class.java}: $e"
                    )
                    null
                }
            } else null
            val overrideStyle = if (mappingReact != null && reactOverrideStyle != null)
                (mappingReact to reactOverrideStyle) else null
            overrideStyle
        }.toMap()
        // Each entry starts from blazeDeepCopy of the layout's status indicator, image border and
        // badge styles, and the React overrides are merged on top of that base.
        return overridesCustomMappingWithStyle.map { (reactCustomMapping, reactStyleOverrides) ->
            val blazeStyleOverrides =
                BlazeWidgetItemCustomMapping(reactCustomMapping.key, reactCustomMapping.value) to
                        BlazeWidgetItemStyleOverrides(
                            widgetItemDetailsStatusIndicatorStyle = widgetLayout.widgetItemStyle.statusIndicator.blazeDeepCopy(),
                            widgetItemDetailsBorderStyle = widgetLayout.widgetItemStyle.image.border.blazeDeepCopy(),
                            widgetItemDetailsBadgeStyle = widgetLayout.widgetItemStyle.badge.blazeDeepCopy()
                        ).mergedWith(
                            reactStyleOverrides,
                            context = context
                        )
            blazeStyleOverrides
        }.toMap()
    }

    /**
     * Sets the data source type based on the provided map.
     *
     * This method attempts to extract the [BlazeDataSourceType] from the given [ReadableMap].
     * - If the extraction is successful, it updates the [dataSourceType] property with the extracted value.
     * - If the provided map is `null` or the extraction fails, [dataSourceType] will be set to `null`.
     *
     * @param dataSourceMap A [ReadableMap] containing data for extracting the data source type. Can be `null`.
     * @see BlazeDataSourceType For more information about possible data source types.
     */
    fun setDataSourceTypeFromMap(dataSourceMap: ReadableMap?) {
        // A null map, or one that yields no data source, clears any previously set data source.
        dataSourceType = dataSourceMap?.extractDataSource()
    }

    /**
     * Called on every attach; it must return a view that has no parent, since addView throws for a
     * child that is already attached elsewhere.
     */
    abstract fun createNewWidgetView(): View
    abstract fun updateWidgetsUi()
    /**
     * Upon view's prop update this method is called
     */
    fun onPropsUpdate(props: ReactStylesDiffMap) {
    }
    abstract fun reloadData(isSilentRefresh: Boolean)
    /**
     * Can receive an empty map when no override entry parsed.
     */
    abstract fun updateOverrideStyles(perItemStyleOverrides: Map<BlazeWidgetItemCustomMapping, BlazeWidgetItemStyleOverrides>, shouldUpdateUi: Boolean)
    abstract fun callInitWidget(dataSource: BlazeDataSourceType)

    abstract fun play()
    /**
     * Called only with a non-null source that has already been stored in dataSourceType.
     */
    abstract fun updateWidgetDataSource(sourceType: BlazeDataSourceType, isSilentRefresh: Boolean)

    companion object {
        // Argument layouts: a data source update is [dataSourceMap, isSilentRefresh?]; a style
        // override update is [overrideStyleMap, shouldUpdateUi?].
        private const val ARG_INDEX_DATA_SOURCE_MAP = 0
        private const val ARG_INDEX_UPDATE_DATA_SOURCE_IS_SILENT_REFRESH = 1
        private const val ARG_INDEX_IS_SILENT_REFRESH = 0
        private const val ARG_INDEX_OVERRIDE_STYLE_MAP = 0
        private const val ARG_INDEX_OVERRIDE_STYLE_SHOULD_UPDATE_UI = 1
    }
}
