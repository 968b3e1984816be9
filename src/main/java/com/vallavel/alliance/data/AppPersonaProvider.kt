package com.vallavel.alliance.data

import androidx.lifecycle.MutableLiveData
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.analytics.AnalyticsEventGatewayProvider
import com.vallavel.alliance.sys.auth.OAuthConfigProvider
import com.vallavel.alliance.sys.bootstrap.AllianceApp
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.tracking.PersonaSwitched
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.MenuUtil
import com.vallavel.alliance.sys.util.NotificationUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.ProviderHelper
import com.vallavel.alliance.ui.util.InterstitialHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object AppPersonaProvider {
    var appStoreRelease = AppStoreRelease.getEmpty()

    var favoritePersona = Persona.empty

    var currentPersona = Persona.empty

    val observableAdminData = MutableLiveData(Pair(appStoreRelease, currentPersona))

    private const val PERSONA_NOT_DEFINED = "PERSONA_NOT_DEFINED"

    private val appReleaseId by lazy {
        ResourceProvider.getStringNotNull("ALLIANCE_RELEASE_ID")
    }

    // Debug/diagnostic state tracking
    var isCurrentlyRunningUpdate = false
    private var lastSuccessfulLoadTime = 0L
    private const val MIN_RELOAD_INTERVAL_MS = 5000L // 5 seconds cooldown

    fun start() {
        CrashlyticsUtil.setKey("release_id", appReleaseId)
    }

    fun getAppAndPersona(
        forceReload: Boolean = false,
        callback: (appStoreRelease: AppStoreRelease, persona: Persona) -> Unit
    ) {
        // runBlocking holds the calling thread until the fetch completes.
        runBlocking {
            fetchAppAndPersona(forceReload, callback)
        }
    }

    // This method is only to be called when running background update tasks
    fun getAppAndPersonaForBackgroundUpdate(
        forceReload: Boolean = false,
        callback: (didUpdateData: Boolean, appStoreRelease: AppStoreRelease, persona: Persona) -> Unit
    ) {
        // Empty data always loads, with or without forceReload and ignoring the cooldown.
        // Otherwise only a forced reload more than 5000 ms after the last successful load
        // proceeds. Nothing proceeds while an update is running. Example: a forced call 3000 ms
        // after a load is skipped.
        val isEmpty = appStoreRelease.isEmpty() || currentPersona.isEmpty()
        // lastSuccessfulLoadTime starts at 0, so the first forced call always counts as cooled
        // down.
        val timeSinceLastLoad = System.currentTimeMillis() - lastSuccessfulLoadTime
        val isCooledDown = timeSinceLastLoad > MIN_RELOAD_INTERVAL_MS

        // Guard against excessive reloads even if forceReload is true
        val shouldProceed = !isCurrentlyRunningUpdate &&
                (isEmpty || (forceReload && isCooledDown))

        if (shouldProceed) {
            Timber.d("AppPersonaProvider - getAppAndPersonaForBackgroundUpdate - PROCEEDING (fr:$forceReload, empty:$isEmpty, cooldown:${timeSinceLastLoad}ms, updating:$isCurrentlyRunningUpdate)")

            setIsUpdating(true)

            AdminDataProvider.loadReleaseAndCurrentPersona { didUpdateData, newAppStoreRelease, persona ->
                handleReleaseAndPersona(newAppStoreRelease, persona)

                // Send off callback after updates occur
                callback(didUpdateData, appStoreRelease, currentPersona)

                // Cleared only after the callback returns; if the callback throws, the flag stays
                // set until the 60-second safety reset.
                setIsUpdating(false)
            }
        } else {
            Timber.d("AppPersonaProvider - getAppAndPersonaForBackgroundUpdate - SKIPPED (fr:$forceReload, empty:$isEmpty, cooldown:${timeSinceLastLoad}ms, updating:$isCurrentlyRunningUpdate)")

            // Return false since we didn't update any data and keep using the existing release & persona data
            callback(false, appStoreRelease, currentPersona)
        }
    }

    /**
     * Fields are assigned before the providers update and before postValue, so colors, SDK setup
     * and observers all see the new persona.
     */
    private fun handleReleaseAndPersona(newAppStoreRelease: AppStoreRelease, persona: Persona) {
        appStoreRelease = newAppStoreRelease
        currentPersona = persona

        ComponentProvider.component("account_center_config")?.let { component ->
            component.navigation("top_bar_links")?.let { navigation ->
                currentPersona.menuComponentLookupKeys.addAll(
                    MenuUtil.flattenMenuHosts(navigation.menu)
                )
            }
        }

        // Update timestamp after successful load
        lastSuccessfulLoadTime = System.currentTimeMillis()

        // Update any other providers after loading admin data
        updatePersonaDependentProviders()

        // Check if SDKs have initialized or not
        if (!AllianceApp.isAsyncInitCurrent()) {
            // Set initialization boolean
            AllianceApp.setAsnycInitCurrent(true)

            // Load any SDKs needed for splash screens without the dependency on a downloaded persona
            AllianceApp.initSecondarySplashProvidersIfNeeded(CoreModule.appContext)

            // Clear OAuth cache before initializeSdk (in case the download was refreshed)
            OAuthConfigProvider.clearConfigCache()

            // Initializes background threaded SDKs
            AllianceApp.initializeSdks(CoreModule.appContext, AllianceApp.getAsyncInitializers())

            // Cleanup any unused notification channels
            NotificationUtil.cleanupNotificationChannelsIfNeeded(CoreModule.appContext)

            // Resync any app channels that have been updated
            NotificationUtil.checkIfShouldResyncNotificationChannels()

            // Initialize event gateway when the user has their first data download
            AnalyticsEventGatewayProvider.reloadConfiguration()
        }

        // Inform any observers of data update
        observableAdminData.postValue(Pair(appStoreRelease, currentPersona))
    }

    private fun loadPersonaData(lookupKey: String, callback: (persona: Persona) -> Unit) {
        runBlocking {
            fetchPersona(lookupKey, callback)
        }
    }

    fun getFavoritePersona(
        forceFavoriteIntoMemory: Boolean = false,
        loadAppStoreRelease: Boolean = false,
        callback: (persona: Persona) -> Unit
    ) {
        // Loads only when forced or when no favorite is held; otherwise answers from memory.
        if (forceFavoriteIntoMemory || favoritePersona.isEmpty()) {
            if (appStoreRelease.isEmpty()) {
                // No release in memory yet, so load it first
                AdminDataProvider.loadRelease { appRelease -> getFavoritePersonaWithRelease(appRelease, callback) }
            } else {
                // Load persona from the current release data
                getFavoritePersonaWithRelease(appStoreRelease, callback)
            }
        } else {
            callback(favoritePersona)
        }
    }

    private fun getFavoritePersonaWithRelease(appRelease: AppStoreRelease, callback: (persona: Persona) -> Unit) {
        val personas = appRelease.getTeamPersonas().associateBy { it.lookupKey }
        // Null only when the release has no team personas; the callback is then never invoked.
        getPersonaFromMap(personas, "favorite_persona_id")?.let { persona ->
            loadPersonaData(persona.lookupKey) { personaData ->
                if (!personaData.isEmpty()) {
                    favoritePersona = personaData
                    PreferenceUtil.put("favorite_persona_id", personaData.lookupKey, true)
                    // If for some reason a user has a persona stored without the
                    // favoriteTeam being set, update their user profile attribute
                    if (UserProvider.favoriteTeam.isNullOrEmpty()) {
                        UserPropertiesHelper.updateFavoriteTeam(personaData.combinedTeamAndLeagueCode)
                    }
                }

                NotificationUtil.updateFirebaseFavoritePersonaTopic(favoritePersona)

                // Once the data is successfully downloaded, invoke the callback
                // at that point using the favoritePersona field
                callback(favoritePersona)
            }
        } ?: run { Timber.e("FavoritePersona - Something is terribly wrong and persona is null") }
    }

    /**
     * Uses the stored key, defaulting to the first persona's key. A stored key missing from this
     * release also falls back to the first persona.
     */
    private fun getPersonaFromMap(
        personas: Map<String, Persona>,
        key: String,
        fallback: String = personas.values.firstOrNull()?.lookupKey.orEmpty()
    ) = personas[PreferenceUtil.getString(key, fallback)] ?: personas.values.firstOrNull()

    fun hasCurrentPersona(): Boolean {
        return !currentPersona.isEmpty()
    }

    fun hasFavoritePersona(): Boolean {
        return !favoritePersona.isEmpty()
    }

    fun hasAppStoreRelease(): Boolean {
        return !appStoreRelease.isEmpty()
    }

    fun updateCurrentPersona(lookupKey: String?, callback: (persona: Persona) -> Unit) {
        PreferenceUtil.put("selected_persona_id", lookupKey, true)

        TrackingManager.track(PersonaSwitched(lookupKey))

        // Cleared on every switch, whether or not the reload succeeds.
        InterstitialHelper.hasGeneratedInterstitialAd = false

        // Forced, so only the in-progress guard and the 5000 ms cooldown can skip the reload.
        getAppAndPersona(forceReload = true) { _, persona ->
            callback(persona)
        }
    }

    fun updateCurrentPersonaIfNeeded(lookupKey: String?, callback: (persona: Persona) -> Unit) {
        val selectedPersonaId = PreferenceUtil.getString("selected_persona_id", PERSONA_NOT_DEFINED)
        // Case-insensitive; a null lookupKey never matches, so it always triggers a switch.
        val isSamePersona = selectedPersonaId.equals(lookupKey, true)
        if (!isSamePersona) {
            updateCurrentPersona(lookupKey, callback)
        } else {
            callback(currentPersona)
        }
    }

    fun shouldUpdateCurrentPersona(lookupKey: String?): Boolean {
        val selectedPersonaId = PreferenceUtil.getString("selected_persona_id", PERSONA_NOT_DEFINED)
        val isSamePersona = selectedPersonaId.equals(lookupKey, true)
        // True with no current persona even when the stored selection matches.
        return currentPersona.isEmpty() || !isSamePersona
    }

    fun updateFavoritePersonaIfNeeded(lookupKey: String?, callback: (persona: Persona) -> Unit) {
        val favoritePersonaId = PreferenceUtil.getString("favorite_persona_id", PERSONA_NOT_DEFINED)
        val isSamePersona = favoritePersonaId.equals(lookupKey, true)
        // Memory is reused only when a favorite is held and its key matches ignoring case;
        // otherwise the key is stored and the favorite reloaded.
        if (!favoritePersona.isEmpty() && isSamePersona) {
            callback(favoritePersona)
        } else {
            PreferenceUtil.put("favorite_persona_id", lookupKey, true)
            getFavoritePersona(forceFavoriteIntoMemory = true, loadAppStoreRelease = false, callback = callback)
        }
    }

    /**
     * Update any data needed that cannot be loaded on the initial splash screen
     */
    private fun updatePersonaDependentProviders() {
        ColorProvider.loadColors(currentPersona)
        ProviderHelper.updateProviderThemes()
    }

    fun runAdminConfigurationUpdateTasks(callback: (didUpdateData: Boolean, appStoreRelease: AppStoreRelease) -> Unit) {
        Timber.d("LastUpdated publish detected ${AdminDataProvider.mCurrentPublishedAt}. Running update tasks")

        // Reset async initializer so that we can re-initialize once data has been downloaded
        AllianceApp.setAsnycInitCurrent(false)

        // Retrieve app release and current persona data (force reload)
        getAppAndPersonaForBackgroundUpdate(
            forceReload = true
        ) { didUpdateData, newAppStoreRelease, _ ->
            updateReleasePersonas(newAppStoreRelease)

            // Update the user's favorite persona if needed
            if (newAppStoreRelease.component("favorite_persona_selector") != null) {
                updateTaskFavoritePersona()
            }

            callback(didUpdateData, newAppStoreRelease)
        }
    }

    private fun updateReleasePersonas(newAppRelease: AppStoreRelease) {
        // load personas for the app release into the memory cache
        newAppRelease.getLeftRailPersonas().forEach { leftRailPersona ->
            Timber.v("updateReleasePersonas - Sending update request for persona ${leftRailPersona.lookupKey}.")

            // Each persona loads synchronously in turn. Only a result matching the current persona
            // is kept here.
            loadPersonaData(leftRailPersona.lookupKey) { newPersonaData ->
                Timber.v("updateReleasePersonas - Persona ${leftRailPersona.lookupKey} updated.")

                if (newPersonaData.lookupKey == currentPersona.lookupKey) {
                    // This replacement neither reloads colors nor posts to observableAdminData.
                    currentPersona = newPersonaData
                }
            }
        }
    }

    private fun updateTaskFavoritePersona() {
        // Reload the stored favorite persona into the memory cache
        val favoritePersonaId = PreferenceUtil.getString("favorite_persona_id", PERSONA_NOT_DEFINED)

        // The sentinel means no favorite was ever stored, so nothing is loaded.
        if (favoritePersonaId != PERSONA_NOT_DEFINED) {
            loadPersonaData(favoritePersonaId!!) { persona ->
                if (!persona.isEmpty()) {
                    favoritePersona = persona

                    // Also update the current persona if it is the same persona
                    if (persona.lookupKey == currentPersona.lookupKey) {
                        currentPersona = persona
                    }
                }
            }
        }
    }

    @JvmStatic
    fun hasMultiplePersonas(): Boolean {
        return appStoreRelease.personas.size > 1
    }

    @JvmStatic
    fun hasMultipleVisiblePersonas(): Boolean {
        return appStoreRelease.visiblePersonas.size > 1
    }

    /**
     * Cooldown time, updating flag and stored preferences are kept. With empty data the next
     * background update always proceeds.
     */
    fun reset() {
        appStoreRelease = AppStoreRelease.getEmpty()
        currentPersona = Persona.empty
        favoritePersona = Persona.empty
    }

    private fun setIsUpdating(value: Boolean) {
        isCurrentlyRunningUpdate = value

        if (value) {
            // The timer is not cancelled when the update ends. It clears the flag 60 seconds after
            // this call, even if a later update is running then.
            CoroutineScope(Dispatchers.IO).launch {
                // Safety reset of the updating flag in case the update never completes
                delay(60_000)
                isCurrentlyRunningUpdate = false
            }
        }
    }
}
