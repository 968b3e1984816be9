/*
 * Sets up the process-wide application object: it supplies the React Native host and its package
 * list, and on creation initializes Firebase, hands itself to CoreModule, counts launches, loads
 * React Native, starts CoreModule with that count and then initializes RNUIProvider.
 * CoreModule.appContext is set before CoreModule.start runs, and the launch count is stored before
 * it is passed on. On low memory, CoreModule scopes are reset.
 */
package com.vallavel.alliance.bootstrap

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.vallavel.alliance.reactnativebridge.RNCacheModulePackage
import com.vallavel.alliance.reactnativebridge.RNFontManagerModulePackage
import com.vallavel.alliance.reactui.RNAnalyticsPackage
import com.vallavel.alliance.reactui.RNEventEmitterPackage
import com.vallavel.alliance.reactui.RNUIProvider
import com.vallavel.alliance.reactui.RNViewEventEmitterModulePackage
import com.vallavel.alliance.reactui.RNViewPackage
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.google.firebase.FirebaseApp
import timber.log.Timber

class AllianceApplication : MultiDexApplication(), ReactApplication {

    /**
     * Developer support is off, so this host reads JavaScript from the bundle asset named below.
     */
    private val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = false

        override fun getPackages(): List<ReactPackage> {
            // Autolinked packages come first, and the manual packages below are appended to that
            // same list in this order.
            val packages = PackageList(this).packages

            // Packages that are not autolinked are added manually here
            packages.add(RNEventEmitterPackage())
            packages.add(RNViewPackage())
            packages.add(RNViewEventEmitterModulePackage())
            packages.add(RNAnalyticsPackage())
            packages.add(RNCacheModulePackage())
            packages.add(RNFontManagerModulePackage())
            return packages
        }

        override fun getJSMainModuleName(): String = "index"
        override fun getBundleAssetName(): String? = "app.android.bundle.js"
    }

    override fun getReactNativeHost(): ReactNativeHost {
        return reactNativeHost
    }

    override fun getReactHost(): ReactHost {
        // Derived from the same reactNativeHost field, so both host entry points share one package
        // list and bundle setting.
        return DefaultReactHost.getDefaultReactHost(applicationContext, getReactNativeHost())
    }

    override fun onCreate() {
        super.onCreate()

        // Exposed through the companion object with a private setter; it stays null until onCreate
        // runs.
        context = this

        // Initialize our Firebase Plugin
        FirebaseApp.initializeApp(this)

        // Register the Application Context with our Alliance Core system
        CoreModule.appContext = this@AllianceApplication
        // Counted and stored before CoreModule.start, so the value passed there already includes
        // this launch.
        val launchCount = storeLaunchCount()
        Timber.v("launchCount = %d", launchCount)

        ReactNativeApplicationEntryPoint.loadReactNative(this)
        // Configure the Alliance Core module
        CoreModule.start(launchCount)

        // Initialize our React Native UI Provider
        RNUIProvider.init(this)
    }

    // Increments and persists the number of app launches
    private fun storeLaunchCount(): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // A missing key reads as 0, so the first launch stores 1; apply writes in the background,
        // so the in-memory value is returned rather than reread.
        val launchCount = prefs.getInt("__launchCount", 0) + 1

        prefs.edit().putInt("__launchCount", launchCount).apply()

        return launchCount
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()

        CoreModule.resetScopes()
    }

    companion object {
        var context: Context? = null
            private set
    }
}
