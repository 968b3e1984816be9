// Stand-in for the PackageList that React Native's autolinking generates: the autolinked packages (the Blaze React Native package).
package com.facebook.react

import com.ixsafen.rtnblazesdk.BlazeSdkPackage

class PackageList(reactNativeHost: ReactNativeHost) {
    /**
     * Unlike React Native's generated list, this one has no MainReactPackage first, and the host
     * it is given is ignored.
     */
    val packages: ArrayList<ReactPackage>
        get() = arrayListOf(BlazeSdkPackage())
}
