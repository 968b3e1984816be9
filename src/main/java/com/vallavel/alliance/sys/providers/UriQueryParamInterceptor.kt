/*
 * Keeps a registry from query-param key to interceptors. handleIntercepts passes the whole uri to
 * every interceptor registered for each key present in its query.
 */
package com.vallavel.alliance.sys.providers

import android.net.Uri
import com.vallavel.alliance.sys.providers.interfaces.UriParamInterceptor

/**
 * Handles init of all query param intercepts
 */
object UriQueryParamInterceptor {
    private val keyFuncMap = HashMap<String, MutableList<UriParamInterceptor>>()

    fun addInterceptor(key: String, interceptor: UriParamInterceptor) {
        // Interceptors for a key run in the order they were added. Registering the same one twice
        // makes it run twice.
        if (keyFuncMap.containsKey(key)) {
            keyFuncMap[key]?.add(interceptor)
        } else {
            val newList = mutableListOf<UriParamInterceptor>()
            newList.add(interceptor)
            keyFuncMap[key] = newList
        }
    }

    fun handleIntercepts(uri: Uri) {
        val paramsKeys = uri.queryParameterNames
        val interceptorKeys = keyFuncMap.keys
        // Only keys that appear in both the query and the registry fire; the param values are not
        // checked.
        val sharedKeys = paramsKeys.intersect(interceptorKeys)
        sharedKeys.forEach { key ->
            keyFuncMap[key]?.forEach {
                it.intercept(uri)
            }
        }
    }
}
