/*
 * Keeps two cached language codes as a lazily created singleton and resolves string resources by
 * name or id. The UI language comes from the device locale, limited to LanguageCode values. The
 * config language is limited to the app parameters' comma-separated supported list. Both fall back
 * to "en" and are saved to preferences. The constructor reuses saved values and computes only
 * missing ones; checkForLanguageChange later syncs them with the locale, and a config change is
 * pushed to AdminDataProvider and resets release timestamps.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.content.res.Resources
import com.vallavel.alliance.content.type.LanguageCode
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.splitToSet
import com.vallavel.alliance.sys.util.PreferenceUtil
import java.util.Locale
import timber.log.Timber

/**
 * The constructor is private, so instances come only from the companion's init, get or
 * get(context).
 */
class LanguageProvider private constructor(context: Context) {
    private val mAppContext: Context
    private var mLanguage: String
    private var mConfigLanguage: String

    init {
        mAppContext = context.applicationContext

        // Saved values win over the locale here, and a null from PreferenceUtil also falls back to
        // "en".
        mLanguage = PreferenceUtil.getString("preference_app_language", DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE
        mConfigLanguage = PreferenceUtil.getString("preference_app_config_language", DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE

        // The locale is used only when the key was never saved; a later device locale change is
        // picked up only by checkForLanguageChange.
        if (!PreferenceUtil.contains("preference_app_language")) {
            updateLanguageSettingsImpl()
        }

        if (!PreferenceUtil.contains("preference_app_config_language")) {
            updateConfigLanguageSettingsImpl()
        }
    }

    /**
     * Looks up a string resource by name; if it is not found, it returns defaultValue (callers
     * pass the original key). The key then shows in the UI, uppercased too when asked.
     */
    private fun getStringImpl(context: Context, key: String, shouldUppercase: Boolean, defaultValue: String): String {
        var retVal = defaultValue
        try {
            // getIdentifier returns 0 for an unknown name, and getString(0) throws
            // Resources.NotFoundException, which lands in the catch.
            val resId = context.resources.getIdentifier(key, "string", context.packageName)
            retVal = context.getString(resId)
        } catch (ignored: Resources.NotFoundException) {}

        if (shouldUppercase) {
            retVal = retVal.uppercase(Locale.getDefault())
        }

        return retVal
    }

    /**
     * Nothing is caught here, so an id with no resource throws to the caller.
     */
    private fun getStringImpl(resId: Int, shouldUppercase: Boolean): String {
        var retVal = mAppContext.getString(resId)
        if (shouldUppercase) retVal = retVal.uppercase(Locale.getDefault())
        return retVal
    }

    //====== Impl
    fun checkForLanguageChange() {
        // The UI and config checks are separate; only a config change reaches the reset below, and
        // if the config matches, the method returns early. Example: the locale moves from en to de
        // with supported "en,de": both are saved, and AdminDataProvider gets "de".
        val prefLang = PreferenceUtil.getString("preference_app_language", DEFAULT_LANGUAGE)
        if (prefLang == null || prefLang != getLocaleLanguage()) {
            updateLanguageSettingsImpl()
        }

        val prefConfigLang = PreferenceUtil.getString("preference_app_config_language", DEFAULT_LANGUAGE)
        if (prefConfigLang == null || prefConfigLang != getSupportedConfigLocaleLanguage()) {
            updateConfigLanguageSettingsImpl()
        } else {
            return
        }

        // mConfigLanguage already holds the new value. The release timestamps are nulled and
        // force_reload_language_data is set for code that reads these keys.
        AdminDataProvider.setLanguage(mConfigLanguage)
        Timber.i("AdminDataProvider LANGUAGE changed, clearing last updated")
        PreferenceUtil.put("app_release_published_at", null, true)
        PreferenceUtil.put("app_release_previous_published_at", null, true)
        PreferenceUtil.put("force_reload_language_data", true, true)
    }

    private fun updateLanguageSettingsImpl() {
        mLanguage = getLocaleLanguage()
        PreferenceUtil.put("preference_app_language", mLanguage)
    }

    private fun updateConfigLanguageSettingsImpl() {
        mConfigLanguage = getSupportedConfigLocaleLanguage()
        PreferenceUtil.put("preference_app_config_language", mConfigLanguage)
    }

    /**
     * Only the language part is used, so the region is dropped. An unrecognised language gives
     * LanguageCode.en's raw value.
     */
    fun getLocaleLanguage(locale: Locale = Locale.getDefault()): String {
        val candidateLanguage = LanguageCode.safeValueOf(locale.language.lowercase())
        return if (candidateLanguage != LanguageCode.UNKNOWN__) candidateLanguage.rawValue else LanguageCode.en.rawValue
    }

    /**
     * Example: with supported "en,de", a French locale gives "fr", which is not in the set, so the
     * result is "en". If the parameter is missing, the list is empty and the result is always
     * "en".
     */
    fun getSupportedConfigLocaleLanguage(locale: Locale = Locale.getDefault()): String {
        val candidateLanguage = locale.language.lowercase()
        val supportedLanguages = CoreModule.env.appParameters.supportedLanguages.splitToSet(",")
            ?.map(String::lowercase) ?: listOf()

        if (supportedLanguages.contains(candidateLanguage)) return candidateLanguage

        return DEFAULT_LANGUAGE
    }

    fun getCurrentLanguageImpl(): String = mLanguage

    fun getCurrentConfigLanguageImpl(): String = mConfigLanguage

    //====== Static
    companion object {
        private const val DEFAULT_LANGUAGE = "en"

        /**
         * This is not synchronized; it is set on first access or by an explicit init.
         */
        private var instance: LanguageProvider? = null

        @JvmStatic
        fun init(context: Context) {
            // Every call replaces the instance, so it re-reads the preferences.
            instance = LanguageProvider(context.applicationContext)
        }

        @JvmStatic
        fun get(): LanguageProvider {
            if (instance == null) {
                init(CoreModule.appContext)
            }
            return instance!!
        }

        @JvmStatic
        operator fun get(context: Context?): LanguageProvider {
            if (instance == null) {
                init(context ?: CoreModule.appContext)
            }
            return instance!!
        }

        @JvmStatic
        fun getString(key: String?, shouldUppercase: Boolean = false): String {
            return getString(key, shouldUppercase, true)
        }

        @JvmStatic
        fun getString(key: String?, shouldUppercase: Boolean = false, shouldLowercaseKeySearch: Boolean = true): String {
            // A null or empty key returns "" without touching resources.
            if (key.isNullOrEmpty()) return ""
            return getString(get().mAppContext, key, shouldUppercase, shouldLowercaseKeySearch)
        }

        @JvmStatic
        fun getString(resId: Int, shouldUppercase: Boolean = false): String {
            // 0 is never a valid resource id, so "" is returned.
            if (resId == 0) return ""
            return get().getStringImpl(resId, shouldUppercase)
        }

        @JvmStatic
        fun getString(context: Context?, key: String?, shouldUppercase: Boolean = false, shouldLowercaseKeySearch: Boolean = true): String {
            if (key.isNullOrEmpty()) return ""
            val searchKey = if (shouldLowercaseKeySearch) key.lowercase() else key
            // A non-null context is used for the lookup itself, not only to create the singleton.
            return if (context != null) {
                get(context).getStringImpl(context, searchKey, shouldUppercase, key)
            } else get().getStringImpl(CoreModule.appContext, searchKey, shouldUppercase, key)
        }

        @JvmStatic
        fun getCurrentLanguage() = get().getCurrentLanguageImpl()

        @JvmStatic
        fun getCurrentConfigLanguage() = get().getCurrentConfigLanguageImpl()

        @JvmStatic
        fun getLanguageCode(): LanguageCode {
            // This guards a saved code that LanguageCode does not recognise.
            val candidateLanguage = LanguageCode.safeValueOf(getCurrentLanguage())
            return if (candidateLanguage != LanguageCode.UNKNOWN__) candidateLanguage else LanguageCode.en
        }

        @JvmStatic
        fun getLanguageCode(code: String): LanguageCode {
            val candidateLanguage = LanguageCode.safeValueOf(code)
            return if (candidateLanguage != LanguageCode.UNKNOWN__) candidateLanguage else LanguageCode.en
        }

        @JvmStatic
        fun getMediaLanguageCodeFromPersona(): LanguageCode {
            // The lowercased string form is matched against the persona's mediaAvailableLanguages;
            // otherwise mediaDefaultLanguage is used, which itself falls back to en.
            val currentLanguage = getLanguageCode().toString().lowercase()
            val currentPersona = AppPersonaProvider.currentPersona
            return if (currentPersona.mediaAvailableLanguages.contains(currentLanguage)) {
                getLanguageCode(currentLanguage)
            } else {
                getLanguageCode(currentPersona.mediaDefaultLanguage)
            }
        }
    }
}
