/*
 * Keeps one process-wide registry that maps string keys to IViewProvider instances, and builds
 * views by handing the request to the provider registered under a key. The instance is created
 * lazily on the first init or get, and both registration and lookup go through it.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.view.View
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.interfaces.IViewProvider

open class ViewProvider protected constructor(c: Context) {

    private val mViewProviders = mutableMapOf<String, IViewProvider>()

    /**
     * Returns null when no provider is registered for key; otherwise it returns whatever that
     * provider builds from the given context and params.
     */
    private fun getViewForParamsImpl(context: Context, key: String, params: Map<String, Any?> = emptyMap() ): View? = mViewProviders[key]?.getView(context, params)

    companion object {
        private lateinit var instance: ViewProvider
        @JvmStatic
        fun init(context: Context) {
            // Only the first call creates the instance; later calls keep the existing one, even
            // when they pass a different context.
            if (!Companion::instance.isInitialized) {
                instance = ViewProvider(context.applicationContext)
            }
        }

        @JvmStatic
        fun get(c: Context = CoreModule.appContext): ViewProvider {
            if (!Companion::instance.isInitialized) {
                init(c.applicationContext)
            }
            return instance
        }

        @JvmStatic
        fun getViewForParams(context: Context, key: String, params: Map<String, Any?> = emptyMap()): View? {
            return get(context).getViewForParamsImpl(context, key, params)
        }
        @JvmStatic
        fun registerViewProvider(key: String, provider: IViewProvider?) {
            // A null provider removes any entry for key instead of storing null, so a later lookup
            // for that key yields no view.
            provider ?: run{
                ViewProvider.get().mViewProviders.remove(key)
                return
            }
            ViewProvider.get().mViewProviders[key] = provider
        }
    }
}
