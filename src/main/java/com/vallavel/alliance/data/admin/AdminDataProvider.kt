/*
 * Keeps one shared store of admin-published app configuration: the app manifest, app-level
 * components and personas, and per-persona info, components and menu. Each piece is read from a
 * cache folder for a given published-at value, or fetched through the network loader on a cache
 * miss. Components and menus can then be personalized with rule results and schedules taken from
 * the manifest data container. That container is filled by loadManifestItemsIfNeeded, which
 * decides from stored checksums whether rules and schedules must be reloaded. The published-at
 * values and the checksum map are persisted in default shared preferences, and the public async
 * calls launch IO coroutines that report back through callbacks.
 */
package com.vallavel.alliance.data.admin

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.vallavel.alliance.data.admin.util.AdminDataLogger
import com.vallavel.alliance.data.constants.AdminManifest
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.ConfigurationUpdateData
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.personalizer.PersonalizationEngine
import com.vallavel.alliance.sys.personalizer.PersonalizerComponent
import com.vallavel.alliance.sys.personalizer.PersonalizerMenuItem
import com.vallavel.alliance.sys.personalizer.PersonalizerModelMapper
import com.vallavel.alliance.sys.personalizer.PersonalizerRule
import com.vallavel.alliance.sys.personalizer.PersonalizerSchedule
import com.vallavel.alliance.sys.personalizer.RulesEngine
import com.vallavel.alliance.sys.personalizer.RulesTagProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.PreferenceUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import timber.log.Timber

object AdminDataProvider {
    /**
     * Sentinel published-at used whenever preferences hold no stored value, so both published-at
     * fields start out equal.
     */
    const val INITIAL_PUBLISHED_AT = "0"
    internal var lastRulesHash: Int? = null
    internal var lastSchedulesHash: Int? = null
    /**
     * Created on demand by getOrCreateNetworkLoader; loadManifestEntry reads this field directly,
     * so a loader must already exist before a rules or schedules cache miss.
     */
    private lateinit var mAdminDataLoader: AdminDataNetworkLoader
    /**
     * Guards observePersonalizationData so repeated init calls launch the observer coroutine only
     * once.
     */
    private var personalizationObserverAttached = false
    /**
     * Starts from CoreModule's context; init replaces it, but cacheResolver,
     * adminManifestDataContainer and the first prefs instance are built from this initial value.
     */
    private var mAppContext: Context = CoreModule.appContext
    /**
     * Language code used in the cache and file names for app components, personas and persona
     * files; setLanguage changes it and forwards it to the network loader.
     */
    internal var mCurrentLanguage: String = LanguageProvider.getCurrentConfigLanguage()
    var mCurrentPublishedAt = INITIAL_PUBLISHED_AT
    /**
     * hasPublishedAtChanged compares this with mCurrentPublishedAt; savePublishedAt sets both to
     * the same value.
     */
    internal var mPreviousKnownGoodPublishedAt = INITIAL_PUBLISHED_AT
    /**
     * Maps a manifest file key (file_lookup_key, or lookupKey when that is null) to the last
     * ManifestItem that loaded successfully; used both to skip unchanged rules or schedules and as
     * the fallback item when a fresh load fails.
     */
    private var mChecksums = mutableMapOf<String, ManifestItem>()
    private var prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(mAppContext)

    /**
     * Resolves and purges cached admin files below the app cache directory; readCachedFile builds
     * paths from its mCacheDir.
     */
    val cacheResolver = AdminCacheResolver(mAppContext.cacheDir)
    val adminManifestDataContainer = AppInfoManifestData(mAppContext)
    private var jsonSerializer = Json { ignoreUnknownKeys = true }

    /**
     * Runs on first access of the object, before any init(context) call, so the stored
     * published-at values and checksums are available even if init is never called.
     */
    init {
        mCurrentPublishedAt = prefs?.getString("app_release_published_at", null) ?: INITIAL_PUBLISHED_AT
        mPreviousKnownGoodPublishedAt = prefs?.getString("app_release_previous_published_at", null) ?: INITIAL_PUBLISHED_AT

        // Must come after the property initializers, because loadChecksums reads prefs and
        // overwrites mChecksums.
        loadChecksums()
    }

