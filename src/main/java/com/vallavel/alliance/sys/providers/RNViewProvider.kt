package com.vallavel.alliance.sys.providers

import android.content.Context
import com.facebook.react.bridge.NativeModule
import com.facebook.react.uimanager.ViewManager
import com.vallavel.alliance.sdks.googleads.react.GAMBannerAdViewManager
import com.vallavel.alliance.ui.react.viewmanagers.WebviewViewManager

/**
 * The React Native modules and view managers that providers register; RNViewPackage hands them to
 * React Native.
 */
class RNViewProvider private constructor(context: Context) {
    val modules: MutableList<NativeModule> = mutableListOf()
    val viewManagers: MutableList<ViewManager<*, *>> = mutableListOf(WebviewViewManager(), GAMBannerAdViewManager())

    fun registerViewManager(viewManager: ViewManager<*, *>) {
        viewManagers.add(viewManager)
    }

    companion object {
        private var instance: RNViewProvider? = null

        fun init(context: Context) {
            instance = RNViewProvider(context.applicationContext)
        }

        fun get(context: Context): RNViewProvider = instance ?: RNViewProvider(context.applicationContext).also { instance = it }
    }
}
