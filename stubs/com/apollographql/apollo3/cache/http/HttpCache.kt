// Stand-in for apollo-http-cache's httpCache (com.apollographql.apollo3:apollo-http-cache, not served):
// the app's clients are built without an HTTP cache, so asking for it fails as the library does.
package com.apollographql.apollo3.cache.http

import com.apollographql.apollo3.ApolloClient

interface ApolloHttpCache {
    fun clearAll()
}

/**
 * Always throws, even where the library would return the client's cache.
 */
val ApolloClient.httpCache: ApolloHttpCache
    get() = throw IllegalStateException("This client has no HTTP cache")
