package com.vallavel.alliance.sys.recovery

import android.content.Context

import com.vallavel.alliance.sys.providers.ProviderManager

/**
 * What the recovery screen offers while the configuration can't be loaded: the SDK screens that
 * work without it (tickets, inbox), each as a RecoveryItem that launches its provider. Only the
 * SDKs that registered a launchable provider are listed, in the order of RECOVERABLE_SDKS.
 */
object RecoveryProvider {

    /** SDK key (ProviderManager.addSdkProvider) to the row's title and drawable name. */
    private val RECOVERABLE_SDKS = linkedMapOf(
        "tmignite" to Pair("My Tickets", "ic_recovery_tickets"),
        "rover" to Pair("Inbox", "ic_recovery_inbox")
    )

    private var mAppContext: Context? = null

    fun init(context: Context) {
        mAppContext = context.applicationContext
    }

    /** Read when asked, so providers that RecoveryApp started after init are listed too. */
    fun getProviderListing(): Map<String, RecoveryItem> {
        val listing = LinkedHashMap<String, RecoveryItem>()
        RECOVERABLE_SDKS.forEach { (key, row) ->
            ProviderManager.getSdkProvider(key)?.let { provider ->
                listing[key] = RecoveryItem(key, row.first, row.second, provider)
            }
        }
        return listing
    }
}
