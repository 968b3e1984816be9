/*
 * Hosts a React Native surface that runs the "AppBundle" module inside a plain FrameLayout and
 * sends it the host screen's context as initial properties. onCreate takes a one-time copy of the
 * personalization rules and schedules from the admin manifest and points the shared refresh and
 * close callbacks at this fragment. The first onResume resumes the React host and builds the
 * surface, and later resumes only resume the host unless the view was recreated. While the
 * fragment is resumed, user changes are pushed to JavaScript as "NativeDataEvent" events. The
 * companion object turns plain Kotlin maps and lists into the React Native map and array types.
 */
package com.vallavel.alliance.reactui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.admin.AppInfoManifestDataContainer
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.user.User
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.sys.util.RNUtil
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.interfaces.fabric.ReactSurface
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.Locale
import timber.log.Timber

class ReactContainerFragment : AllianceFragment() {
    /**
     * Set on the first resume and never reset; it keeps host pause and destroy calls from reaching
     * a React host this fragment never resumed.
     */
    private var hasLoaded: Boolean = false

    /**
     * Throws if the fragment is detached (requireActivity) or if the application exposes no React
     * host, so call it only while attached.
     */
    private fun getReactHost(): ReactHost {
        val application = requireActivity().application as ReactApplication
        return checkNotNull(application.reactHost) { "ReactHost is null" }
    }

    /**
     * Null before the first load and after stopSurface; onResume treats null as a sign that the
     * view was destroyed and the surface must be rebuilt.
     */
    private var reactSurface: ReactSurface? = null

    private var viewContainer: FrameLayout? = null

    /**
     * Filled once in onCreate, so later manifest updates reach JavaScript only after the fragment
     * is created again.
     */
    private var personalizationRulesMap: Map<String, Any?> = emptyMap()

    private var personalizationSchedulesMap: Map<String, Any?> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast falls back to an empty map when the manifest value is null or of another
        // type.
        personalizationRulesMap =
            (AdminDataProvider.adminManifestDataContainer.manifestData.value
                    as? AppInfoManifestDataContainer)?.personalizationRules?.toMap() ?: emptyMap()

        personalizationSchedulesMap =
            (AdminDataProvider.adminManifestDataContainer.manifestData.value
                    as? AppInfoManifestDataContainer)?.personalizationSchedules?.toMap() ?: emptyMap()

        // These listener fields hold one callback each, so the assignment replaces whatever
        // callback was set before.
        RNViewEventEmitterListener.onRefresh = {
            reloadView()
        }