    /**
     * Initializes the provider with the application context.
     */
    @JvmStatic
    fun init(context: Context) {
        // Keeps only the application context so the singleton never holds on to an Activity passed
        // in by the caller.
        mAppContext = context.applicationContext
        // Preferences and published-at values are reread here in case the context differs from the
        // one used when the object was first created.
        prefs = PreferenceManager.getDefaultSharedPreferences(mAppContext)
        mCurrentPublishedAt = prefs?.getString("app_release_published_at", null) ?: INITIAL_PUBLISHED_AT
        mPreviousKnownGoodPublishedAt = prefs?.getString("app_release_previous_published_at", null) ?: INITIAL_PUBLISHED_AT
        mCurrentLanguage = LanguageProvider.getCurrentConfigLanguage()

        observePersonalizationData()
    }

    /**
     * Observe adminManifestDataContainer.manifestData to re-personalize components and menu
     * items whenever the personalization data changes.
     */
    private fun observePersonalizationData() {
        if (personalizationObserverAttached) return
        personalizationObserverAttached = true

        // The observer runs on the main dispatcher inside the application-wide scope, so it lives
        // as long as that scope and not as long as any screen.
        CoreModule.applicationScope.launch(Dispatchers.Main) {
            personalizationObserverTask()
        }
    }

    /**
     * Bundles rule results keyed by rule and the mapped schedules, so one evaluation can be shared
     * by the components and the menu of a single load.
     */
    internal data class PersonalizationContext(
        val ruleResults: Map<String, Boolean>,
        val schedules: List<PersonalizerSchedule>,
    )

    /**
     * Whether any personalization rules or schedules are available.
     */
    internal fun shouldPersonalize(): Boolean {
        /**
         * When the container holds no value yet, both safe calls give null, isNullOrEmpty is true
         * for both, and the result is false.
         */
        val data = this.adminManifestDataContainer.manifestData.value
        return !data?.personalizationRules?.data.isNullOrEmpty() || !data?.personalizationSchedules?.data.isNullOrEmpty()
    }
    
    /**
     * Get Personalization Context
     */
    internal fun getPersonalizationContext(): PersonalizationContext {
        // May be null; the mapper is then called with null rules and schedules.
        val data = this.adminManifestDataContainer.manifestData.value
        
        // Map models to personalizer models
        val mappedRules: List<PersonalizerRule> = PersonalizerModelMapper.toPersonalizerRules(data?.personalizationRules)
        val mappedSchedules: List<PersonalizerSchedule> = PersonalizerModelMapper.toPersonalizerSchedules(data?.personalizationSchedules)

        // Evaluate rules
        val ruleResults = RulesEngine.evaluateRules(mappedRules, UserProvider.mergedUserData)
        
        return PersonalizationContext(ruleResults, mappedSchedules)
    }

    /**
     * Returns null for a null list; otherwise the components are mapped, evaluated and mapped back
     * against the original models.
     */
    internal fun personalizeComponents(comps: List<ComponentModel>?, ctx: PersonalizationContext): List<ComponentModel>? {
        if (comps == null) {
            return null
        }
        val personalizerComponents: List<PersonalizerComponent> = PersonalizerModelMapper.toPersonalizerComponents(comps)
        // The return value is not used: the evaluation's outcome travels in
        // personalizerComponents, which toComponentModels reads together with comps.
        PersonalizationEngine.evaluateComponentPersonalizations(ctx.ruleResults, ctx.schedules, personalizerComponents)
        return PersonalizerModelMapper.toComponentModels(comps, personalizerComponents)
    }

    /**
     * Same map, evaluate and map-back sequence as personalizeComponents, applied to the menu's
     * items; a null menu gives null.
     */
    internal fun personalizeMenu(menu: MenuModel?, ctx: PersonalizationContext): MenuModel? {
        if (menu == null) {
            return null
        }
        val personalizerMenuItems: List<PersonalizerMenuItem> = PersonalizerModelMapper.toPersonalizerMenuItems(menu.menu_items)
        PersonalizationEngine.evaluateMenuPersonalizations(ctx.ruleResults, ctx.schedules, personalizerMenuItems)
        return PersonalizerModelMapper.toMenuModel(menu, personalizerMenuItems)
    }


