/*
 * Decides where the app goes once the basic splash has finished. startInitialActivity checks the
 * launch extras in order: payload launchers, then a forced intent, then a forced deeplink. If none
 * of them routes, it falls through to onboarding, the animated splash or the persona's initial
 * deeplink. Each route starts the next screen and finishes the calling activity. Invalid release
 * data sets force_reload_bad_data and opens RecoveryActivity, while routes to onboarding or the
 * animated splash clear that flag. The LiveData fields carry the results of the manifest and
 * persona loads to the host activity.
 */
package com.vallavel.alliance.ui.activities.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataLifecycleObserver
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData
import com.vallavel.alliance.sys.exceptions.ApolloGraphQLException
import com.vallavel.alliance.sys.lifecycle.InitialRoutingReady
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.lifecycle.SplashLaunchFinished
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.recovery.RecoveryActivity
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.NotificationUtil
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashViewModel : ViewModel() {

    var forceLoadAll = false
    val loadedPersona = MutableLiveData<Persona>()
    val configurationUpdate = MutableLiveData<ConfigurationUpdateData>()


    fun checkForConfigurationUpdate() {
        // The manifest result is posted to configurationUpdate for an observer to act on.
        viewModelScope.launch { AdminDataProvider.loadAppManifest { configurationUpdate.postValue(it) } }
    }

    fun loadPersonaAndRelease(force: Boolean = false) {
        viewModelScope.launch {
            // The work runs in the suspend function with this view model passed in; viewModelScope
            // cancels it when the view model is cleared.
            loadPersonaAndReleaseSuspend(force, this@SplashViewModel)
        }
    }

    /**
     * Routes to a payload launcher, a forced intent or a forced deeplink from the launch
     * extras when present, otherwise to onboarding or the animated splash.
     */
    fun startInitialActivity(context: Activity, args: Bundle?) {
        Timber.v("starting initial activity")
        // Fired before any branch, so listeners learn the splash launch finished whichever route
        // is taken.
        LifecycleEventBridge.lifecycleEvent(SplashLaunchFinished())
        if (args != null) {
            // send any payloads down to properly launchers and out
            ProviderManager.getPayloadLaunchers().forEach { launcher ->
                if (launcher.canHandlePayload(args)) {
                    launcher.launchSDKActivityWithPayload(context, args)
                    LifecycleEventBridge.lifecycleEvent(InitialRoutingReady())
                    return context.finish()
                }
            }

            // force_intent takes precedence over force_initial_deeplink; an intent that doesn't
            // resolve to an exported activity falls through to onboarding.
            if (args.containsKey("force_intent")) {
                @Suppress("DEPRECATION")
                val intent: Intent? = args.getParcelable("force_intent")
                val target = intent?.resolveActivityInfo(context.packageManager, 0)
                if (intent != null && target != null && target.exported) {
                    // Pinning the class name makes the started component exactly the one just
                    // checked as exported.
                    intent.setClassName(target.packageName, target.name)
                    // Clearing these flags means the forwarded intent carries no URI permission
                    // grants from this app.
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                    context.startActivity(intent)
                    return context.finish()
                }
            } else if (args.containsKey("force_initial_deeplink")) {
                // This route increments the visit count directly, while the others use
                // checkAndUpdateVisitCount.
                AppPropertiesHelper.incrementVisitCount()
                PackageUtils.safeLaunchUrl(context, args.getString("force_initial_deeplink"))
                LifecycleEventBridge.lifecycleEvent(InitialRoutingReady())
                return context.finish()
            }
        }
        startOnboardingOrAnimatedSplash(context)

    }

    private fun startOnboardingOrAnimatedSplash(context: Activity) {
        Timber.v("starting onboarding or animated splash")
        DataLifecycleObserver.createAndAttach()
        NotificationUtil.updateLocaleLanguageCodeTopicIfNeeded()
        if (!OnboardingUtil.get().shouldShowOnboarding()) {
            checkForAnimatedSplashActivity(context)
        } else {
            startAppIntroActivity(context)
        }
    }

    private fun startAppIntroActivity(context: Activity) {
        Timber.v("starting app intro activity")
        val app = AppPersonaProvider.appStoreRelease
        // The also block runs only when an onboarding_flow value exists, and that value is passed
        // to OnboardingActivity; without it control reaches the fallback below.
        app.appConfig?.getStringConfiguration("onboarding_flow")?.also {
            AppPropertiesHelper.checkAndUpdateVisitCount()
            // A successful route clears the bad-data flag that handleFallbackScreen sets.
            PreferenceUtil.put("force_reload_bad_data", false)
            context.startActivity(Intent(context, OnboardingActivity::class.java).also { i ->
                i.putExtra("onboarding_flow", it)
            })
            return context.finish()
        }
        handleFallbackScreen(context, app)
    }

    private fun checkForAnimatedSplashActivity(context: Activity) {
        val app = AppPersonaProvider.appStoreRelease
        val persona = AppPersonaProvider.currentPersona

        // The animated splash is chosen only when animation_splash_json is configured; otherwise
        // routing falls back as onboarding does.
        if (app.appConfig?.getStringConfiguration("animation_splash_json") != null) {
            startAnimatedSplashActivity(context)
        } else {
            handleFallbackScreen(context, app)
        }
    }


    private fun startAnimatedSplashActivity(context: Activity) {
        AppPropertiesHelper.checkAndUpdateVisitCount()
        PreferenceUtil.put("force_reload_bad_data", false)
        val animatedSplashIntent = Intent(context, AnimationSplashActivity::class.java)
        context.finish()
        context.startActivity(animatedSplashIntent)
    }

    private fun handleFallbackScreen(context: Activity, app: AppStoreRelease) {
        if (!app.isValid()) { // invalid release data: flag a forced reload and go to recovery
            PreferenceUtil.put("force_reload_bad_data", true)
            // Logged as a non-fatal to Crashlytics, so the app keeps running and goes to recovery.
            FirebaseCrashlytics.getInstance().recordException(ApolloGraphQLException("Data Validation Error: Onboard Flow or AppConfig Component Missing"))
            return startRecoveryActivity(context)
        } else {
            return loadNextActivity(context)
        }
    }

    /**
     * Reached with valid release data but no onboarding flow or animation, so it goes straight to
     * the persona's initial deeplink with a fade.
     */
    private fun loadNextActivity(context: Activity) {
        val onboardFlow = AppPersonaProvider.appStoreRelease.appConfig
            ?.getStringConfiguration("onboarding_flow")
        AppPropertiesHelper.checkAndUpdateVisitCount()
        context.finish()
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        OnboardingUtil.get().loadInitialPersonaDeeplink(context)
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Public, so the host can also open recovery directly; handleFallbackScreen uses it for
     * invalid release data.
     */
    fun startRecoveryActivity(context: Activity) {
        context.startActivity(Intent(context, RecoveryActivity::class.java))
        context.finish()
    }

}
