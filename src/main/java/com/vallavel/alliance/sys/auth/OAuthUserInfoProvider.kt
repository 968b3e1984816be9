/*
 * Fetches an OAuth user-info document with a bearer token and returns it as a UserInfo whose raw
 * response is the JSON flattened into dotted string keys. fetchUserInfo checks its inputs and
 * enqueues an OkHttp GET. A successful body goes to parseUserInfoResponse, which validates it and
 * delegates to parseAndFlattenJsonObject and the recursive flattenJson. Failures are logged
 * through OAuthLogger and reported as a null result rather than thrown.
 */
package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.vallavel.alliance.sys.user.UserInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

object OAuthUserInfoProvider {

    /**
     * Results arrive only through callback. Input checks and setup errors call it on the caller's
     * thread; HTTP outcomes call it later on OkHttp's background thread, so callers must not
     * assume a thread.
     */
    fun fetchUserInfo(
        accessToken: String?,
        userInfoEndpoint: String?, 
        provider: String,
        callback: (UserInfo?) -> Unit
    ) {
        try {
            if (accessToken.isNullOrEmpty()) {
                val data = mapOf("provider" to provider, "token" to accessToken?.obfuscateToken())
                OAuthLogger.w("No access token available for userInfo request", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", data)
                callback(null)
                return
            }
            
            if (userInfoEndpoint.isNullOrEmpty()) {
                OAuthLogger.w("No user info endpoint available for userInfo request", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", mapOf("provider" to provider))
                callback(null)
                return
            }
            
            val logData = mapOf(
                "userInfoEndpoint" to userInfoEndpoint,
                "provider" to provider,
                "accessToken" to "${accessToken.obfuscateToken()}..."
            )
            OAuthLogger.d("Starting userInfo request", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", logData)
            
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder()
                .url(userInfoEndpoint)
                .addHeader("Authorization", "Bearer $accessToken")
                .addHeader("Accept", "application/json")
                .get()
                .build()
            
            // Enqueuing makes the call asynchronous, so fetchUserInfo returns before any response
            // arrives; the wrapper lets Firebase Performance record the request.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    OAuthLogger.e("HTTP request failed for userInfo", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", e)
                    callback(null)
                }
                
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Only 2xx codes count as success; a 401 for an expired token falls to the
                        // else branch, which logs its code and message.
                        if (response.isSuccessful) {
                            val responseBody = response.body?.string()
                            OAuthLogger.d("User Info Response Successful", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", mapOf("provider" to provider))

                            if (!responseBody.isNullOrEmpty()) {
                                val userInfo = parseUserInfoResponse(responseBody)
                                if (userInfo != null) {
                                    callback(userInfo)
                                } else {
                                    OAuthLogger.w("Failed to parse userInfo response", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", mapOf("provider" to provider))
                                    callback(null)
                                }
                            } else {
                                OAuthLogger.w("UserInfo Response body is empty", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", mapOf("provider" to provider))
                                callback(null)
                            }
                        } else {
                            val errorData = mapOf(
                                "Response Code" to response.code.toString(),
                                "Response Message" to response.message,
                                "provider" to provider
                            )
                            OAuthLogger.e("userInfo endpoint returned error", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", extraData = errorData)
                            callback(null)
                        }
                    } catch (e: Exception) {
                        OAuthLogger.e("Error processing userInfo response", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", e, mapOf("provider" to provider))
                        callback(null)
                    } finally {
                        // Closing in finally releases the connection on every path, including
                        // parse failures.
                        response.close()
                    }
                }
            })
            
        } catch (e: Exception) {
            // Catches setup failures such as Request.Builder rejecting a malformed endpoint URL,
            // which throws before anything is enqueued.
            OAuthLogger.e("Error setting up userInfo request", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", e)
            callback(null)
        }
    }
    
    
    /**
     * Returns null only when the body is not a JSON object; an object with no fields still yields
     * a UserInfo with an empty map.
     */
    private fun parseUserInfoResponse(responseBody: String): UserInfo? {
        return try {
            OAuthLogger.d("Starting to parse userInfo response", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt")
            // parseAndFlattenJsonObject swallows its own errors and returns an empty map, so this
            // throwing parse is what turns a malformed body into null.
            JSONObject(responseBody) // Just for validation
            val userInfo = parseAndFlattenJsonObject(responseBody)
            OAuthLogger.d(
                "Extracted User Info Fields",
                "FETCH_USER_INFO",
                "OAuthUserInfoProvider.kt",
                extraData = mapOf(
                    "fields" to userInfo.keys.joinToString(", "),
                    "count" to userInfo.size.toString()
                )
            )
            UserInfo(rawResponse = userInfo)
        } catch (e: Exception) {
            OAuthLogger.e("Failed to parse userInfo response", "FETCH_USER_INFO", "OAuthUserInfoProvider.kt", e)
            null
        }
    }

    /**
     * Never throws: null, empty or invalid JSON all give an empty map, with parse errors only
     * logged through Timber.
     */
    fun parseAndFlattenJsonObject(jsonString: String?): Map<String, String?> {
        val result = mutableMapOf<String, String?>()
        if (jsonString.isNullOrEmpty()) return result
        try {
            val json = JSONObject(jsonString)
            val segmentCode = ""
            flattenJson(json, segmentCode, result)
        } catch (e: Exception) {
            Timber.e("Error parsing User Data Response ${e.message}")
        }
        return result
    }

    /**
     * Walks the object depth-first, joining nested keys with dots:
     * {"a":{"b":1},"c":[1,2],"d":null,"e":""} gives a.b="1", c="[1,2]", d=null, e=null.
     */
    private fun flattenJson(jsonObject: JSONObject, prefix: String, result: MutableMap<String, String?>) {
        jsonObject.keys().forEach { key ->
            val value = jsonObject.opt(key)
            val newKey = if (prefix.isEmpty()) key else "$prefix.$key"

            // Arrays are kept as JSON text rather than expanded, empty strings and JSON null both
            // become null, and numbers and booleans are stored through toString.
            when (value) {
                is JSONObject -> flattenJson(value, newKey, result)
                is JSONArray -> result[newKey] = value.toString()
                JSONObject.NULL -> result[newKey] = null
                is String -> result[newKey] = value.takeIf { it.isNotEmpty() }
                else -> result[newKey] = value.toString()
            }
        }
    }

}