    /**
     * Helper to ensure rules and schedules are loaded for the given app manifest
     */
    internal suspend fun loadManifestItemsIfNeeded(appManifest: AppManifestModel?) {
        // Rules and schedules are checked separately. Example: stored rules epoch 100 and manifest
        // rules epoch 100 means the current rules are kept; stored schedules epoch 90 and manifest
        // epoch 120 means schedules are reloaded, hasDataChanges becomes true, and a new container
        // is posted holding the kept rules and the new schedules.
        var hasDataChanges = false
        var personalizationRules: PersonalizationRulesModel? = null
        var personalizationSchedules: PersonalizationScheduleModel? = null
        var rulesUpToDate = false
        var schedulesUpToDate = false

        //Check for previously loaded content
        if (this.adminManifestDataContainer.manifestData.value != null) {
            // Compares nullable epochs, so when neither a stored checksum nor a manifest rules
            // entry exists, null equals null and the rules count as up to date, but only if the
            // container already has a value.
            if (mChecksums[AdminManifest.RULES.value]?.published_at_epoch == appManifest?.rules?.published_at_epoch) {
                // Do not update data if we have a match on the current rules
                personalizationRules = this.adminManifestDataContainer.manifestData.value?.personalizationRules
                    ?: PersonalizationRulesModel()
                rulesUpToDate = true
            }
        }

        if (!rulesUpToDate) {
            // Tags the item so loadManifestEntry picks the rules branch and updateValidChecksums
            // stores it under the rules key.
            appManifest?.rules?.file_lookup_key = AdminManifest.RULES.value
            // A failed load returns a bare Any(), so the safe cast yields null and the posted
            // container falls back to an empty PersonalizationRulesModel.
            personalizationRules = loadManifestEntryWithFallback(appManifest?.rules) as? PersonalizationRulesModel
            hasDataChanges = true
        }

        if (this.adminManifestDataContainer.manifestData.value != null) {
            if (mChecksums[AdminManifest.SCHEDULES.value]?.published_at_epoch == appManifest?.schedules?.published_at_epoch) {
                // Do not update data if we have a match on the current schedules
                personalizationSchedules = this.adminManifestDataContainer.manifestData.value?.personalizationSchedules
                    ?: PersonalizationScheduleModel()
                schedulesUpToDate = true
            }
        }

        if (!schedulesUpToDate) {
            appManifest?.schedules?.file_lookup_key = AdminManifest.SCHEDULES.value
            personalizationSchedules = loadManifestEntryWithFallback(appManifest?.schedules) as? PersonalizationScheduleModel
            hasDataChanges = true
        }

        if (hasDataChanges) {
            val ruleLogCount = personalizationRules?.data?.size
            val scheduleLogCount = personalizationSchedules?.data?.size
            Timber.i("MANIFEST POSTING VALUE WITH $ruleLogCount rules and $scheduleLogCount schedules")
            // The posted container always holds non-null rules and schedules models, using empty
            // defaults for any part that failed to load.
            this.adminManifestDataContainer.manifestData.postValue(AppInfoManifestDataContainer(personalizationRules ?: PersonalizationRulesModel(), personalizationSchedules ?: PersonalizationScheduleModel()))
            // Fetch and update rules tags after manifest data is updated
            RulesTagProvider.fetchAndUpdateRulesTags()
            // Persists entries that updateValidChecksums added during the loads above, so the next
            // start can skip unchanged items.
            saveChecksums()
        }
    }

    /**
     * Helper to load manifest entries with fallback to the last known valid entry
     */
    private suspend fun loadManifestEntryWithFallback(mItem: ManifestItem?): Any {
        // Returns a bare Any() on every failure path, which callers turn into null with a safe
        // cast.
        if (mItem == null) {
            return Any()
        }
        var fileData: Pair<Boolean, Any?>
        fileData = loadManifestEntry(mItem)
        if(fileData.first) {
            return fileData.second ?: Any()
        }
        else if (mChecksums.containsKey(mItem.file_lookup_key)) {
            //load last known checksum
            val fallbackItem = mChecksums[mItem.file_lookup_key] ?: return Any()
            fileData = loadManifestEntry(fallbackItem)
            return fileData.second ?: Any()
        }
        return Any()
    }

