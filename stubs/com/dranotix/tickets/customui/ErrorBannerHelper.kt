// Stand-in for the ticketing SDK's "last updated" banner clock (com.dranotix.tickets.customui).
package com.dranotix.tickets.customui

class ErrorBannerHelper {
    private val lastUpdates = mutableMapOf<String, Long>()

    fun logLastUpdate(key: String) {
        lastUpdates[key] = System.currentTimeMillis()
    }

    /** 0 when nothing was logged under [key]. */
    fun getLastUpdate(key: String): Long = lastUpdates[key] ?: 0L
}
