/*
 * Handles the OkHttp response for the splash animation by passing its body text, or null, to the
 * caller's callback. If reading the body throws, the error is logged, the response is closed, null
 * is reported and a background reload of the same url is started. A network failure reports null
 * and starts no reload.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.sys.logging.LogStash
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.internal.closeQuietly
import timber.log.Timber

class LottieSplashCallback(
    private val callback: (String?) -> Unit,
    private val url: String,
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        try {
            Timber.v("LottieSplash Response Cached: ${response.cacheResponse != null} From Network: ${response.networkResponse != null}")
            // string() reads the whole body and closes it; a response with no body passes null to
            // the callback.
            val body = response.body?.string()
            // The callback runs inside the try, so an exception thrown by the callback is also
            // caught, and the callback is then called a second time with null.
            callback(body)
        } catch (e: Exception) {
            Timber.e("LottieSplash loadLottieSplash ERROR ${e.message}")
            LogStash.e(
                "LottieSplash loadLottieSplash ERROR ${e.message}",
                service = "system.app",
                throwable = e
            )
            response.closeQuietly()
            callback(null)
            // If we failed to read the response, load it again in the background
            LottieDataLoader.startBackgroundLoad(url)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // If the request failed, report no data to the caller
        Timber.v("LottieSplash loadFromNetwork Failure ${e.message}")
        callback(null)
    }
}
