/*
 * Fetches Lottie animation JSON over OkHttp in two ways. The first is a quick request whose result
 * goes to a callback. The second is a fire-and-forget download on a separate client whose only
 * effect is filling the cache.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.data.networking.NetworkClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Loads Lottie splash animation JSON through the Lottie clients, which share one disk cache.
 */
object LottieDataLoader {

    /**
     * Requests the animation with the short-timeout client; callback gets the JSON, or null on
     * failure (on an OkHttp thread). A failed read starts a background load to fill the cache.
     */
    fun loadLottieSplash(url: String, callback: (String?) -> Unit) {
        val request = Request.Builder().url(url).build()
        // enqueue returns at once. The url goes along with the callback so that a failed read can
        // start the background load for the same address.
        NetworkClientFactory.getLottieNetworkClient().newCall(request).enqueue(LottieSplashCallback(callback, url))
    }

    /**
     * Downloads the animation with the patient background client only to store it in the shared
     * cache for the next launch; the body is read and dropped.
     */
    fun startBackgroundLoad(url: String) {
        val request = Request.Builder().url(url).build()
        NetworkClientFactory.getLottieBackgroundNetworkClient().newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // Reading the whole body lets the response reach the cache, and use closes the
                // response either way. Failures are ignored.
                response.use { it.body?.string() }
            }

            override fun onFailure(call: Call, e: IOException) {}
        })
    }
}
