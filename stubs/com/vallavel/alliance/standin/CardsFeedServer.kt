// Stand-in for the marketing cards feed server that a component's `api_endpoint` names (My Tickets'
// `tm_my_tickets`, read by JSBackDataLoader): an HTTP server on 127.0.0.1:8082 that answers
// GET /<feed>?event_id=<id> with the card slots held for that event in <data folder>/<feed>/<id>.json
// (stubs/cards), and an empty list for an event it holds none for.
package com.vallavel.alliance.standin

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object CardsFeedServer {
    fun start(dir: File = File("stubs/cards"), port: Int = 8082): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            val event = exchange.requestURI.rawQuery.orEmpty().split("&").map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "event_id" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
            val file = File(dir, "${exchange.requestURI.path.trim('/')}/$event.json")
            StandInHttps.reply(exchange, 200, if (event.matches(Regex("[\\w-]+")) && file.isFile) file.readText() else "[]")
        }
        server.start()
        return server
    }
}
