/*
 * Builds a single OkHttp client, created lazily, whose interceptor adds a user agent, a JSON
 * content type and, when one exists, the SDK account token to each outgoing request.
 * EngageApiService uses this client for its calls.
 */
package io.rover.sdk.core.data.config

import android.content.Context
import io.rover.sdk.core.data.AuthenticationContextInterface
import io.rover.sdk.core.platform.getRoverUserAgent
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class EngageHttpClient(
    private val context: Context,
    internal val authenticationContext: AuthenticationContextInterface
) {
    /**
     * Read from the host app's package info on first access and then reused.
     */
    internal val userAgent: String by lazy {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.getRoverUserAgent()
    }

    val client: OkHttpClient by lazy {
        OkHttpClient()
            .newBuilder()
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                    // header replaces any existing value instead of adding a second one.
                    requestBuilder.header("User-Agent", userAgent)
                    requestBuilder.header("Content-Type", "application/json")
                    // The token is read on every request, so a token set after the client is built
                    // still applies. When it is null, the header is left out.
                    authenticationContext.sdkToken?.let { token ->
                        requestBuilder.header("x-rover-account-token", token)
                    }
                    val request: Request = requestBuilder.build()
                    return chain.proceed(request)
                }
            })
            .build()
    }
}
