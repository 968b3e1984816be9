/*
 * Keeps process-wide startup state and runs app bootstrap in two phases. appContext must be
 * assigned before start, since nearly every step passes it on. start initializes preferences,
 * logging, providers, image loading and SDK initializers, then publishes the launch-finished
 * event. runSecondaryStartComponents does the later privacy, SSO, ad and analytics setup and
 * attaches lifecycleObserver to the process lifecycle, which turns each process callback into an
 * application event. The coroutine scopes are shared app-wide, and only applicationScope can be
 * replaced, via resetScopes.
 */
package com.vallavel.alliance.sys.bootstrap

import android.app.Application
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.analytics.AnalyticsEventGatewayProvider
import com.vallavel.alliance.sys.bootstrap.helpers.EnvHelper
import com.vallavel.alliance.sys.lifecycle.ApplicationLaunchFinished
import com.vallavel.alliance.sys.lifecycle.ApplicationOnCreate
import com.vallavel.alliance.sys.lifecycle.ApplicationOnDestroy
import com.vallavel.alliance.sys.lifecycle.ApplicationOnPause
import com.vallavel.alliance.sys.lifecycle.ApplicationOnResume
import com.vallavel.alliance.sys.lifecycle.ApplicationOnStart
import com.vallavel.alliance.sys.lifecycle.ApplicationOnStop
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.logging.DebugThreadTree
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.AllianceAdProvider
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.InAppMessageProviderManager
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.RNViewProvider
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.providers.ViewProvider
import com.vallavel.alliance.sys.providers.analytics.FirebaseAnalyticsProvider
import com.vallavel.alliance.sys.providers.constants.AllianceEnv
import com.vallavel.alliance.sys.providers.venue.InVenueProvider
import com.vallavel.alliance.sys.statemanagers.view.ViewStateManager
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.logging.RemoteLogger
import com.vallavel.alliance.ui.util.AdUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import timber.log.Timber

object CoreModule {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * isInitialized checks for that.
     */
    lateinit var appContext: Context
    var rnViewProvider: RNViewProvider? = null
    /**
     * resetScopes cancels and swaps this out, so callers should read it when launching rather than
     * cache it.
     */
    var applicationScope: CoroutineScope = MainScope()

    /**
     * Created on first use; the SupervisorJob keeps one failed child from cancelling the scope or
     * its siblings. resetScopes leaves this and the Default scope running.
     */
    val applicationIOScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    val applicationCoroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    /**
     * Loaded once, on first access, and never reloaded.
     */
    val env: AllianceEnv by lazy {
        EnvHelper.loadEnvironment()
    }

    val viewStateManager: ViewStateManager by lazy {
        ViewStateManager()
    }

