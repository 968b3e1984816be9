package com.vallavel.alliance.sys.recovery

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vallavel.alliance.sys.bootstrap.AllianceApp
import com.vallavel.alliance.sys.bootstrap.helpers.InitContainer
import com.vallavel.alliance.sys.bootstrap.helpers.InitializationCallbacks
import com.vallavel.alliance.sys.providers.ProviderManager

/**
 * Starts what the recovery screen needs when the splash could not load the configuration: the
 * app singleton and the activity-bound SDKs (Ticketmaster Ignite) that the splash would have
 * started, so their screens can be reached offline.
 */
object RecoveryApp {

    private val ACTIVITY_SDKS = listOf("tmignite")

    fun initializeApp(context: Context) {
        AllianceApp.initializeApp(context.applicationContext)

        val activity = context as? FragmentActivity ?: return
        ACTIVITY_SDKS.filterNot { ProviderManager.hasSdkProvider(it) }.forEach { key ->
            val providerClass = AllianceApp.getAsyncActivityInitializers(key) ?: return@forEach
            AllianceApp.initializeSdkWithCallback(
                providerClass,
                InitContainer(activity, callbacks = object : InitializationCallbacks {
                    override fun onInitializationComplete(success: Boolean) {}
                })
            )
        }
    }
}