        RNViewEventEmitterListener.onClose = {
            closeView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewContainer = FrameLayout(inflater.context).apply {
            setBackgroundColor(AppPersonaProvider.currentPersona.logoBackgroundColor)
        }
        // On API 35 and above, turning off fitsSystemWindows and clipToPadding lets content draw
        // behind the system bars; the bottom inset is then applied as padding by the listener in
        // startSurface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            container?.fitsSystemWindows = false
            container?.clipToPadding = false
            viewContainer?.fitsSystemWindows = false
            viewContainer?.clipToPadding = false
        }
        // The base fragment class receives the same container as its root view group.
        viewContainer?.also { mRootViewGroup = it }
        return viewContainer
    }

    override fun handleArguments() {
        super.handleArguments()

        // group_uuid may be missing, in which case the lookup gets null; the two menus come from
        // that component's navigation sections.
        mComponent = ComponentProvider.component(
            "block_container_screen",
            arguments?.getString("group_uuid")
        )

        setOptionsMenu(mComponent?.navigation("top_bar_links")?.menu)
        setLeftOptionsMenu(mComponent?.navigation("alt_links")?.menu)
    }

    /*
    * onPause and onResume only reach the React host once the
    * React view has been loaded for the first time.
    * */
    override fun onPause() {
        super.onPause()
        // Because onResume sets hasLoaded before it registers the observer, every observer added
        // there is removed on the next pause.
        if (hasLoaded) {
            getReactHost().onHostPause(activity)
            UserProvider.observableUser.removeObserver(userObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume, or a resume after the view was recreated, builds the surface, and
        // loadReactView already calls onHostResume, so the host is resumed here only otherwise.
        if (!hasLoaded) {
            hasLoaded = true
            loadReactView()
        } else if (reactSurface == null) {
            loadReactView()
        } else {
            getReactHost().onHostResume(activity)
        }
        // observeForever is not tied to a lifecycle, which is why onPause removes the observer by
        // hand; the immediate update sends JavaScript any change made while the fragment was
        // paused.
        UserProvider.observableUser.observeForever(userObserver)
        updateUserData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The container is about to be thrown away, so the surface is stopped and detached from it
        // now.
        stopSurface()
    }

    override fun onDestroy() {
        // Clearing the callbacks means a later refresh or close event cannot reach this destroyed
        // fragment.
        RNViewEventEmitterListener.onRefresh = null
        RNViewEventEmitterListener.onClose = null

        if (hasLoaded) {
            getReactHost().onHostDestroy(activity)
        }

        // Safe to repeat after onDestroyView, because stopSurface sets reactSurface to null and
        // every step in it uses a safe call.
        stopSurface()
        super.onDestroy()
    }

    private fun loadReactView() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise; if the
        // fragment has no activity, nothing is loaded.
        activity?.runOnUiThread {
            val activity = requireActivity()
            // Stopping the old surface first makes a reload replace the surface instead of
            // stacking a second one in the container.
            stopSurface()
            getReactHost().onHostResume(activity as Activity)
            viewContainer?.addView(startSurface(activity as Activity))
        }
    }

    private fun stopSurface() {
        // The view is removed from the container before the surface is stopped, cleared and
        // detached, so no dead surface view stays in the layout.
        reactSurface?.view?.let {
            viewContainer?.removeView(it)
        }

        reactSurface?.stop()
        reactSurface?.clear()
        reactSurface?.detach()
        reactSurface = null
    }

    private fun startSurface(activity: Activity): View {
        val host = getReactHost()
        // Initial properties are built again for each surface, so a reload picks up the current
        // user data, locale and persona, while rules and schedules keep their onCreate values.
        val surface = host.createSurface(activity, "AppBundle", getInitialBundleArgs())
        reactSurface = surface
        surface.start()

        // Throws if the started surface has not produced a view.
        val surfaceView = checkNotNull(surface.view) { "ReactSurface view is null" }
        // Stops the parent's state save and restore from recursing into the React view tree.
        surfaceView.isSaveFromParentEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            surfaceView.fitsSystemWindows = false
            surfaceView.clipToPadding = false
            // The combined inset takes the larger value on each side; with a 48 px navigation bar
            // and an 800 px keyboard, the bottom padding is 800. The insets are returned
            // unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(surfaceView) { view, insets ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.ime()
                )
                view.setPadding(0, 0, 0, bars.bottom)
                insets
            }
        }
        return surfaceView
    }

    /**
     * The emitted User is ignored; updateUserData reads the flattened user data again itself.
     */
    private val userObserver = Observer<User> {
        updateUserData()
    }

    private fun updateUserData() {
        // The payload is sent as the string form of the map, not as a map; if the React context
        // does not exist yet, the event is dropped, and the first load gets the user data through
        // the initial properties instead.
        val userDataMap = RNUtil.buildWritableMap(UserProvider.flattenedUserData)
        val eventParams = WritableNativeMap()
        eventParams.putString("eventName", "userDataUpdate")
        eventParams.putString("functionName", "userDataUpdate")
        eventParams.putMap("eventData", userDataMap.copy())
        getReactHost().currentReactContext?.let { context ->
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(
                "NativeDataEvent",
                eventParams.copy().toString()
            )
        }
    }


    /**
     * Missing arguments are stored as null strings, and an empty Bundle is returned if the
     * conversion yields null.
     */
    private fun getInitialBundleArgs(): Bundle {
        val initialProperties: WritableNativeMap = WritableNativeMap()
        initialProperties.putString("id", arguments?.getString("id"))
        initialProperties.putString(
            "app_lookup_key",
            ResourceProvider.getString("APP_LOOKUP_KEY")
        )
        initialProperties.putString(
            "persona_lookup_key",
            AppPersonaProvider.currentPersona.lookupKey
        )
        initialProperties.putString(
            "host",
            ComponentProvider.releaseComponent("build_config")
                ?.getStringConfigurationNonNull("SCREEN_BUILDER_SERVER_HOST")
        )
        initialProperties.putString(
            "screen_dev_host",
            arguments?.getString("screen_dev_host")
        )
        initialProperties.putString(
            "request_url",
            arguments?.getString("route_url")
        )
        initialProperties.putString("locale", Locale.getDefault().toString())
        initialProperties.putMap("rules", buildWritableMap(personalizationRulesMap))
        initialProperties.putMap(
            "schedules",
            buildWritableMap(personalizationSchedulesMap)
        )
        initialProperties.putString(
            "language",
            LanguageProvider.getMediaLanguageCodeFromPersona().rawValue
        )
        initialProperties.putString("pacifier_image", "content_default_small")
        initialProperties.putString(
            "background_color",
            AppPersonaProvider.currentPersona.colors.screen_background
        )
        initialProperties.putString("correlation_id", "")
        initialProperties.putMap(
            "user_data",
            buildWritableMap(UserProvider.flattenedUserData)
        )
        initialProperties.putString("component_name", "BlockScreen")
        initialProperties.putString(
            "url_scheme",
            CoreModule.env.appParameters.internalUrlScheme
        )
        initialProperties.putBoolean("debug", DebugUtil.isDebug())
        return Arguments.toBundle(initialProperties) ?: bundleOf()
    }

    private fun reloadView() {
        loadReactView()
    }

    /**
     * Finishes the whole hosting activity rather than only removing this fragment.
     */
    private fun closeView() {
        activity?.runOnUiThread {
            activity?.finish()
        }
    }


    companion object {
        /**
         * Recursively builds a [WritableMap] from a [Map] of key-value pairs.
         * This function handles basic data types, arrays, and nested maps within the provided map.
         *
         * @param map A [Map] containing key-value pairs that represent the data to be
         * converted into a [WritableMap].
         *        The values in the map can be of types such as String, Int, Float, Double, Boolean,
         *        arrays, or other maps.
         * @return A [WritableMap] containing the key-value pairs from the input [map],
         * including nested structures for arrays and maps.
         */
        fun buildWritableMap(map: Map<String, Any?>): WritableMap {
            // Float and Long values are sent as strings, so for example 9007199254740993L keeps
            // every digit; Int, Short and Byte become ints; null keys become null strings; and
            // values of any other type are skipped.
            val writableMap = Arguments.createMap()
            // Any exception ends the loop and returns a partial map; for {"a" to 1, "b" to
            // arrayOf("x"), "c" to true}, "a" is written, the cast of "x" to a map fails, and "c"
            // is lost.
            try {
                for ((key, value) in map) {
                    when (value) {
                        null, is String -> writableMap.putString(key, value as String?)
                        is Double -> writableMap.putDouble(key, value)
                        is Float -> writableMap.putString(
                            key,
                            value.toString()
                        )
                        is Long -> writableMap.putString(
                            key,
                            value.toString()
                        )
                        is Int -> writableMap.putInt(key, value)
                        is Short -> writableMap.putInt(key, value.toInt())
                        is Byte -> writableMap.putInt(key, value.toInt())
                        is Boolean -> writableMap.putBoolean(key, value)
                        is ArrayList<*> -> writableMap.putArray(
                            key,
                            convertArrayListToReadableArray(value as ArrayList<Any>)
                        )
                        is Array<*> -> {
                            // Every element of an Array value must be a map; any other element
                            // fails the cast and ends the conversion through the catch below.
                            val array = Arguments.createArray()
                            for (obj in value) {
                                array.pushMap(buildWritableMap(obj as Map<String, Any?>))
                            }
                            writableMap.putArray(key, array)
                        }
                        is Map<*, *> -> writableMap.putMap(
                            key,
                            buildWritableMap(value as Map<String, Any?>)
                        )
                        else -> { // do nothing
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return writableMap
        }

        /**
         * Converts an [ArrayList] of various types into a [ReadableArray].
         * This function handles basic data types, arrays, and nested maps within the provided [ArrayList].
         * @param arrayList An [ArrayList] containing the items to be converted. The items can be of various
         * types such as String, Int, Float, Double, Boolean, maps, or nested arrays.
         * @return A [ReadableArray] representation of the input [ArrayList], where each item is pushed
         * into the array as its corresponding type.
         */
        private fun convertArrayListToReadableArray(arrayList: ArrayList<Any>): ReadableArray {
            // Unlike buildWritableMap, null items and Array items fall into the else branch and
            // are dropped, and an exception here has no local catch, so it propagates to the
            // buildWritableMap that called this.
            val array = Arguments.createArray()
            for (item in arrayList) {
                when (item) {
                    is String -> array.pushString(item)
                    is Double -> array.pushDouble(item)
                    is Float -> array.pushString(item.toString())
                    is Long -> array.pushString(item.toString())
                    is Int -> array.pushInt(item)
                    is Short -> array.pushInt(item.toInt())
                    is Byte -> array.pushInt(item.toInt())
                    is Boolean -> array.pushBoolean(item)
                    is ArrayList<*> -> array.pushArray(
                        convertArrayListToReadableArray(item as ArrayList<Any>)
                    )
                    is Map<*, *> -> array.pushMap(buildWritableMap(item as Map<String, Any?>))
                    else -> { // do nothing
                    }
                }
            }
            return array
        }
    }


    /**
     * The empty override means the base fragment's view tracking never runs for this screen.
     */
    override fun trackViewed() {
        // does nothing.
    }
}
