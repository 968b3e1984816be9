/*
 * Builds the React Native package that registers native modules and view managers, combining those
 * supplied by CoreModule.rnViewProvider with the SVG and video library packages. Name lookups try
 * the provider's modules first and fall back to the SVG package. The provider is read again on
 * every call, so each list reflects its state at that moment. When it is null, only the library
 * view managers remain.
 */
package com.vallavel.alliance.reactui

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.RNViewProvider
import com.brentvatne.react.ReactVideoPackage
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.horcrux.svg.SvgPackage

/***
 * `RNViewPackage` is an implementation of the ReactPackage interface that exposes
 * the native modules and ViewManagers supplied by `CoreModule.rnViewProvider`,
 * together with the SVG and video view managers.
 */
class RNViewPackage() : BaseReactPackage() {

    // modules
    private val svgPackage = SvgPackage()

    // view managers
    private val videoPackage = ReactVideoPackage()

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        val rnViewModules: RNViewProvider? = CoreModule.rnViewProvider

        // The first provider module with a matching name wins, so a later duplicate is never
        // returned. No match, or no provider, defers to the SVG package.
        return rnViewModules?.modules?.firstOrNull {
            it.name == name
        } ?: svgPackage.getModule(name, reactContext)
    }

    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        val moduleInfos: MutableMap<String, ReactModuleInfo> = mutableMapOf()
        CoreModule.rnViewProvider?.modules?.forEach {
            // Keyed by name, so a later module with the same name overwrites the earlier entry.
            moduleInfos[it.name] = ReactModuleInfo(
                it.name,
                it.javaClass.name,
                false,
                false,
                false,
                true
            )
        }
        moduleInfos
    }

    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ): MutableList<NativeModule> {
        // Only provider modules are added here; the SVG package's modules are not added to this
        // list.
        val modules = mutableListOf<NativeModule>()

        // add core modules
        CoreModule.rnViewProvider?.modules?.let {
            modules.addAll(it)
        }

        return modules
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): MutableList<ViewManager<*, *>> {
        val viewManagers = mutableListOf<ViewManager<*, *>>()

        // Add core view managers
        CoreModule.rnViewProvider?.viewManagers?.let {
            viewManagers.addAll(it)
        }

        // add other view managers (react-native libs)
        viewManagers.addAll(svgPackage.createViewManagers(reactContext))
        viewManagers.addAll(videoPackage.createViewManagers(reactContext))


        return viewManagers
    }
}
