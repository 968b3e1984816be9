/*
 * Registers AllianceReactWebView as a React Native view and configures it from one "data" prop
 * string. setData parses the string into a map, hands it to the view, derives two options from it,
 * then loads a URL: "link" when present, otherwise "weblink".
 */
package com.vallavel.alliance.ui.react.viewmanagers

import com.vallavel.alliance.sys.extensions.getAsBooleanFromString
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.extensions.toStringAnyMap
import com.vallavel.alliance.ui.react.views.AllianceReactWebView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class WebviewViewManager : SimpleViewManager<AllianceReactWebView>() {
    /**
     * This name is the component name that the React Native JavaScript side uses to render this
     * view.
     */
    override fun getName() = "WebviewBlock"

    override fun createViewInstance(context: ThemedReactContext): AllianceReactWebView {
        return AllianceReactWebView(context)
    }

    @ReactProp(name = "data")
    fun setData(view: AllianceReactWebView, data: String) {
        val dataMap = data.toStringAnyMap().toMutableMap()
        view.setData(dataMap)


        // Both options fall back to false when the key is not found in the map.
        val forceClicksOutOfApp = dataMap.getAsBooleanFromString("forceClicksOutOfApp", false)
        val disableScrolling = dataMap.getAsBooleanFromString("disableScrolling", false)
        // The options are applied before load is called, so the page is loaded with them already
        // in effect.
        view.setOptions(forceClicksOutOfApp, disableScrolling)

        val link = dataMap.getAsString("link")
        // With no link, the data's "weblink" entry is loaded instead.
        if (link != null) {
            view.load(link)
        } else {
            view.setData(dataMap)
            view.load(dataMap.getAsString("weblink"))
        }
    }
}
