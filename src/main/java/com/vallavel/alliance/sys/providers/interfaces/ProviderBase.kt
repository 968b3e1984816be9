package com.vallavel.alliance.sys.providers.interfaces

/**
 * Anything ProviderManager holds. Both method calls answer null unless a provider overrides them;
 * the callback form hands on what the direct form returns.
 */
interface ProviderBase {
    fun methodCall(method: String, params: Map<String, Any?>?): Any? = null

    fun methodCall(method: String, params: Map<String, Any?>?, callback: (Any?) -> Unit) {
        callback(methodCall(method, params))
    }
}
