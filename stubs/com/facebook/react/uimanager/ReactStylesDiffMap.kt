// Stand-in for React Native's ReactStylesDiffMap: the props that changed in one update of a view.
package com.facebook.react.uimanager

import com.facebook.react.bridge.ReadableMap

class ReactStylesDiffMap(val backingMap: ReadableMap)