    private fun loadChecksums() {
        // Any decode failure leaves an empty map, which makes the next manifest check reload both
        // rules and schedules.
        mChecksums = if (prefs?.contains("app_info_checksums") == true) {
            try {
                val json = prefs?.getString("app_info_checksums", null) ?: ""
                val serializer = MapSerializer(String.serializer(), ManifestItem.serializer())
                Json.decodeFromString(serializer, json).toMutableMap()
            } catch (e: Exception) {
                Timber.e("Failed to decode stored checksums for manifest items")
                mutableMapOf()
            }
        } else {
            mutableMapOf()
        }
    }

    private fun saveChecksums() {
        val serializer = MapSerializer(String.serializer(), ManifestItem.serializer())
        // apply writes asynchronously; a null prefs skips the write silently.
        prefs?.edit()?.putString("app_info_checksums", Json.encodeToString(serializer, mChecksums))?.apply()
    }

    /**
     * Purges the cached file for the previously stored item's published epoch before replacing it.
     * Example: stored rules epoch 100, new item epoch 120 means the file under folder 100 is
     * purged and the epoch 120 item is stored.
     */
    private fun updateValidChecksums(manifestItem: ManifestItem) {
        val manifestLookupKey = manifestItem.lookupKey
        val checksums = mChecksums[manifestItem.file_lookup_key]
        cacheResolver.purgeCacheFileIfExists(manifestLookupKey, checksums?.let { "${it.published_at_epoch}" })
        mChecksums[manifestItem.file_lookup_key ?: manifestItem.lookupKey] = manifestItem
    }

    /**
     * Exposes the same backing map typed as read-only, so later updates are visible through it.
     */
    val checksums: Map<String, ManifestItem>
        get() = mChecksums

    fun setLanguage(languageCode: String) {
        mCurrentLanguage = languageCode
        // Creates the network loader if needed so its language always matches mCurrentLanguage.
        getOrCreateNetworkLoader().setCurrentLanguage(mCurrentLanguage)
    }

    fun forceCachePurge() {
        AdminDataLogger.log("Cache Purge", "Forcing Cache Purge")
        cacheResolver.purgeCache()
    }

    internal fun triggerRepersonalization() {
        CoreModule.applicationScope.launch(Dispatchers.Default) {
            // Fully qualified so it calls the package-level function and not this member, which
            // would otherwise call itself.
            com.vallavel.alliance.data.admin.triggerRepersonalization()
        }
    }
    internal fun getOrCreateNetworkLoader(): AdminDataNetworkLoader {
        if (!::mAdminDataLoader.isInitialized) {
            mAdminDataLoader = AdminDataNetworkLoader(mAppContext, cacheResolver)
        }
        return mAdminDataLoader
    }

    /**
     * Reads and decodes a cached admin file for the given published at, or null if it does not exist.
     */
    private inline fun <reified T> readCachedFile(fileName: String, publishedAt: String): T? {
        val file = File(cacheResolver.mCacheDir, "admin/$publishedAt/$fileName")
        return if (file.exists()) {
            Json.decodeFromString<T>(file.readText())
        } else {
            null
        }
    }

    // ========================================================================
    // PUBLISHED AT MANAGEMENT
    // ========================================================================

    internal fun savePublishedAt(publishedAt: String) {
        // Both values are set to the same published-at, so hasPublishedAtChanged returns false
        // right after this call.
        mPreviousKnownGoodPublishedAt = publishedAt
        mCurrentPublishedAt = publishedAt
        Timber.i("Saving published at as $publishedAt and previous published at as $mPreviousKnownGoodPublishedAt")
        // commit writes synchronously, so the values are on disk before updateLastConfigUpdate
        // runs.
        prefs
            ?.edit()
            ?.putString("app_release_published_at", publishedAt)
            ?.putString("app_release_previous_published_at", this.mPreviousKnownGoodPublishedAt)
            ?.commit()
        AppPropertiesHelper.updateLastConfigUpdate(publishedAt)
    }

