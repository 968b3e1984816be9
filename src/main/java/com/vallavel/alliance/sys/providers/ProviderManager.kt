/*
 * Keeps a process-wide registry of provider objects and answers lookups against it by key or by
 * capability. The companion's static functions all go through get(), which creates the single
 * instance from CoreModule.appContext if init was never called. Providers live in one key-sorted
 * map: the SSO, SDK and inbox helpers build fixed or prefixed keys into it, and the list getters
 * filter its values by interface type. Deep-link handlers are kept in a second map keyed by URI
 * host, separate from the providers.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IPayloadLauncher
import com.vallavel.alliance.sys.providers.interfaces.IThemeable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOListener
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.ITicketingCredentialManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.IUserAttributeManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.MessageInboxProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider
import java.util.HashMap
import java.util.SortedMap
import java.util.TreeMap
import timber.log.Timber

class ProviderManager private constructor(context: Context) {
    /**
     * A TreeMap, so every list getter returns matching providers in ascending key order.
     */
    private val providers: SortedMap<String, ProviderBase> = TreeMap()
    private val mDeepLinkableProviders: HashMap<String, DeepLinkable> = HashMap()
    /**
     * The application context is kept rather than the caller's context, so no Activity is
     * retained.
     */
    private val appContext: Context = context.applicationContext

    companion object {
        const val SDK_PREFIX = "adept_sdk_provider"

        private var instance: ProviderManager? = null

        @JvmStatic
        fun init(context: Context) {
            // Replaces any existing instance, so calling init again discards every provider and
            // deep-link handler registered so far.
            instance = ProviderManager(context.applicationContext)
        }

        private fun get(): ProviderManager {
            if (instance == null) {
                // Lazy fallback: lookups work even if init was never called, using the context
                // held by CoreModule.
                init(CoreModule.appContext)
            }
            return instance!!
        }

        @JvmStatic
        fun addProviderWithKey(key: String, sdk: ProviderBase) {
            get().providers[key] = sdk
        }

        @JvmStatic
        fun getProvider(key: String): ProviderBase? {
            return get().providers[key]
        }

        @JvmStatic
        fun removeProvider(key: String) {
            get().providers.remove(key)
        }

        @JvmStatic
        fun registerDeepLinkable(key: String, deeplinkable: DeepLinkable) {
            Timber.v("registerDeepLinkable $key")
            get().mDeepLinkableProviders[key] = deeplinkable
        }

        @JvmStatic
        fun hasDeepLinkable(key: String): Boolean {
            // Performs the same check as canProviderHandleDeepLink; the key is the URI host.
            return get().mDeepLinkableProviders.containsKey(key)
        }

        @JvmStatic
        fun canProviderHandleDeepLink(host: String): Boolean {
            return get().mDeepLinkableProviders.containsKey(host)
        }

        @JvmStatic
        fun handleDeepLink(context: Context, host: String, uri: Uri, bundle: Bundle) {
            get().mDeepLinkableProviders[host]?.let { deeplinkable ->
                deeplinkable.handleDeepLink(context, uri, bundle)
            }
        }

        // SSO
        @JvmStatic
        fun addSSOProvider(provider: SSOAuthProvider) {
            // The provider must also be a ProviderBase, or this cast throws ClassCastException.
            // Registration happens before updateUserLoggedInState is called.
            addProviderWithKey("adept_sso_provider", provider as ProviderBase)
            provider.updateUserLoggedInState()
        }

        @JvmStatic
        fun getSSOProvider(): SSOAuthProvider? {
            // Throws ClassCastException if something other than an SSOAuthProvider was stored
            // under this key.
            return getProvider("adept_sso_provider") as SSOAuthProvider?
        }

        @JvmStatic
        fun addSSOListener(listener: SSOListener) {
            addProviderWithKey("adept_sso_listener", listener as ProviderBase)
        }

        @JvmStatic
        fun getSSOListener(): SSOListener? {
            return getProvider("adept_sso_listener") as SSOListener?
        }

        // SDK
        @JvmStatic
        fun addSdkProvider(key: String, sdk: LaunchableSdkProvider) {
            // SDK keys are namespaced, so "chat" is stored as "adept_sdk_provider_chat".
            addProviderWithKey(SDK_PREFIX + "_" + key, sdk)
        }

        @JvmStatic
        fun hasSdkProvider(key: String): Boolean {
            // True for any provider under the prefixed key, even one that getSdkProvider would
            // reject.
            return getProvider(SDK_PREFIX + "_" + key) != null
        }

        @JvmStatic
        fun getSdkProvider(key: String): LaunchableSdkProvider? {
            val provider = getProvider(SDK_PREFIX + "_" + key)
            // A provider of another type under the SDK key yields null instead of a cast failure.
            if (provider is LaunchableSdkProvider) {
                return provider
            }
            return null
        }

        @JvmStatic
        fun getVersionableProviders(): List<VersionableProvider> {
            return get().providers.values.mapNotNull { it as? VersionableProvider }
        }

        @JvmStatic
        fun getNotificationProviders(): List<PushProvider> {
            return get().providers.values.mapNotNull { it as? PushProvider }
        }

        @JvmStatic
        fun getMainNotificationProvider(): PushProvider? {
            // If several providers are marked main, the one with the lowest key wins.
            return getNotificationProviders().find { it.isMainProvider }
        }

        @JvmStatic
        fun getNotificationProvider(key: String): PushProvider? {
            return getNotificationProviders().find { it.providerKey == key }
        }

        @JvmStatic
        fun getInboxProviders(): List<MessageInboxProvider> {
            // Only inbox providers with supportsInboxCount set are returned.
            return get().providers.values.mapNotNull { it as? MessageInboxProvider }.filter { it.supportsInboxCount }
        }

        @JvmStatic
        fun getInboxProvider(key: String): MessageInboxProvider? {
            // Uses the same prefixed key as the SDK helpers, so an inbox provider is found only if
            // it was added through addSdkProvider.
            return get().providers.get(SDK_PREFIX + "_" + key) as? MessageInboxProvider
        }

        @JvmStatic
        fun getTicketingCredentialManagers(): List<ITicketingCredentialManager> {
            return get().providers.values.mapNotNull { it as? ITicketingCredentialManager }
        }

        @JvmStatic
        fun getUserAttributeManagers(): List<IUserAttributeManager> {
            return get().providers.values.mapNotNull { it as? IUserAttributeManager }
        }

        @JvmStatic
        fun methodCall(key: String, method: String, params: Map<String, Any?>? = null, callback: (Any?) -> Unit) {
            // If no provider has this key, the callback is never invoked.
            ProviderManager.getProvider(key)?.methodCall(method, params, callback)
        }

        @JvmStatic
        fun methodCall(key: String, method: String, params: Map<String, Any?>? = null): Any? {
            // Returns null both when the key is unknown and when the provider itself returns null.
            return ProviderManager.getProvider(key)?.methodCall(method, params)
        }

        @JvmStatic
        fun getPayloadLaunchers(): List<IPayloadLauncher> {
            return get().providers.values.mapNotNull { it as? IPayloadLauncher }
        }

        @JvmStatic
        fun getThemeableProviders(): List<IThemeable> {
            return get().providers.values.mapNotNull { it as? IThemeable }
        }

        // Every launcher is asked, even after one has accepted the payload
        @JvmStatic
        fun payloadLauncherHandlesIntent(extras: Bundle = bundleOf()): Boolean {
            // Returns true if at least one launcher accepted the payload. With no launchers
            // registered, it returns false.
            var handled = false
            for (launcher in getPayloadLaunchers()) {
                if (launcher.canHandlePayload(extras)) {
                    handled = true
                }
            }
            return handled
        }
    }
}
