/*
 * Sends an OAuth token revocation as a form-encoded POST in the background and logs the outcome.
 * revokeToken starts an IO coroutine that calls performRevokeTokenRequest. That method builds the
 * body with buildRevokeTokenRequestBody, opens an instrumented HttpURLConnection to the config's
 * revoke endpoint and reports the result through a Boolean callback. Only an HTTP 200 counts as
 * success; any other code or any thrown exception yields false.
 */
package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OAuthLogoutManager {
    private const val TAG = "OAUTH_TOKEN_REVOKE"
    private const val SOURCE_FILE = "OAuthLogoutManager.kt"

    fun revokeToken(config: OAuthConfig, token: String) {
        // Each call builds a fresh scope and returns at once, so the caller gets no Job to wait on
        // or cancel.
        CoroutineScope(Dispatchers.IO).launch {
            performRevokeTokenRequest(config, token) { success ->
                OAuthLogger.d(
                    "Revoke Token Request Finished For Provider: ${config.provider}", TAG, SOURCE_FILE, mapOf(
                        "provider" to config.provider,
                        "token" to token.obfuscateToken()
                    )
                )
            }
        }
    }

    private fun performRevokeTokenRequest(config: OAuthConfig, token: String, onResult: (Boolean) -> Unit) {
        val constructedBody = buildRevokeTokenRequestBody(config, token, shouldEncode = true)
        OAuthLogger.d("Revoke Token Request", TAG, SOURCE_FILE, mapOf(
            "provider" to config.provider,
            "token" to token.obfuscateToken()
        ))

        var connection: HttpURLConnection? = null
        try {
            val url = URL(config.revokeEndpoint)
            // A URL that does not open an HTTP connection makes this cast throw, and the catch
            // block below reports false.
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Accept", "*/*")
                setRequestProperty("Accept-Encoding", "gzip, deflate, br")
                setRequestProperty("Connection", "keep-alive")
                doOutput = true

                // use closes the stream even if the write fails; Kotlin's toByteArray encodes the
                // body as UTF-8.
                outputStream.use { os ->
                    os.write(constructedBody.toByteArray())
                    os.flush()
                }
            }

            // Reading responseCode completes the exchange, so network failures surface here and
            // are caught below.
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                OAuthLogger.d("Revoke token response code: $responseCode", TAG, SOURCE_FILE, mapOf(
                    "provider" to config.provider,
                    "token" to token.obfuscateToken()
                ))
                onResult(true)
            } else {
                // errorStream can be null, so the log falls back to a fixed text rather than
                // failing.
                val errorResponse = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "Unknown error"
                OAuthLogger.e("Token revocation failed with response code $responseCode", TAG, SOURCE_FILE, null, mapOf(
                    "provider" to config.provider,
                    "errorResponse" to errorResponse,
                    "token" to token.obfuscateToken()
                ))
                onResult(false)
            }
        } catch (e: Exception) {
            OAuthLogger.e("Exception during token revocation", TAG, SOURCE_FILE, e, mapOf(
                "provider" to config.provider,
                "token" to token.obfuscateToken()
            ))
            onResult(false)
        } finally {
            // Runs on every path, including when the URL or the cast failed and connection is
            // still null.
            connection?.disconnect()
        }
    }

    private fun buildRevokeTokenRequestBody(config: OAuthConfig, token: String, shouldEncode: Boolean = false): String {
        val params = mutableMapOf(
            "grant_type" to "revoke",
            "client_id" to config.clientId,
            "token" to token
        )
        // mutableMapOf keeps insertion order, so client_secret, when present, is always the last
        // pair.
        config.clientSecret?.let { params["client_secret"] = it }
        // Without shouldEncode, pairs join raw, as in
        // grant_type=revoke&client_id=…&token=….
        return if (shouldEncode) {
            // Each key and value is encoded on its own, so a token "a+b" is sent as token=a%2Bb
            // and the server does not read the plus as a space.
            params.entries.joinToString("&") {
                "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
            }
        }
        else {
            params.entries.joinToString("&") {
                "${it.key}=${it.value}"
            }
        }
    }
}
