/*
 * Fetches admin-published app and persona data over HTTP and writes each successful response body
 * into a cache as JSON. Construction builds a Retrofit API over a lazily created OkHttp client.
 * Each load method fills an endpoint template, calls the API, logs the start and the outcome, and
 * on success saves the body through cacheResolver under a key that includes mCurrentLanguage.
 * Errors are logged and turned into null, an empty list or a false flag, so callers never receive
 * the error object. Request URLs take the publish value from AdminDataProvider.mCurrentPublishedAt
 * when called, so that value must be set before a load runs.
 */
package com.vallavel.alliance.data.admin

import android.content.Context
import com.vallavel.alliance.data.admin.util.AdminDataLogger
import com.vallavel.alliance.data.networking.NetworkClientFactory
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * mAppContext is used only to build the HTTP client, and cacheResolver receives the body of every
 * successful load.
 */
class AdminDataNetworkLoader(private val mAppContext: Context, private val cacheResolver: AdminCacheResolver) {

    /**
     * This client is created on the first call to getOrCreateHttpClient and then kept, so later
     * calls to init() build a new API over the same client.
     */
    private lateinit var mAdminHttpClient: OkHttpClient
    /**
     * This is assigned by init(), which the init block runs, so it holds a value once construction
     * has finished.
     */
    private lateinit var mAdminApi: AdminDataApi
    /**
     * The host is read once from CoreModule at construction. It serves as the Retrofit base URL
     * and as the prefix of every endpoint template below.
     */
    private val apiHost = CoreModule.env.appParameters.adminRestHost

    private val releaseId = CoreModule.env.buildParameters.releaseId
    private val appLookupKey = CoreModule.env.buildParameters.appLookupKey

    /**
     * This language feeds only cache keys. It is set at construction, refreshed by init() and
     * overwritten by setCurrentLanguage.
     */
    private var mCurrentLanguage = LanguageProvider.getCurrentConfigLanguage()

    /**
     * Placeholders in braces are replaced at request time by getUrl or getPersonaUrl, while
     * releaseId and appLookupKey are fixed when the object is built. For example, with language
     * "en", app_components_{language}.json?published_at={publishdate} becomes
     * app_components_en.json?published_at= followed by the current publish value.
     */
    private val APP_MANIFEST_ENDPOINT = "$apiHost/api/apps/$appLookupKey/manifest.json"
    private val APP_COMPONENTS_ENDPOINT = "$apiHost/api/releases/$releaseId/app_components_{language}.json?published_at={publishdate}"
    private val APP_PERSONAS_ENDPOINT = "$apiHost/api/releases/$releaseId/app_personas_{language}.json?published_at={publishdate}"
    private val PERSONA_INFO_ENDPOINT = "$apiHost/api/releases/$releaseId/personas/{persona_lookup_key}/persona_info_{language}.json?published_at={publishdate}"
    private val PERSONA_COMPONENTS_ENDPOINT  = "$apiHost/api/releases/$releaseId/personas/{persona_lookup_key}/persona_components_{language}.json?published_at={publishdate}"
    private val PERSONA_MENU_ENDPOINT = "$apiHost/api/releases/$releaseId/personas/{persona_lookup_key}/persona_menu_{language}.json?published_at={publishdate}"

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so apiHost and the
     * templates above are already set when init() uses them.
     */
    init {
        init()
    }

    /**
     * Retrofit tries converter factories in the order they were added, so String results go
     * through the scalars converter and other types through Gson. The
     * NetworkResponseAdapterFactory makes each API call return a NetworkResponse, and the load
     * methods branch on its Success or Error case instead of catching exceptions.
     */
    fun init() {

        mAdminApi =  Retrofit.Builder()
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOrCreateHttpClient())
            .baseUrl(apiHost)
            .build().create(AdminDataApi::class.java)

