/*
 * React Native package that registers nothing with the bridge. Both factory methods return empty
 * lists, so listing it among a host's packages adds neither modules nor view managers.
 */
package com.vallavel.alliance.reactnativebridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** The cache module's package; the module itself is not part of this code, so it offers none. */
class RNCacheModulePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
