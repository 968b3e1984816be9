/*
 * Declares the Retrofit endpoints for the config and the home view, and builds their
 * implementation. create normalizes the base URL, then backs Retrofit with the client from
 * EngageHttpClient, so every call carries its headers. Both endpoints return the raw response body
 * and leave parsing to the caller.
 */
package io.rover.sdk.core.data.config

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface EngageApiService {
    @GET("config")
    suspend fun getConfig(): Response<ResponseBody>

    @GET("home")
    suspend fun getHomeView(
        @Query("userID") userID: String? = null,
        @Query("deviceIdentifier") deviceIdentifier: String? = null
    ): Response<ResponseBody>

    companion object {
        /**
         * Ensures the base URL ends with a trailing slash.
         */
        private fun ensureTrailingSlash(url: String): String {
            // An empty URL is returned unchanged rather than turned into a lone slash.
            if (url.isEmpty()) return url
            return if (url.endsWith("/")) url else "$url/"
        }

        fun create(httpClient: EngageHttpClient, baseUrl: String): EngageApiService {
            // Retrofit's builder rejects a base URL whose path lacks a trailing slash, so
            // normalizing first avoids that failure.
            val normalizedUrl = ensureTrailingSlash(baseUrl)
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(normalizedUrl)
                .client(httpClient.client)
                .build()
            return retrofit.create(
                EngageApiService::class.java
            )
        }
    }
}
