/*
 * Keeps a list of in-app message providers and tells each one when initial routing is ready.
 * start() must be called to attach the listener to LifecycleEventBridge; before that no provider
 * is notified. Only InitialRoutingReady is acted on. Providers registered after that event are not
 * notified of it.
 */
package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.lifecycle.InitialRoutingReady
import com.vallavel.alliance.sys.lifecycle.LifecycleEvent
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.lifecycle.LifecycleEventListener
import com.vallavel.alliance.sys.providers.interfaces.messaging.IInAppMessageProvider
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

object InAppMessageProviderManager {
    /**
     * Copy-on-write lets the loop iterate a snapshot while other threads register providers.
     */
    private var mProviders: CopyOnWriteArrayList<IInAppMessageProvider> = CopyOnWriteArrayList()

    private val mLifecycleListener = object : LifecycleEventListener {
        override fun onLifecycleEvent(event: LifecycleEvent) {
            when(event){
                is InitialRoutingReady ->{
                    Timber.i("In App Message readyForRouting opening GATES")
                    for (provider in mProviders) {
                        // Each provider is called in its own try, so one failure is logged and the
                        // remaining providers are still notified.
                        try {
                            provider.onRoutingAvailable()
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to notify provider ${provider::class.simpleName} of routing availability")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    fun registerProvider(provider: IInAppMessageProvider) {
        // Membership uses equals, so an equal provider is stored and notified only once.
        if (provider in mProviders) return // Avoid duplicate registration
        mProviders.add(provider)
    }

    fun start() {
        LifecycleEventBridge.addLifecycleListener(mLifecycleListener)
    }

}
