// Stand-in for the FanCatch link service that FanCatchProvider asks for a link's data. On the host that
// LINK_BUILDER_UNIVERSAL_URL names (127.0.0.1) it answers /<token>.json with the link file <token>.json in
// its folder (stubs/links): the link's app deep link, its UTMs and the tracking event (name and params such
// as service and tag). It serves HTTPS on 443 with the stand-ins' certificate (StandInHttps), as RoutingProvider
// builds `fancatch` links, and HTTP on 80 for http universal links. An unknown token is a 404 with the
// service's error message.
package com.vallavel.alliance.standin

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object LinkServer {

    fun start(dir: File = File("stubs/links"), httpsPort: Int = 443, httpPort: Int = 80): List<HttpServer> =
        listOf(StandInHttps.server(httpsPort), HttpServer.create(InetSocketAddress("127.0.0.1", httpPort), 0)).onEach { server ->
            server.createContext("/") { exchange ->
                val token = LINK.matchEntire(exchange.requestURI.path)?.groupValues?.get(1)
                val file = token?.let { File(dir, "$it.json") }?.takeIf { it.isFile }
                if (file != null) StandInHttps.reply(exchange, 200, file.readText())
                else StandInHttps.reply(exchange, 404, JsonObject().apply { addProperty("message", "No link found for token ${token ?: exchange.requestURI.path}") }.toString())
            }
            server.start()
        }

    private val LINK = Regex("/([\\w-]+)\\.json")
}