    internal fun hasPublishedAtChanged(): Boolean {
        // Example: after savePublishedAt("1700") both fields equal "1700" and this is false; it
        // turns true only once the public mCurrentPublishedAt is set to a different value.
        return this.mCurrentPublishedAt != this.mPreviousKnownGoodPublishedAt
    }

    // ========================================================================
    // PUBLIC ASYNC API
    // ========================================================

    fun loadAppManifest(callback: (ConfigurationUpdateData) -> Unit) {
        AdminDataLogger.log("Config Update Check", "Loading App Manifest for Update Check")
        // Each call creates a new IO scope not tied to any lifecycle, so the work continues even
        // if the caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            loadAppManifestCoroutine(callback)
        }
    }
    fun loadRelease(callback: (AppStoreRelease) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            loadReleaseCoroutine(callback)
        }
    }

    fun loadReleaseAndCurrentPersona(callback: (Boolean, AppStoreRelease, Persona) -> Unit) {
        AdminDataLogger.log("Loading Release And Initial Persona", "Loading Release and Persona", mCurrentPublishedAt, null)
        CoroutineScope(Dispatchers.IO).launch {
            releaseAndCurrentPersonaTask(callback)
        }
    }

    /**
     * Helper to load release and persona for a specific published date
     */
    internal suspend fun loadReleaseAndPersonaForDate(publishedAt: String): Triple<Boolean, AppStoreRelease, Persona> {
        // Both the release and the chosen persona must load; if either fails, the empty release
        // and empty persona are returned with false.
        val releaseResult = loadAppRelease(publishedAt)
        if (releaseResult.first) {
            // The persona is chosen from the stored "selected_persona_id" preference, falling back
            // to the release's first persona.
            val currentPersonaLookupKey = getCurrentOrInitialPersonaLookupKey(
                releaseResult.second.personas, 
                "selected_persona_id"
            )
            
            val personaResult = loadPersona(currentPersonaLookupKey, publishedAt)
            if (personaResult.first) {
                return Triple(true, releaseResult.second, personaResult.second)
            }
        }
        return Triple(false, AppStoreRelease.getEmpty(), Persona.empty)
    }

    /**
     * Each of manifest, components and personas is read from the cache for publishedAt when
     * present; network loads take no publishedAt and fetch whatever the loader serves.
     */
    internal suspend fun loadAppRelease(publishedAt: String): Pair<Boolean, AppStoreRelease> {
        AdminDataLogger.log("Load Started", "App Release Load Started", publishedAt, null)
        val appManifest: AppManifestModel? =
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.appManifest(), publishedAt)) {
                // CACHE HIT
                AdminDataLogger.log("Cache Hit", "App Manifest Cache Hit! Loading from Cache", publishedAt, null)
                readCachedFile<AppManifestModel>(AdminCacheResolver.appManifest(), publishedAt)
            } else {
                // CACHE MISS
                AdminDataLogger.log("Cache Miss", "App Manifest Cache Miss! Loading from Network", publishedAt, null)
                getOrCreateNetworkLoader().loadAppManifest()
            }
        // Without a manifest nothing can be boxed, so components and personas are not requested.
        if (appManifest == null) {
            return Pair(false, AppStoreRelease.getEmpty())
        }

        val componentsResult: Pair<Boolean, List<ComponentModel>?> =
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.appComponents(mCurrentLanguage), publishedAt)) {
                // CACHE HIT
                AdminDataLogger.log("Cache Hit", "App Components Cache Hit! Loading from Cache", publishedAt, null)
                Pair(true, readCachedFile<List<ComponentModel>>(AdminCacheResolver.appComponents(mCurrentLanguage), publishedAt))
            } else {
                // CACHE MISS
                AdminDataLogger.log("Cache Miss", "App Components Cache Miss! Loading from Network", publishedAt, null)
                val components = getOrCreateNetworkLoader().loadAppComponents()
                Pair(components != null, components)
            }

        val personasResult: Pair<Boolean, List<PersonaModel>?> =
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.appPersonas(mCurrentLanguage), publishedAt)) {
                // CACHE HIT
                AdminDataLogger.log("Cache Hit", "App Personas Cache Hit! Loading from Cache", publishedAt, null)
                Pair(true, readCachedFile<List<PersonaModel>>(AdminCacheResolver.appPersonas(mCurrentLanguage), publishedAt))
            } else {
                // CACHE MISS
                AdminDataLogger.log("Cache Miss", "App Personas Cache Miss! Loading from Network", publishedAt, null)
                val personas = getOrCreateNetworkLoader().loadAppPersonas()
                // An empty persona list from the network counts as failure, while any cache hit
                // counts as success.
                Pair(personas.isNotEmpty(), personas)
            }

        if (componentsResult.first && personasResult.first) {
            // Built once and used only when rules or schedules exist, so unpersonalized loads skip
            // rule evaluation.
            val personalizationContext = if (shouldPersonalize()) getPersonalizationContext() else null
            val components = if (personalizationContext != null) {
                personalizeComponents(componentsResult.second, personalizationContext)
            } else {
                componentsResult.second
            }
            val release = AppStoreRelease.box(appManifest, components, personasResult.second) ?: AppStoreRelease.getEmpty()
            // box may return null, which becomes the empty release; success means the boxed
            // release is not empty.
            return Pair(!release.isEmpty(), release)
        }
        return Pair(false, AppStoreRelease.getEmpty())
    }

    /**
     * Loads persona info, components and menu from cache or network; all three must succeed for a
     * non-empty result.
     */
    private suspend fun loadPersona(personaLookupKey: String, publishedAt: String): Pair<Boolean, Persona> {
        AdminDataLogger.log("Load Started", "Loading Persona Data for $personaLookupKey", publishedAt, personaLookupKey)
        AdminDataLogger.log("Load Started", "Loading Persona Info", publishedAt, personaLookupKey)

        val infoResult: Pair<Boolean, PersonaModel?> =
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.personaInfo(personaLookupKey, mCurrentLanguage), publishedAt)) {
                // CACHE HIT
                AdminDataLogger.log("Cache Hit", "Persona Info Cache Hit! Loading from Cache", publishedAt, personaLookupKey)
                Pair(true, readCachedFile<PersonaModel>(AdminCacheResolver.personaInfo(personaLookupKey, mCurrentLanguage), publishedAt))
            } else {
                // CACHE MISS
                AdminDataLogger.log("Cache Miss", "Persona Info Cache Miss! Loading from Network", publishedAt, personaLookupKey)
                val info = getOrCreateNetworkLoader().loadPersonaInfo(personaLookupKey)
                Pair(info != null, info)
            }

        val componentsResult: Pair<Boolean, List<ComponentModel>?> =
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.personaComponents(personaLookupKey, mCurrentLanguage), publishedAt)) {
                // CACHE HIT
                AdminDataLogger.log("Cache Hit", "Persona Components Cache Hit! Loading from Cache", publishedAt, personaLookupKey)
                Pair(true, readCachedFile<List<ComponentModel>>(AdminCacheResolver.personaComponents(personaLookupKey, mCurrentLanguage), publishedAt))
            } else {
                // CACHE MISS
                AdminDataLogger.log("Cache Miss", "Persona Components Cache Miss! Loading from Network", publishedAt, personaLookupKey)
                val components = getOrCreateNetworkLoader().loadPersonaComponents(personaLookupKey)
                Pair(components != null, components)
            }

        val menuResult: Pair<Boolean, MenuModel?> =
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.personaMenu(personaLookupKey, mCurrentLanguage), publishedAt)) {
                // CACHE HIT
                AdminDataLogger.log("Cache Hit", "Persona Menu Cache Hit! Loading from Cache", publishedAt, personaLookupKey)
                Pair(true, readCachedFile<MenuModel>(AdminCacheResolver.personaMenu(personaLookupKey, mCurrentLanguage), publishedAt))
            } else {
                // CACHE MISS
                AdminDataLogger.log("Cache Miss", "Persona Menu Cache Miss! Loading from Network", publishedAt, personaLookupKey)
                val menu = getOrCreateNetworkLoader().loadPersonaMenu(personaLookupKey)
                Pair(menu != null, menu)
            }

        // Personalization runs before the success check, so it also runs on loads that end up
        // failing.
        val personalizationContext = if (shouldPersonalize()) getPersonalizationContext() else null
        var components = componentsResult.second
        if (personalizationContext != null) {
            components = personalizeComponents(components, personalizationContext)
        }
        val menu = if (personalizationContext != null) {
            personalizeMenu(menuResult.second, personalizationContext)
        } else {
            menuResult.second
        }
        if (infoResult.first && componentsResult.first && menuResult.first) {
            val persona = Persona.box(infoResult.second, components, menu) ?: Persona.empty
            return Pair(!persona.isEmpty(), persona)
        }
        return Pair(false, Persona.empty)
    }

    fun loadPersonaAsync(personaLookupKey: String, callback: (Persona) -> Unit) {
        AdminDataLogger.log("Load Started", "Persona Async Load Started", mCurrentPublishedAt, personaLookupKey)
        CoroutineScope(Dispatchers.IO).launch {
            // A null result from the task is turned into Persona.empty, so the callback never
            // receives null.
            personaLoadTask({ callback(it ?: Persona.empty) }, personaLookupKey)
        }
    }

    /**
     * Helper to get the current selected persona or first available as fallback
     */
    private fun getCurrentOrInitialPersonaLookupKey(
        personas: Map<String, Persona>, 
        preferenceKey: String,
        defaultValue: String = personas.values.firstOrNull()?.lookupKey ?: ""
    ): String {
        // Example: personas keyed "a" and "b" with a stored "c" gives the first value's lookupKey;
        // an empty map gives an empty string.
        val preferredKey = PreferenceUtil.getString(preferenceKey, defaultValue)
        return personas[preferredKey]?.lookupKey
            ?: personas.values.firstOrNull()?.lookupKey
            ?: ""
    }

    /**
     * Routes on file_lookup_key: rules and schedules are read from cache by the item's lookupKey,
     * the current config language and the item's published epoch; any other key returns false with
     * a bare Any().
     */
    private suspend fun loadManifestEntry(manifestItem: ManifestItem): Pair<Boolean, Any?> {
        var fileData: Pair<Boolean, Any?> = Pair(false, null)
        //Load personalization rules
        if(manifestItem.file_lookup_key == AdminManifest.RULES.value) {
            val publishedAt = manifestItem.published_at_epoch.toString()
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.manifestItem(manifestItem.lookupKey, LanguageProvider.getCurrentConfigLanguage()), publishedAt)) {
                // CACHE HIT
                val rules = readCachedFile<PersonalizationRulesModel>(
                    AdminCacheResolver.manifestItem(manifestItem.lookupKey, LanguageProvider.getCurrentConfigLanguage()),
                    publishedAt
                )
                // A hit that decodes to null reports failure but still returns an empty rules
                // model with epoch 0.
                return Pair(rules != null, rules ?: PersonalizationRulesModel(0L, emptyList()))
            }
            else {
                // CACHE MISS
                fileData = mAdminDataLoader.loadPersonalizationRules(manifestItem)
                if (fileData.first == true) {
                    updateValidChecksums(manifestItem)
                }
            }
            return Pair(fileData.first, fileData.second)
        }
        else if(manifestItem.file_lookup_key == AdminManifest.SCHEDULES.value)
        {
            val publishedAt = manifestItem.published_at_epoch.toString()
            if (cacheResolver.hasCacheForFile(AdminCacheResolver.manifestItem(manifestItem.lookupKey, LanguageProvider.getCurrentConfigLanguage()), publishedAt)) {
                // CACHE HIT
                val schedules = readCachedFile<PersonalizationScheduleModel>(
                    AdminCacheResolver.manifestItem(manifestItem.lookupKey, LanguageProvider.getCurrentConfigLanguage()),
                    publishedAt
                )
                // Same as the rules hit: a null decode reports failure with an empty schedules
                // model with epoch 0.
                return Pair(schedules != null, schedules ?: PersonalizationScheduleModel(0L, emptyList()))
            }
            else {
                // CACHE MISS
                fileData = mAdminDataLoader.loadPersonalizationSchedule(manifestItem)
                if (fileData.first == true) {
                    updateValidChecksums(manifestItem)
                }
            }
            return Pair(fileData.first, fileData.second)
        }
        else {
            // Unknown keys fail, and loadManifestEntryWithFallback then tries a stored item under
            // the same key, if any.
            return Pair(false, Any())
        }
    }
}
