// Stand-in for the PackageList that React Native's autolinking generates: the autolinked packages, of which there are none here.
package com.facebook.react

class PackageList(reactNativeHost: ReactNativeHost) {
    val packages: ArrayList<ReactPackage>
        get() = ArrayList()
}
