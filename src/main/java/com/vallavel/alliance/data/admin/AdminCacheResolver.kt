/*
 * Maps feed names and a published-at stamp to files under the cache folder, and reads, writes,
 * lists and deletes them. Every path comes from cacheFile, so writes, reads and deletes agree on
 * the layout. The companion builds the names from the persona key and the language. Purges work on
 * a whole stamp folder, on one manifest item's prefix, or on the whole admin folder.
 */
package com.vallavel.alliance.data.admin

import java.io.File

/**
 * File cache of admin server responses. Each file lives at <cacheDir>/admin/<publishedAt>/<name>,
 * so each published configuration has its own folder. The companion functions give the file
 * names; language-specific feeds carry the language in the name.
 */
class AdminCacheResolver(val mCacheDir: File) {

    private fun adminDir(): File = File(mCacheDir, ADMIN_DIR)

    /**
     * Example: cacheDir /c, stamp s1 and appManifest() give /c/admin/s1/manifest.json.
     */
    private fun cacheFile(fileName: String, publishedAt: String): File =
        File(File(adminDir(), publishedAt), fileName)

    /**
     * Writes json as the file's whole content, creating the folders it needs.
     */
    fun saveToCache(fileName: String, publishedAt: String, json: String) {
        val file = cacheFile(fileName, publishedAt)
        // Creates the admin and stamp folders on first write. writeText then replaces any earlier
        // content of the file.
        file.parentFile?.mkdirs()
        file.writeText(json)
    }

    /**
     * Returns null when the file is missing or is a directory, so callers need not call
     * hasCacheForFile first.
     */
    fun readFromCache(fileName: String, publishedAt: String): String? =
        cacheFile(fileName, publishedAt).takeIf { it.isFile }?.readText()

    /**
     * The cached feeds as (publishedAt, file name) pairs, by stamp and name.
     */
    fun cachedFeeds(): List<Pair<String, String>> =
        adminDir().listFiles().orEmpty().filter { it.isDirectory }.sortedBy { it.name }
            .flatMap { dir -> dir.listFiles().orEmpty().filter { it.isFile }.map { dir.name to it.name }.sortedBy { it.second } }

    fun hasCacheForFile(fileName: String, publishedAt: String): Boolean =
        cacheFile(fileName, publishedAt).isFile

    /**
     * Deletes every cached file of one published configuration. A null stamp deletes nothing.
     */
    fun purgeCacheForCacheKey(publishedAt: String?) {
        // An empty stamp counts as missing, so only a real stamp reaches the File constructor.
        if (publishedAt.isNullOrEmpty()) return
        // deleteRecursively removes the stamp folder and every feed in it; other stamps stay.
        File(adminDir(), publishedAt).deleteRecursively()
    }

    /**
     * Deletes the cached copies of one manifest feed (every language) stored under publishedAt.
     * A null stamp deletes nothing.
     */
    fun purgeCacheFileIfExists(lookupKey: String, publishedAt: String?) {
        if (publishedAt.isNullOrEmpty()) return
        // listFiles returns null when the folder is absent, and then nothing happens. Example:
        // lookupKey promo matches promo_en.json and promo_fr.json but not promos_en.json, thanks
        // to the underscore.
        File(adminDir(), publishedAt).listFiles()
            ?.filter { it.isFile && it.name.startsWith("${lookupKey}_") }
            ?.forEach { it.delete() }
    }

    /**
     * Deletes the whole admin cache.
     */
    fun purgeCache() {
        // Removes every stamp folder at once; the next save recreates the folders.
        adminDir().deleteRecursively()
    }

    companion object {
        private const val ADMIN_DIR = "admin"

        @JvmStatic
        fun appManifest(): String = "manifest.json"

        @JvmStatic
        fun appComponents(language: String): String = "app_components_$language.json"

        @JvmStatic
        fun appPersonas(language: String): String = "app_personas_$language.json"

        @JvmStatic
        fun personaInfo(personaLookupKey: String, language: String): String =
            "persona_info_${personaLookupKey}_$language.json"

        @JvmStatic
        fun personaComponents(personaLookupKey: String, language: String): String =
            "persona_components_${personaLookupKey}_$language.json"

        @JvmStatic
        fun personaMenu(personaLookupKey: String, language: String): String =
            "persona_menu_${personaLookupKey}_$language.json"

        /**
         * Example: manifestItem("promo", "en") gives promo_en.json, which is the prefix form that
         * purgeCacheFileIfExists matches.
         */
        @JvmStatic
        fun manifestItem(lookupKey: String, language: String): String = "${lookupKey}_$language.json"
    }
}