        // Resetting the language here discards any value given earlier to setCurrentLanguage.
        mCurrentLanguage = LanguageProvider.getCurrentConfigLanguage()
    }

    /**
     * Every load method reaches the API through this getter, so they all share the instance last
     * built by init().
     */
    fun getOrCreateApi(): AdminDataApi {
        if(!::mAdminApi.isInitialized) {
             AdminDataProvider.init(CoreModule.appContext)
        }
        return mAdminApi
    }

    /**
     * The client is built at most once for each loader, and every Retrofit instance built by
     * init() reuses it.
     */
    private fun getOrCreateHttpClient(): OkHttpClient {
        if (!::mAdminHttpClient.isInitialized) {
            mAdminHttpClient = NetworkClientFactory.getAdminHttpClient(mAppContext ?: CoreModule.appContext)
        }
        return mAdminHttpClient
    }

    /**
     * This only changes the language in cache keys. Request URLs always read
     * LanguageProvider.getCurrentConfigLanguage(), so the two can differ until init() runs again.
     */
    fun setCurrentLanguage(languageCode: String) {
        mCurrentLanguage = languageCode
    }

    /**
     * Each placeholder is replaced wherever it occurs, using the config language and publish value
     * at the moment of the call. Text without placeholders, such as the manifest endpoint, is
     * returned unchanged.
     */
    fun getUrl(baseUrl: String): String {
        return baseUrl.replace("{language}", LanguageProvider.getCurrentConfigLanguage())
            .replace("{publishdate}", AdminDataProvider.mCurrentPublishedAt)
    }

    /**
     * The persona key is substituted first, then the language and publish value. For example, key
     * "p1" turns personas/{persona_lookup_key}/persona_menu_{language}.json into
     * personas/p1/persona_menu_<language>.json.
     */
    private fun getPersonaUrl(baseUrl: String, personaLookupKey: String): String {
        return baseUrl.replace("{persona_lookup_key}", personaLookupKey)
            .replace("{language}", LanguageProvider.getCurrentConfigLanguage())
            .replace("{publishdate}", AdminDataProvider.mCurrentPublishedAt)
    }

    /**
     * Returns the body on success and null on failure. Unlike the other app and persona loads, its
     * cache key takes no language and it makes no publish-date log call.
     */
    suspend fun loadAppManifest(): AppManifestModel? {
        AdminDataLogger.log("Network Load Started","App Manifest Network Load Started", AdminDataProvider.mCurrentPublishedAt)
        getOrCreateApi().getAppManifest(getUrl(APP_MANIFEST_ENDPOINT)).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.log("Network Load Success", "App Manifest Network Load Success", AdminDataProvider.mCurrentPublishedAt)
                    // The body is saved as kotlinx JSON text, stamped with the current publish
                    // value, before it is returned.
                    cacheResolver.saveToCache(AdminCacheResolver.appManifest(), AdminDataProvider.mCurrentPublishedAt,
                        Json.encodeToString(response.body))
                    return response.body
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    AdminDataLogger.logError("Network Load Failure", "App Manifest Network Load Failed", AdminDataProvider.mCurrentPublishedAt, null,response.error)
                    return null
                }
            }
        }
    }

    /**
     * On failure this returns an empty list rather than null, so a failed load looks the same to
     * callers as a server reply with no personas.
     */
    suspend fun loadAppPersonas(): List<PersonaModel> {
        AdminDataLogger.log("Network Load Started", "App Personas Network Load Started", AdminDataProvider.mCurrentPublishedAt)
        getOrCreateApi().getAppPersonas(getUrl(APP_PERSONAS_ENDPOINT)).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.log("Network Load Success", "App Personas Network Load Success", AdminDataProvider.mCurrentPublishedAt)
                    // The raw Retrofit response is passed to the logger together with the method
                    // name as a tag.
                    AdminDataLogger.checkAndLogPublishDate("loadAppPersonas", response.response)
                    cacheResolver.saveToCache(AdminCacheResolver.appPersonas(mCurrentLanguage) , AdminDataProvider.mCurrentPublishedAt, Json.encodeToString(response.body))
                    return response.body
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    AdminDataLogger.logError("Network Load Failure", "App Personas Network Load Failed", AdminDataProvider.mCurrentPublishedAt, null, response.error)
                    return emptyList()
                }
            }
        }
    }

    /**
     * Returns null on failure, so callers can tell a failed load apart from an empty component
     * list.
     */
    suspend fun loadAppComponents(): List<ComponentModel>? {
        AdminDataLogger.log("Network Load Started", "App Components Network Load Started", AdminDataProvider.mCurrentPublishedAt)
        getOrCreateApi().getAppComponents(getUrl(APP_COMPONENTS_ENDPOINT)).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.log("Network Load Success", "App Components Network Load Success", AdminDataProvider.mCurrentPublishedAt)
                    AdminDataLogger.checkAndLogPublishDate("loadAppComponents", response.response)
                    cacheResolver.saveToCache(AdminCacheResolver.appComponents(mCurrentLanguage), AdminDataProvider.mCurrentPublishedAt, Json.encodeToString(response.body))
                    return response.body
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    AdminDataLogger.logError("Network Load Failure", "App Components Network Load Failed", AdminDataProvider.mCurrentPublishedAt, null, response.error)
                    return null
                }
            }
        }
    }

    /**
     * The persona lookup key appears in both the request URL and the cache key, so each persona
     * gets its own cache entry per language.
     */
    suspend fun loadPersonaInfo(personaLookupKey: String): PersonaModel? {
        AdminDataLogger.log("Network Load Started","Persona Info Network Load Started", AdminDataProvider.mCurrentPublishedAt, personaLookupKey)
        getOrCreateApi().getPersonaInfo(getPersonaUrl(PERSONA_INFO_ENDPOINT, personaLookupKey)).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.log("Network Load Success", "Persona Info Network Load Success", AdminDataProvider.mCurrentPublishedAt, personaLookupKey)
                    AdminDataLogger.checkAndLogPublishDate("loadPersonaInfo", response.response)
                    cacheResolver.saveToCache(AdminCacheResolver.personaInfo(personaLookupKey, mCurrentLanguage), AdminDataProvider.mCurrentPublishedAt, Json.encodeToString(response.body))
                    return response.body
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    AdminDataLogger.logError("Network Load Failure", "Persona Info Network Load Failed", AdminDataProvider.mCurrentPublishedAt, personaLookupKey, response.error)
                    return null
                }
            }
        }
    }

    /**
     * Follows the same steps as loadPersonaInfo, but for the persona's component list. It returns
     * null on failure.
     */
    suspend fun loadPersonaComponents(personaLookupKey: String): List<ComponentModel>? {
        AdminDataLogger.log("Network Load Started","Persona Components Network Load Started", AdminDataProvider.mCurrentPublishedAt, personaLookupKey)
        getOrCreateApi().getPersonaComponents(getPersonaUrl(PERSONA_COMPONENTS_ENDPOINT, personaLookupKey)).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.log("Network Load Success", "Persona Components Network Load Success", AdminDataProvider.mCurrentPublishedAt, personaLookupKey)
                    AdminDataLogger.checkAndLogPublishDate("loadPersonaComponents", response.response)
                    cacheResolver.saveToCache(AdminCacheResolver.personaComponents(personaLookupKey, mCurrentLanguage), AdminDataProvider.mCurrentPublishedAt, Json.encodeToString(response.body))
                    return response.body
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    AdminDataLogger.logError("Network Load Failure", "Persona Components Network Load Failed", AdminDataProvider.mCurrentPublishedAt, personaLookupKey, response.error)
                    return null
                }
            }
        }
    }

    /**
     * Follows the same steps as loadPersonaInfo, but for the persona's menu. It returns null on
     * failure.
     */
    suspend fun loadPersonaMenu(personaLookupKey: String): MenuModel? {
        AdminDataLogger.log("Network Load Started","Persona Menu Network Load Started", AdminDataProvider.mCurrentPublishedAt, personaLookupKey)
        getOrCreateApi().getPersonaMenu(getPersonaUrl(PERSONA_MENU_ENDPOINT, personaLookupKey)).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.log("Network Load Success", "Persona Menu Network Load Success", AdminDataProvider.mCurrentPublishedAt, personaLookupKey)
                    AdminDataLogger.checkAndLogPublishDate("loadPersonaMenu", response.response)
                    cacheResolver.saveToCache(AdminCacheResolver.personaMenu(personaLookupKey, mCurrentLanguage), AdminDataProvider.mCurrentPublishedAt, Json.encodeToString(response.body))
                    return response.body
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    AdminDataLogger.logError("Network Load Failure", "Persona Menu Network Load Failed",  AdminDataProvider.mCurrentPublishedAt, personaLookupKey, response.error)
                    return null
                }
            }
        }
    }

    /**
     * The URL is apiHost plus the manifest item's path, passed through getUrl so any placeholders
     * in the path are filled. The Boolean is true with the body on success and false with a
     * default model on failure. Logs use the item's epoch rather than mCurrentPublishedAt.
     */
    suspend fun loadPersonalizationSchedule(manifestItem: ManifestItem): Pair<Boolean, PersonalizationScheduleModel> {
        AdminDataLogger.log("Network Load Started", "Personalization Schedule Load Started", manifestItem.published_at_epoch.toString())
        getOrCreateApi().getPersonalizationSchedule(getUrl("$apiHost${manifestItem.path}")).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.logManifest("fetchSchedule","Schedule Feed Fetch Endpoint > $apiHost${manifestItem.path}", manifestItem.published_at_epoch.toString(), null, mapOf("Data" to response.body.toMap()))
                    // A mismatch between the manifest epoch and the body's epoch is only logged.
                    // The body is still cached and returned with the flag set to true.
                    if(manifestItem.published_at_epoch != response.body.published_at_epoch) { AdminDataLogger.logError("Published At Epoch Mismatch", "Schedules Publish Date != Manifest Publish Date", manifestItem.published_at_epoch.toString(),null, null,
                        mapOf("manifest_publish_date" to manifestItem.published_at_epoch, "schedules_publish_date" to response.body.published_at_epoch))
                    }
                    // The cache entry is stamped with the manifest item's epoch, not the epoch
                    // inside the body, even when the two differ.
                    cacheResolver.saveToCache(AdminCacheResolver.manifestItem(manifestItem.lookupKey, mCurrentLanguage), manifestItem.published_at_epoch.toString(), Json.encodeToString(response.body))
                    return Pair(true, response.body)
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    // The logged URL is apiHost plus the path before getUrl has replaced any
                    // placeholders.
                    AdminDataLogger.logError("Network Load Failure", "Personalization Schedule Network Load Failed", manifestItem.published_at_epoch.toString(), null, response.error, mapOf("url" to "$apiHost${manifestItem.path}"))
                    return Pair(false, PersonalizationScheduleModel())
                }
            }
        }
    }

    /**
     * Mirrors loadPersonalizationSchedule for rules. It builds the URL the same way, treats a
     * mismatch the same way and returns the same kind of Pair.
     */
    suspend fun loadPersonalizationRules(manifestItem: ManifestItem): Pair<Boolean, PersonalizationRulesModel>  {
        AdminDataLogger.log("Network Load Started","Personalization Rules Load Started", manifestItem.published_at_epoch.toString())
        getOrCreateApi().getPersonalizationRules(getUrl("$apiHost${manifestItem.path}")).let { response ->
            when(response) {
                is com.haroldadmin.cnradapter.NetworkResponse.Success -> {
                    AdminDataLogger.logManifest("fetchRules","Rules Feed Fetch Endpoint > $apiHost${manifestItem.path}", manifestItem.published_at_epoch.toString(),null, mapOf("Data" to response.body.toMap()))
                    // As with schedules, an epoch mismatch is logged and loading goes on.
                    if(manifestItem.published_at_epoch != response.body.published_at_epoch) { AdminDataLogger.logError("Published At Epoch Mismatch", "Rules Publish Date != Manifest Publish Date", manifestItem.published_at_epoch.toString(), null, null,
                        mapOf("manifest_publish_date" to manifestItem.published_at_epoch, "rules_publish_date" to response.body.published_at_epoch))
                    }
                    // Rules are cached through the same manifestItem key function as schedules,
                    // keyed by the item's lookupKey and mCurrentLanguage.
                    cacheResolver.saveToCache(AdminCacheResolver.manifestItem(manifestItem.lookupKey, mCurrentLanguage), manifestItem.published_at_epoch.toString(), Json.encodeToString(response.body))
                    return Pair(true, response.body)
                }
                is com.haroldadmin.cnradapter.NetworkResponse.Error -> {
                    // On failure this returns false with a default PersonalizationRulesModel and
                    // caches nothing.
                    AdminDataLogger.logError("Network Load Failure", "Personalization Rules Network Load Failed",  manifestItem.published_at_epoch.toString(), null, response.error, mapOf("url" to "$apiHost${manifestItem.path}"))
                    return Pair(false, PersonalizationRulesModel())
                }
            }
        }

    }
}
