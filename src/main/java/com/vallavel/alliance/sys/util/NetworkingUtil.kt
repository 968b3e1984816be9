package com.vallavel.alliance.sys.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.io.InterruptedIOException
import kotlin.random.Random

object NetworkingUtil {

    /**
     * True when the active network has internet capability.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Proceeds with the chain's request and retries it with exponential backoff while it fails:
     * on an IOException (a timeout only when [retryOnTimeout]) or a 408, 429 or 5xx response.
     * The delay starts at [initialInterval] ms, doubles on each retry up to [maxInterval] ms, and
     * gets a random jitter between [minJitter] and [maxJitter] ms. It stops after [maxRetries]
     * retries, or when the next wait would pass [maxElapsedTime] ms since the first attempt; then
     * the last response is returned or the last exception thrown.
     */
    fun exponentialBackoff(
        chain: Interceptor.Chain,
        maxRetries: Int = 3,
        retryOnTimeout: Boolean = false,
        initialInterval: Long = 250L,
        maxInterval: Long = 1000L,
        maxElapsedTime: Long = Long.MAX_VALUE,
        minJitter: Long = 0L,
        maxJitter: Long = 0L
    ): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        var interval = initialInterval
        var retries = 0
        while (true) {
            var response: Response? = null
            var error: IOException? = null
            try {
                response = chain.proceed(request)
            } catch (e: IOException) {
                error = e
            }

            val retriable = if (response != null) {
                isRetriableCode(response.code)
            } else {
                retryOnTimeout || error !is InterruptedIOException
            }
            val jitter = if (maxJitter > minJitter) Random.nextLong(minJitter, maxJitter + 1) else minJitter
            val wait = (interval + jitter).coerceAtLeast(0L)
            val elapsed = System.currentTimeMillis() - start
            if (!retriable || retries >= maxRetries || elapsed + wait > maxElapsedTime) {
                if (response != null) return response
                throw error!!
            }

            response?.close()
            Thread.sleep(wait)
            retries++
            interval = (interval * 2).coerceAtMost(maxInterval)
        }
    }

    private fun isRetriableCode(code: Int): Boolean = code == 408 || code == 429 || code in 500..599
}
