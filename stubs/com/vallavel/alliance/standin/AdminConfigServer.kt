// Stand-in for the admin (CMS) configuration server that AdminDataNetworkLoader calls through AdminDataApi:
// an HTTP server on 127.0.0.1 that answers the app manifest (releases, rules and schedules entries), the
// release's components and personas, each persona's info, components and menu, and the personalization
// rules and schedules, from the JSON files it holds under its data folder (stubs/admin-config).
package com.vallavel.alliance.standin

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * The file is chosen from the request path:
 * - /api/apps/<app>/manifest.json -> apps/<app>/manifest.json
 * - /api/releases/<release>/<name>_<language>.json -> releases/<release>/<language>/<name>.json
 * - /api/releases/<release>/personas/<persona>/<name>_<language>.json
 *   -> releases/<release>/<language>/personas/<persona>/<name>.json
 * A language without its own file gets the default language's; any other path is a 404.
 */
class AdminConfigServer(private val root: File = File("stubs/admin-config"), port: Int = 8080) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            val body = fileFor(exchange.requestURI.path)?.readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
    }

    fun fileFor(path: String): File? {
        APP_MANIFEST.matchEntire(path)?.let { return File(root, "apps/${it.groupValues[1]}/manifest.json").takeIf { f -> f.isFile } }
        val (release, persona, name, language) = RELEASE_FILE.matchEntire(path)?.destructured ?: return null
        val rest = (if (persona.isEmpty()) "" else "personas/$persona/") + "$name.json"
        return listOf(language, DEFAULT_LANGUAGE).map { File(root, "releases/$release/$it/$rest") }.firstOrNull { it.isFile }
    }

    fun start(): AdminConfigServer = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        const val DEFAULT_LANGUAGE = "en"
        private val APP_MANIFEST = Regex("/api/apps/([\\w-]+)/manifest\\.json")
        private val RELEASE_FILE = Regex("/api/releases/(\\w+)/(?:personas/([\\w-]+)/)?(\\w+?)_([a-z]{2})\\.json")
    }
}
