package com.vallavel.alliance.sys.util

import android.content.Intent
import android.os.Bundle
import com.vallavel.alliance.data.models.extras.RetrofitErrorBody
import com.google.gson.Gson
import okhttp3.ResponseBody
import java.util.UUID

object GeneralUtils {

    /**
     * Accepts a Boolean extra or a String that equals "true" in any case, as URI query parameters
     * arrive as strings. A missing key, another type or a null bundle gives false.
     */
    fun checkBundleBooleanUriParam(
        bundle: Bundle?,
        key: String
    ): Boolean {
        return if (bundle != null) {
            when(val value = bundle.get(key)) {
                is String -> value.equals("true", true)
                is Boolean -> value
                else -> false
            }
        } else {
            false
        }
    }

    private const val DEVICE_UUID = "device_uuid"
    /**
     * Returns the saved device UUID, or generates a random UUID and saves it to preferences if there isn't already one
     */
    fun getDeviceUUID(): String {
        // Checks key presence rather than value. The id is generated on the first call and then
        // reused while the preference is kept.
        if (PreferenceUtil.contains(DEVICE_UUID)) {
            return PreferenceUtil.getNNString(DEVICE_UUID)
        } else {
            val id = UUID.randomUUID().toString()
            PreferenceUtil.put(DEVICE_UUID, id)
            return id
        }
    }

    /**
     * Get an error body object from the body of an error response
     */
    fun getErrorBody(responseBody: ResponseBody?): RetrofitErrorBody {
        return if (responseBody == null) {
            RetrofitErrorBody()
        } else {
            try {
                // string() consumes the body, so it can be read only once. Unparseable JSON falls
                // back to an empty error body.
                Gson().fromJson(  responseBody.string(), RetrofitErrorBody::class.java )
            } catch (e: Exception) {
                RetrofitErrorBody()
            }
        }
    }

    /**
     * Builds an arguments bundle from the intent's extras and the query parameters of its data URI
     */
    fun generateArgsFromIntent(intent: Intent): Bundle {
        val bundle = Bundle()
        val data = intent.data
        
        // Extras go in first, so a query parameter with the same key overwrites the extra. For
        // repeated parameters only the first value is kept.
        intent.extras?.let { bundle.putAll(it) }
        
        data?.queryParameterNames?.forEach {
            bundle.putString(it, data.getQueryParameter(it))
        }
        return bundle
    }
}
