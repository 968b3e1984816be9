// Stand-in for React Native's DefaultReactNativeHost: the ReactNativeHost an app subclasses with its settings.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost(application: Application) : ReactNativeHost(application)
