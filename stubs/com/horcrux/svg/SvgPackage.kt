// Stand-in for react-native-svg's SvgPackage: its views draw through React Native's renderer, which can't run here,
// so it offers no modules or view managers.
package com.horcrux.svg

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class SvgPackage : BaseReactPackage() {
    /**
     * Null for every name; react-native-svg returns its modules.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider { emptyMap() }
}
