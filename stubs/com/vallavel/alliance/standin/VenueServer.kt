// Stand-in for the venue service that HIVEMIND_API_ENDPOINT names (InVenueProvider): an HTTP server on
// 127.0.0.1:8083 that answers POST /isInVenue/<persona> (the device's latitude and longitude, or none) from
// the persona's venue in its folder (stubs/venues/<persona>.json: name, latitude, longitude, radius in metres,
// city, state, country). The user is in venue, with the venue's city, state and country, when the posted
// point lies within the radius of the venue's centre; not without coordinates or for a persona with no venue.
// With ?debug=true the answer says how far the point is from the venue.
package com.vallavel.alliance.standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object VenueServer {
    fun start(dir: File = File("stubs/venues"), port: Int = 8083): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/isInVenue/") { exchange ->
            val persona = exchange.requestURI.path.removePrefix("/isInVenue/")
            val point = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            val latitude = point.get("latitude")?.takeUnless { it.isJsonNull }?.asDouble
            val longitude = point.get("longitude")?.takeUnless { it.isJsonNull }?.asDouble
            val venue = File(dir, "$persona.json").takeIf { persona.matches(Regex("[\\w-]+")) && it.isFile }
                ?.let { JsonParser.parseString(it.readText()).asJsonObject }
            val distance = if (venue != null && latitude != null && longitude != null)
                metres(latitude, longitude, venue.get("latitude").asDouble, venue.get("longitude").asDouble) else null
            val inVenue = distance != null && distance <= venue!!.get("radius").asDouble
            val properties = JsonObject().apply {
                addProperty("in_venue", inVenue)
                if (inVenue) listOf("city", "state", "country").forEach { add(it, venue!!.get(it)) }
            }
            val answer = JsonObject().apply {
                addProperty("statusCode", 200)
                add("userProperties", properties)
                if (exchange.requestURI.query == "debug=true") addProperty("debug",
                    if (distance == null) "No venue or no location for $persona" else "${distance.toInt()} m from ${venue!!.get("name").asString}")
            }
            StandInHttps.reply(exchange, 200, answer.toString())
        }
        server.start()
        return server
    }

    /** The great-circle distance between two points, in metres. */
    private fun metres(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Double {
        val (phi1, phi2) = Math.toRadians(latitude1) to Math.toRadians(latitude2)
        val a = sin((phi2 - phi1) / 2).pow(2) + cos(phi1) * cos(phi2) * sin(Math.toRadians(longitude2 - longitude1) / 2).pow(2)
        return 2 * 6371000 * asin(sqrt(a))
    }
}