    /**
     * Registered by runSecondaryStartComponents, not by start.
     */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            LifecycleEventBridge.lifecycleEvent(
                ApplicationOnCreate()
            )
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            LifecycleEventBridge.lifecycleEvent(
                ApplicationOnDestroy()
            )
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            LifecycleEventBridge.lifecycleEvent(
                ApplicationOnPause()
            )
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            LifecycleEventBridge.lifecycleEvent(
                ApplicationOnResume()
            )
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            LifecycleEventBridge.lifecycleEvent(
                ApplicationOnStart()
            )
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            LifecycleEventBridge.lifecycleEvent(
                ApplicationOnStop()
            )
        }
    }

    /**
     * Order matters: PreferenceUtil is initialized before the logging preference is read, and
     * RNViewProvider before rnViewProvider is fetched. The Rx error handler is installed midway,
     * so Rx errors raised by earlier steps do not reach it. launchCount is only forwarded in the
     * final launch-finished event.
     */
    fun start(launchCount: Int) {
        Timber.i("CoreModule - START")
        CrashlyticsUtil.log("CoreModule Starting")
        PreferenceUtil.init(appContext)
        DebugUtil.loadState()
        RNViewProvider.init(appContext)
        rnViewProvider = RNViewProvider.get(appContext)
        // A missing preference counts as false, so no tree is planted.
        if (PreferenceUtil.getBoolean("preference_logging_enabled", false)) {
            plantTimberLoggingTree()
        }
        RemoteLogger.logger?.init(appContext)
        ProviderManager.init(appContext)
        val imagePipelineConfig = ImagePipelineConfig.newBuilder(appContext).build()
        Fresco.initialize(appContext, imagePipelineConfig)
        DataProvider.init(appContext)
        FragmentProvider.init(appContext)
        ViewProvider.init(appContext)
        addRxJavaErrorHandler()
        LanguageProvider.init(appContext)
        AppPersonaProvider.start()
        InAppMessageProviderManager.start()
        CrashlyticsUtil.log("Initializing Alliance App")
        AllianceApp.initializeApp(appContext)
        FirebaseFirestoreProvider.init(appContext)
        // Call initializers via current context first
        try {
            // The Application cast sits inside the try, so a non-Application appContext throws a
            // ClassCastException that is logged like any initializer failure, and startup
            // continues.
            AllianceApp.initializeContextSDKS(
                appContext as Application,
                AllianceApp.getContextInitializers()
            )
        } catch (e: Exception) {
            LogStash.e(
                "There was an error initializing context initializers in CoreModule",
                service = "system.app",
                event = "sdk_failed",
                throwable = e,
                extraData = mapOf("Initializers" to AllianceApp.getContextInitializers())
            )
        }
        // Now we start all SDKs addressed by the Initializers
        AllianceApp.initializeSdks(appContext, AllianceApp.getCoreStartupInitializers())
        // InVenueProvider listens for the launch, so it starts before it.
        InVenueProvider.init(appContext)
        LifecycleEventBridge.lifecycleEvent(ApplicationLaunchFinished(launchCount))
    }

    /**
     * The default argument reads appContext, so calling with no argument before appContext is set
     * throws. When appContext is unset, the application context of the passed context is stored
     * rather than the context itself; when already set, the argument is ignored.
     */
    fun runSecondaryStartComponents(context: Context = appContext) {
        CrashlyticsUtil.log("Running Secondary Start Components")
        if (!isInitialized()) appContext = context.applicationContext
        AlliancePrivacyUtil.init(appContext)
        // Only initialized when the context is an Application
        (appContext as? Application)?.let { app ->
            AllianceApp.initializeOneTrustIfRequired(app)
        }
        AllianceApp.postStartupForCoreInitializers(appContext, AllianceApp.getPostStartupInitializers())
        SSOProvider.initProvider()
        AllianceAdProvider.initialize(appContext)
        AdUtil.initForPrivacy()
        DebugUtil.registerLoggingDebugScreen()
        FirebaseAnalyticsProvider.start()
        FirebaseAnalyticsProvider.getAnalyticsId()
        AnalyticsEventGatewayProvider.start()
        // Removing before adding keeps a single registration when this method runs more than once.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Installed globally for RxJava. UndeliverableException, raised when an error has no
     * subscriber left to receive it, is only logged as a warning; any other error goes to the
     * current thread's uncaught-exception handler, the same path as an unhandled crash.
     */
    private fun addRxJavaErrorHandler() {
        val handler = fun(e: Throwable) {
            if (e is UndeliverableException) {
                Timber.w(e.message)
            } else {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
            }
        }
        RxJavaPlugins.setErrorHandler(handler)
    }

    fun plantTimberLoggingTree() {
        // Planting only into an empty forest stops repeated calls from adding duplicate trees, but
        // it also skips planting when any other tree is already present.
        if (Timber.forest().isEmpty()) {
            Timber.plant(DebugThreadTree())
        }
    }

    fun uprootTimberLoggingTree() {
        // Removes every planted tree, including ones not planted by plantTimberLoggingTree.
        Timber.uprootAll()
    }

    fun isInitialized(): Boolean = this::appContext.isInitialized

    fun hasAppLoaded(): Boolean {
        return (AppPersonaProvider.appStoreRelease.isValid() &&
                AllianceApp.hasAppAsyncInitted())
    }

    // Cancels the application scope and replaces it with a fresh one
    fun resetScopes() {
        // Cancelling stops every coroutine launched in the old scope; code still holding that old
        // reference has a cancelled scope, so new launches there do not run.
        applicationScope.cancel()
        applicationScope = MainScope()
    }
}
