// Stand-in for the Blaze React Native package (com.ixsafen.rtnblazesdk, not downloadable): its ReactPackage, the
// stories widget's view manager (the data source prop and the widget's commands), and the widget view, which does
// the work of BaseWidgetView's abstract members through the Blaze SDK stand-in's stories widget.
package com.ixsafen.rtnblazesdk

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.ixsafen.blazesdk.data_source.BlazeDataSourceType
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemCustomMapping
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemStyleOverrides
import com.ixsafen.blazesdk.widgets.BlazeStoriesWidget
import com.ixsafen.rtnblazesdk.base.BaseWidgetView

class BlazeSdkPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(BlazeStoriesWidgetViewManager())
}

internal class BlazeStoriesWidgetViewManager : SimpleViewManager<BlazeStoriesWidgetView>() {
    override fun getName() = "BlazeStoriesWidget"

    override fun createViewInstance(reactContext: ThemedReactContext) = BlazeStoriesWidgetView(reactContext)

    @ReactProp(name = "dataSource")
    fun setDataSource(view: BlazeStoriesWidgetView, dataSource: ReadableMap?) = view.setDataSourceTypeFromMap(dataSource)

    override fun receiveCommand(root: BlazeStoriesWidgetView, commandId: String, args: ReadableArray) {
        when (commandId) {
            "reloadData" -> root.getIsSilentRefreshAndReloadData(args)
            "updateDataSource" -> root.updateDataSourceFromArgs(args)
            "updateOverrideStyles" -> root.updateOverrideStylesFromArgs(args)
            "play" -> root.play()
        }
    }
}

internal class BlazeStoriesWidgetView(context: Context) : BaseWidgetView(context) {
    private var widget: BlazeStoriesWidget? = null

    override fun createNewWidgetView(): View = BlazeStoriesWidget(context).also { widget = it; dataSourceType?.let(::callInitWidget) }

    override fun callInitWidget(dataSource: BlazeDataSourceType) {
        val widget = widget ?: return
        nativeWidgetLayout = applyWidgetLayoutCustomization(reactWidgetLayoutStyleMap, widget.widgetLayout, context)
        widget.initWidget(nativeWidgetLayout!!, dataSource, id.toString(), widgetDelegate)
    }

    override fun updateWidgetsUi() {
        widget?.updateWidgetUi()
    }

    override fun reloadData(isSilentRefresh: Boolean) {
        widget?.reloadData(isSilentRefresh)
    }

    override fun updateOverrideStyles(perItemStyleOverrides: Map<BlazeWidgetItemCustomMapping, BlazeWidgetItemStyleOverrides>, shouldUpdateUi: Boolean) {
        widget?.perItemStyleOverrides = perItemStyleOverrides
        if (shouldUpdateUi) updateWidgetsUi()
    }

    override fun play() {
        widget?.play()
    }

    override fun updateWidgetDataSource(sourceType: BlazeDataSourceType, isSilentRefresh: Boolean) {
        widget?.updateDataSource(sourceType, isSilentRefresh)
    }
}
