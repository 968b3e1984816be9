// Stand-in for React Native's ReactApplicationContext: the app-wide ReactContext that modules are made with.
package com.facebook.react.bridge

import android.content.Context

open class ReactApplicationContext(context: Context) : ReactContext(context)
