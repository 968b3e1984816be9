// The HTTPS the sign-in and link stand-ins serve: servers on 127.0.0.1 with the self-signed certificate
// for 127.0.0.1 shipped beside this file (standin.p12, PKCS12, password "standin"), and the one answer form
// the stand-ins share.
package com.vallavel.alliance.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StandInHttps {
    val KEY_STORE = File("stubs/com/vallavel/alliance/standin/standin.p12")
    const val PASSWORD = "standin"

    fun server(port: Int): HttpsServer {
        val keys = KeyStore.getInstance("PKCS12").apply { KEY_STORE.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }
        val tls = SSLContext.getInstance("TLS").apply { init(factory.keyManagers, null, null) }
        return HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
    }

    fun reply(exchange: HttpExchange, status: Int, body: String = "", type: String = "application/json", location: String? = null) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
