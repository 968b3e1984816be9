// Stand-in for the sign-in service (an OAuth 2.0 / OpenID Connect provider) that an `auth_provider`
// component names (auth_host and its authorize, token, userinfo, revoke and logout paths): an HTTPS server
// on 127.0.0.1 with the stand-ins' certificate (StandInHttps). /authorize answers a sign-in form; the form
// sent back with a name and email (the user's browser step) is answered with a redirect to the request's
// redirect_uri carrying a code for that user. /token exchanges only the codes (each once) and refresh tokens
// it issued, for an access token, a refresh token and an unsigned ID token; /userinfo answers the user of an
// access token it issued; /revoke drops a token; /logout sends the browser back to returnTo. Nobody is signed
// in until a browser step names a user.
package com.vallavel.alliance.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpsServer
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SignInServer(private val port: Int = 8443) {
    private class Grant(val name: String, val email: String, val clientId: String, val redirectUri: String?, val scope: String?, val nonce: String?)

    private val codes = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Grant>()
    private val server: HttpsServer = StandInHttps.server(port)

    init {
        server.createContext("/") { exchange ->
            val params = form(exchange.requestURI.rawQuery.orEmpty()) + form(exchange.requestBody.reader().readText())
            when (exchange.requestURI.path) {
                "/authorize" -> if (params["name"].isNullOrBlank() || params["email"].isNullOrBlank()) {
                    StandInHttps.reply(exchange, 200, signInForm(params), "text/html")
                } else {
                    val code = UUID.randomUUID().toString()
                    // Codes here never expire, and client_id, redirect_uri and response_type are
                    // taken as sent, where an OAuth 2.0 provider checks the client and its
                    // registered redirect URIs and lets a code live only briefly.
                    codes[code] = Grant(params["name"]!!, params["email"]!!, params["client_id"].orEmpty(), params["redirect_uri"], params["scope"], params["nonce"])
                    val state = params["state"]?.let { "&state=" + URLEncoder.encode(it, "UTF-8") }.orEmpty()
                    StandInHttps.reply(exchange, 302, location = "${params["redirect_uri"]}?code=$code$state")
                }
                "/token" -> {
                    // No client authentication and no PKCE code_verifier are checked, which an
                    // OAuth 2.0 provider verifies when the client uses them; a code needs only the
                    // client_id and redirect_uri it was issued with.
                    val grant = when (params["grant_type"]) {
                        "authorization_code" -> codes.remove(params["code"].orEmpty())?.takeIf { it.clientId == params["client_id"] && it.redirectUri == params["redirect_uri"] }
                        "refresh_token" -> refreshTokens[params["refresh_token"].orEmpty()]
                        else -> null
                    }
                    if (grant == null) StandInHttps.reply(exchange, 400, """{"error":"invalid_grant"}""")
                    else StandInHttps.reply(exchange, 200, tokens(grant, params["refresh_token"]).toString())
                }
                "/userinfo" -> accessTokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ").orEmpty()]?.let {
                    StandInHttps.reply(exchange, 200, JsonObject().apply { addProperty("sub", it.email); addProperty("name", it.name); addProperty("email", it.email) }.toString())
                } ?: StandInHttps.reply(exchange, 401, """{"error":"invalid_token"}""")
                "/revoke" -> {
                    accessTokens.remove(params["token"].orEmpty())
                    refreshTokens.remove(params["token"].orEmpty())
                    StandInHttps.reply(exchange, 200)
                }
                "/logout" -> StandInHttps.reply(exchange, if (params["returnTo"] == null) 200 else 302, location = params["returnTo"])
                else -> StandInHttps.reply(exchange, 404)
            }
        }
    }

    /** A new access token for [grant]; a code's exchange also gets a refresh token, a refresh keeps its own. */
    private fun tokens(grant: Grant, refreshToken: String?): JsonObject {
        // Access tokens never expire here, whatever expires_in says, so /userinfo keeps answering
        // one until /revoke drops it.
        val access = UUID.randomUUID().toString().also { accessTokens[it] = grant }
        val refresh = refreshToken ?: UUID.randomUUID().toString().also { refreshTokens[it] = grant }
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", EXPIRES_IN)
            addProperty("refresh_token", refresh)
            grant.scope?.let { addProperty("scope", it) }
            if (grant.scope.orEmpty().split(" ").contains("openid")) addProperty("id_token", idToken(grant))
        }
    }

    private fun idToken(grant: Grant): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JsonObject().apply {
            addProperty("iss", "https://127.0.0.1:$port")
            addProperty("sub", grant.email)
            add("aud", JsonArray().apply { add(grant.clientId) })
            addProperty("iat", now)
            addProperty("exp", now + EXPIRES_IN)
            grant.nonce?.let { addProperty("nonce", it) }
            addProperty("name", grant.name)
            addProperty("email", grant.email)
        }
        val encode = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        return encode("""{"alg":"none"}""") + "." + encode(claims.toString()) + "."
    }

    /** The sign-in page: the request's parameters kept, the user's name and email asked for. */
    private fun signInForm(params: Map<String, String>): String =
        "<html><body><form method=\"get\" action=\"/authorize\">" +
            params.entries.joinToString("") { (k, v) -> "<input type=\"hidden\" name=\"$k\" value=\"${v.replace("\"", "&quot;")}\">" } +
            "<input name=\"name\" placeholder=\"Name\"><input name=\"email\" placeholder=\"Email\"><button>Sign in</button></form></body></html>"

    private fun form(text: String): Map<String, String> = text.split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    fun start(): SignInServer = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        const val EXPIRES_IN = 3600L
    }
}
