/*
 * Shows a two-layer splash image while it runs the app's startup sequence, then hands off to the
 * first real screen. onCreate records whether the app version changed and registers observers on
 * SplashViewModel. If the app is already loaded and the payload launcher accepts the intent, it
 * leaves early; otherwise it posts skipToLoadData to run after 200 ms. skipToLoadData initializes
 * Firestore once, then calls loadData, which reads the flags in mSplashState to pick the next
 * step: configuration check, then persona load. Observer callbacks set those flags and move the
 * flow on, ending in startInitialActivity, the update dialog or the recovery screen.
 */
package com.vallavel.alliance.ui.activities.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sdks.firebaseremoteconfig.FirebaseRemoteConfigProvider
import com.vallavel.alliance.sys.bootstrap.AllianceApp
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.exceptions.ApolloGraphQLException
import com.vallavel.alliance.sys.personalizer.RulesTagProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class SplashComposeActivity : FragmentActivity() {
    /**
     * Set from PackageUtils.checkAndSaveVersion in onCreate and ORed into every forceReload value
     * computed in skipToLoadData.
     */
    private var mHasVersionUpdated = false
    private var viewModel: SplashViewModel? = null
    /**
     * Holds the configUpdateLoaded, personaLoaded and firestoreLoaded flags that loadData and
     * skipToLoadData use to skip steps that have already finished.
     */
    private var mSplashState = SplashState()

    private var splashHandler = Handler(Looper.getMainLooper())

    /**
     * Posted in onCreate and removed in onDestroy, so it cannot run against an activity that has
     * been destroyed.
     */
    private var splashFallbackRunnable = Runnable {
        skipToLoadData()
    }

    private var isScreenPaused = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashlyticsUtil.log("Launching Application Through Splash")
        setContent {
            SplashLayers() // Initial splash layers
        }

        mHasVersionUpdated = PackageUtils.checkAndSaveVersion(this)

        if (mHasVersionUpdated) {
            // Cached content is cleared before any load starts, so a new version never reads
            // content cached by the previous one.
            DataProvider.clearContentCache()
        }

        setupViewModel()

        // When startup has already run, the payload launcher may take the intent. It then goes
        // straight to the initial activity if Firestore is ready, or else to a forced
        // skipToLoadData(true). The return skips the delayed fallback.
        if(CoreModule.hasAppLoaded()) {
            // A missing intent or missing extras becomes an empty bundle, so
            // payloadLauncherHandlesIntent always gets a non-null argument.
            val intentExtras: Bundle = intent?.extras ?: bundleOf()
            val launcherPayloadHandledIntent = ProviderManager.payloadLauncherHandlesIntent(intentExtras)

            if(launcherPayloadHandledIntent) {
                Timber.v("Payload launcher intercepting intent since app was already initialized")

                if(FirebaseFirestoreProvider.firestoreInitialized())
                    viewModel?.startInitialActivity(this, intent.extras)
                else {
                    skipToLoadData(true)
                }
                return
            }
        }

        splashHandler.postDelayed(splashFallbackRunnable, 200)
    }

    override fun onDestroy() {
        splashHandler.removeCallbacks(splashFallbackRunnable)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        isScreenPaused = false
    }

    override fun onPause() {
        isScreenPaused = true
        super.onPause()
    }

    private fun setupViewModel() {
        // The ViewModel is scoped to this activity, and the observers use the activity as
        // lifecycle owner, so they deliver only while it is started.
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        // Initialize your ViewModel here and observe its LiveData
        viewModel?.configurationUpdate?.observe(this) { data ->
            checkConfigurationUpdate(data!!)
        }
        // Persona results go through the same handler that loadData calls when personaLoaded is
        // already set.
        viewModel?.loadedPersona?.observe(this) { persona ->
            checkPersonaUpdateAndStartActivityLoadFlow(persona)
        }
    }

    /**
     * Wrapped in runOnUiThread because it is also called from the Firestore initialization
     * callback. forceLoadAll is stored on the ViewModel before the branch runs, so the step it
     * starts sees it.
     */
    private fun loadData(forceLoadAll: Boolean = false) {
        runOnUiThread {
            viewModel?.forceLoadAll = forceLoadAll

            when {
                // If we haven't finished loading from network, load that first
                !mSplashState.configUpdateLoaded -> {
                    viewModel?.checkForConfigurationUpdate()
                }

                // If persona was already loaded, check it again and continue the load flow
                mSplashState.personaLoaded -> {
                    checkPersonaUpdateAndStartActivityLoadFlow(viewModel?.loadedPersona?.value)
                }
                else -> {
                    // Reached once configuration is loaded but the persona is not. If
                    // configuration data is absent, shouldUpdateConfig falls back to false.
                    viewModel?.loadPersonaAndRelease(viewModel?.configurationUpdate?.value?.shouldUpdateConfig ?: false)
                }
            }
        }
    }

    /**
     * Marks configuration as loaded, whatever the outcome. A forced update shows the dialog and
     * does not continue the flow; otherwise rules tags are refreshed and the persona is loaded
     * with true.
     */
    private fun checkConfigurationUpdate(configurationUpdateData: ConfigurationUpdateData) {
        mSplashState.configUpdateLoaded = true
        if (configurationUpdateData.shouldForceAppUpdate) {
            PackageUtils.showUpdateDialog(this)
        } else {
            RulesTagProvider.fetchAndUpdateRulesTags()
            viewModel?.loadPersonaAndRelease(true)
        }
    }

    /**
     * A null persona only sets personaLoaded and does nothing else. An empty persona stores
     * force_reload_bad_data so a later run forces a reload, records an exception, and opens the
     * recovery activity.
     */
    private fun checkPersonaUpdateAndStartActivityLoadFlow(newPersona: Persona?) {
        mSplashState.personaLoaded = true
        if(newPersona != null) {
            if (!newPersona.isEmpty()) {
                AllianceApp.postStartupForDataInitializers(
                    this,
                    AllianceApp.getPostDataStartupInitializers()
                )

                loadAdditionalSDKS()
            } else {
                PreferenceUtil.put(
                    "force_reload_bad_data",
                    true
                )
                FirebaseCrashlytics.getInstance()
                    .recordException(ApolloGraphQLException("Persona Failed To Load"))
                viewModel?.startRecoveryActivity(this)
            }
        }
    }

    private fun loadAdditionalSDKS() {
        // Runs the async initializers for the "tmignite" key. The completion callback hops to the
        // UI thread and starts the initial activity whether or not success is true.
        AllianceApp.initializeSdkWithCallback(
            AllianceApp.getAsyncActivityInitializers("tmignite"),
            InitContainer(this, callbacks = object: InitializationCallbacks {
                override fun onInitializationComplete(success: Boolean) {
                    runOnUiThread {
                        Timber.i("RNPersonalizationModule - SplashComposeActivity - onInitializationComplete")
                        viewModel?.startInitialActivity(this@SplashComposeActivity, intent.extras)
                    }
                }
            })
        )
    }

    private fun skipToLoadData(force: Boolean = false) {
        // True if the stored flag is set or the caller forced it. The flag is then reset, so it
        // forces only one load. Example: stored true, force false gives true, and the preference
        // becomes false.
        var versionUpdated = PreferenceUtil.getBoolean("force_reload_language_data", false) || force

        if(versionUpdated) {
            PreferenceUtil.put("force_reload_language_data", false)
        }

        // Firestore is initialized only while firestoreLoaded is false. The callback stores its
        // boolean result there, so a failed initialization is tried again on the next call.
        if (!mSplashState.firestoreLoaded) {
            FirebaseFirestoreProvider.provider.initializeFirestore {
                mSplashState.firestoreLoaded = it

                UserProvider.updateUserModelIfRequired()

                AppPropertiesHelper.updateStaticAppProperties()
                AppPropertiesHelper.updateLastOpened()

                // Run Core + Firestore required Startup Components
                CoreModule.runSecondaryStartComponents(applicationContext)

                AllianceApp.initSecondarySplashProvidersIfNeeded(applicationContext)

                FirebaseRemoteConfigProvider.fetchAndUpdateRemoteConfig()

                // force is the default for the missing key. Example: force false, key absent,
                // versionUpdated false, but mHasVersionUpdated true gives forceReload true.
                val forceReload = PreferenceUtil.getBoolean(
                    "force_reload_bad_data",
                    force
                ) || mHasVersionUpdated || versionUpdated

                loadData(forceReload)
            }
        } else {
            // Firestore is already loaded, so the same force value is computed and loadData is
            // called directly, without repeating the secondary startup work.
            val forceReload = PreferenceUtil.getBoolean(
                "force_reload_bad_data",
                force
            ) || mHasVersionUpdated || versionUpdated

            loadData(forceReload)
        }
    }

    @Composable
    fun SplashLayers() {
        // Children of a Box are drawn in order, so the foreground image sits on top of the
        // background, and both are centered in the full screen.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            BackgroundImage()     // Splash background image

            ForegroundImage()     // Foreground image
        }
    }

    /**
     * FillHeight scales the image to the full height and keeps its aspect ratio; wrapContentWidth
     * lets the width follow from that.
     */
    @Composable
    fun BackgroundImage() {
        // Background image is centered and anchored to the vertical center
        Image(
            painter = painterResource(id = com.vallavel.alliance.core.R.drawable.splash_bg),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight,
        )
    }

    /**
     * Crop keeps the aspect ratio while filling the height and clips whatever extends past the
     * bounds.
     */
    @Composable
    fun ForegroundImage() {
        // Foreground image centered and cropped to avoid overflow
        Image(
            painter = painterResource(id = com.vallavel.alliance.core.R.drawable.splash_fg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight(),  // Expands the image to fit the height
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Renders the same layers that onCreate passes to setContent.
     */
    @Composable
    fun SplashLayersPreview() {
        SplashLayers()
    }
}
