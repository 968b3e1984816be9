package com.vallavel.alliance.reactui

import android.app.Application
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.extensions.getAsMutableMap
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.logging.LoggingVerbosity
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.lang.reflect.Type

/**
 * Event Emitter for sending events from React Native to native Android.
 * 
 * @property mContext The ReactApplicationContext.
 * @property mAppContext The Application context.
 */
class RNEventEmitter(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val NAME = "RNEventEmitter"

    private val mContext: ReactApplicationContext = reactContext
    private val mAppContext: Application = reactContext.applicationContext as Application

    // Cache commonly used objects to avoid repeated creation
    private val mapTypeToken: Type by lazy { object : TypeToken<Map<String, Any>>() {}.type }
    private val gson: Gson by lazy { Gson() }

    override fun getName(): String = NAME

    /**
     * Send an event to the native Android app.
     * 
     * @param eventName The name of the event. Will need to be handled in some if/else statement
     * @param params The params for this event. May have arbitrary keys and values.
     */
    @ReactMethod
    fun sendEventToNative(eventName: String?, params: ReadableMap?) {

        // Handle the user attribute event for updating nested properties
        if (eventName == "RNUpdateUserAttribute") {
            handleUpdateUserAttribute(params)
            return
        }

        // If no message is given, the text includes the event name, e.g. "React Native Event:
        // foo".
        val messageString = params?.takeIf { it.hasKey("message") }?.getString("message") ?: "React Native Event: $eventName"
        val levelString = params?.takeIf { it.hasKey("level") }?.getString("level") ?: LoggingVerbosity.INFO.level
        // An unknown level string falls back to INFO. The resulting int must equal one of the
        // android.util.Log constants that log() matches, or nothing is logged.
        val level = LoggingVerbosity.valueFromString(levelString, LoggingVerbosity.INFO).levelInt
        val paramsWrapper = params?.takeIf { it.hasKey("params") }?.getMap("params")
        // The map's string form is parsed as JSON by the private log(). If parsing fails, the
        // extras are empty.
        var paramsWrapperString = paramsWrapper?.toString()
        log(level, messageString, eventName, "RNEventEmitter.kt", "sendEventToNative", mapData = paramsWrapperString)
    }

    private fun handleUpdateUserAttribute(params: ReadableMap?) {
        try {
            // Without a "user_path", the event is ignored silently.
            val userPath = params?.getString("user_path") ?: return
            
            // Get the value based on its type
            val valueType = params.getType("value")
            // Numbers always arrive as Double, so 3 is stored and sent as 3.0.
            val value: Any? = when (valueType) {
                com.facebook.react.bridge.ReadableType.String -> params.getString("value")
                com.facebook.react.bridge.ReadableType.Number -> params.getDouble("value")
                com.facebook.react.bridge.ReadableType.Boolean -> params.getBoolean("value")
                com.facebook.react.bridge.ReadableType.Null -> null
                else -> params.getString("value")  // Default to string
            }
            
            // Split the path into components
            val pathComponents = userPath.split(".").filter { it.isNotEmpty() }
            
            // Ensure we're updating the user object
            if (pathComponents.isEmpty() || pathComponents[0] != "user") {
                return
            }
            
            // Remove "user" from the path since we're updating UserProvider.firebaseUserData directly
            val nestedPath = pathComponents.drop(1)
            if (nestedPath.isEmpty()) {
                return
            }
            
            // Navigate to the nested location and update the value
            setValueAtPath(UserProvider.firebaseUserData as MutableMap<String, Any?>, nestedPath, value)
            
            // Update Firebase with the changed field
            val fieldPath = nestedPath.joinToString(".")
            val fieldsToUpdate = mapOf(fieldPath to value)
            FirebaseFirestoreProvider.updateWithFieldPaths(fieldsToUpdate)
            
            // Merge the local and remote user data
            UserProvider.mergeLocalAndRemoteUserData()
            
            // If updating userProperties, also update that LiveData
            if (nestedPath.size == 2 && nestedPath[0] == UserKey.Base.USER_PROPERTIES.string) {
                UserProvider.firebaseUserPropertiesLiveData.postValue(
                    UserProvider.firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string) as Map<String, Any>
                )
            }
            
            // Notify that user was updated
            UserProvider.notifyUserUpdated()
            
        } catch (e: Exception) {
            // Failures in any step, including the remote update, end up here as a warning. Steps
            // already done are not undone.
            LogStash.w(
                "Failed to update user attribute",
                "RNEventEmitter.kt",
                "handleUpdateUserAttribute",
                "rn.userattributes",
                "user_attribute_update_failed",
                "rn.userattributes",
                throwable = e
            )
        }
    }
    
    /**
     * The path must not be empty, or path[0] throws. handleUpdateUserAttribute makes sure at least
     * one key remains.
     */
    private fun setValueAtPath(root: MutableMap<String, Any?>, path: List<String>, value: Any?) {
        if (path.size == 1) {
            // Base case: we're at the final key, set the value
            root[path[0]] = value
        } else {
            // Recursive case: navigate deeper into the nested structure
            val nestedMap = root.getAsMutableMap(path[0])
            setValueAtPath(nestedMap, path.drop(1), value)
            // The nested map is put back under its key so that root holds the map that
            // setValueAtPath just changed.
            root[path[0]] = nestedMap
        }
    }

    private fun log(
        priority: Int,
        message: String,
        event: String? = null,
        file: String? = null,
        function: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        mapData: String? = null
    ) {
        val extraMap = try {
            // A JSON literal null makes fromJson return null. That case, and a null mapData, both
            // give an empty map.
            if (mapData != null) gson.fromJson<Map<String, Any>>(mapData, mapTypeToken) ?: emptyMap<String, Any>() else emptyMap<String, Any>()
        } catch (e: Exception) {
            // For invalid JSON, log the raw string and fall back to an empty map
            Timber.w(e, "Failed to parse JSON map data: $mapData")
            emptyMap<String, Any>()
        }

        log(
            priority,
            message,
            event,
            file,
            function,
            analyticsLogging,
            throwable,
            extraMap
        )
    }

    fun log(
        priority: Int,
        message: String,
        event: String? = null,
        file: String? = null,
        function: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        extraMap: Map<String, Any> = emptyMap()
    ) {

        val subRoute = "React Native Logger"
        val clazz = subRoute
        val callableFunction = "React Native Log"

        // A priority other than these five, such as ASSERT, falls through and logs nothing.
        when (priority) {
            VERBOSE -> LogStash.v(
                message,
                file,
                function,
                clazz,
                event,
                callableFunction,
                null,
                null,
                null,
                analyticsLogging,
                throwable,
                extraMap
            )
            DEBUG -> LogStash.d(
                message,
                file,
                function,
                clazz,
                event,
                callableFunction,
                null,
                null,
                null,
                analyticsLogging,
                throwable,
                extraMap
            )
            INFO -> LogStash.i(
                message,
                file,
                function,
                clazz,
                event,
                callableFunction,
                null,
                null,
                null,
                analyticsLogging,
                throwable,
                extraMap
            )
            WARN -> LogStash.w(
                message,
                file,
                function,
                clazz,
                event,
                callableFunction,
                null,
                null,
                null,
                analyticsLogging,
                throwable,
                extraMap
            )
            ERROR -> LogStash.e(
                message,
                file,
                function,
                clazz,
                event,
                callableFunction,
                null,
                null,
                null,
                analyticsLogging,
                throwable,
                extraMap
            )
        }
    }
}
