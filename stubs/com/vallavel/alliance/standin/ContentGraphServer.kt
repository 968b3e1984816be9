// Stands in for the content GraphQL server (UAPI_GRAPHQL_ENDPOINT, Apollo 3 POSTs) that the app's
// DataProvider, MediaDataProvider and content view models query. It answers each operation by its
// name and variables from the records in the data folder's <Type>.json files (stubs/content), in
// the shape the generated response adapters read. A folder it can't read answers HTTP 500.
package com.vallavel.alliance.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ContentGraphServer {

    fun start(dir: File = File("stubs/content"), port: Int = 8081): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            val (status, body) = try {
                val request = JsonParser.parseReader(exchange.requestBody.reader()).asJsonObject
                val variables = request.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                // The query text is never read: the answer is chosen by the operation name alone
                // and carries every field stored in each record. A GraphQL server instead returns
                // only the fields that the query's selection set asks for.
                200 to answer(dir, request.get("operationName").asString, variables)
            } catch (e: Exception) {
                // Any failure, such as an unreadable file, an unknown operation or a malformed
                // body, becomes HTTP 500 with a single "error" string. A GraphQL response instead
                // reports failures in an "errors" list beside "data".
                500 to JsonObject().apply { addProperty("error", e.toString()) }
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(File(args.getOrElse(0) { "stubs/content" }))
    }

    private fun answer(dir: File, operation: String, variables: JsonObject): JsonObject {
        fun load(type: String) = JsonParser.parseString(File(dir, "$type.json").readText()).asJsonArray
            .map { typed(it.asJsonObject, type, variables) }
        fun arg(name: String) = variables.get(name)?.takeUnless { it.isJsonNull }?.asString
        // Records whose fields equal each given variable (variable name to field name); absent or
        // null variables don't narrow.
        fun List<JsonObject>.where(vararg pairs: Pair<String, String>) =
            filter { r -> pairs.all { (name, field) -> arg(name).let { it == null || r.str(field) == it } } }
        fun list(items: List<JsonObject>) = JsonObject().apply { add("items", JsonArray().apply { items.forEach(::add) }) }
        val team = arrayOf("leagueCode" to "leagueCode", "teamCode" to "teamCode")
        val media = { load("Media").where(*team, "languageCode" to "languageCode").sortedByDescending { it.get("publishedAt").asString } }
        fun games(): List<JsonObject> {
            val active = load("Season").filter { it.get("active").asBoolean }.map { it.get("id").asString }
            return load("Game").where("leagueCode" to "leagueCode")
                .filter { g -> arg("teamCode").let { it == null || it == g.str("teamOneCode") || it == g.str("teamTwoCode") } }
                .filter { variables.get("activeGuide")?.asBoolean != true || it.str("seasonId") in active }
                .sortedBy { it.get("startsAt").asString }
        }

        val data = JsonObject()
        when (operation) {
            // A search filters by type and filter input, newest first, to max_rows when above 0.
            "searchMedia" -> data.add("searchMedia", list(media().where("mediaTypeFilter" to "mediaType")
                .filter { r -> variables.get("searchableFilterInput")?.let { matches(r, it.asJsonObject) } ?: true }
                .let { items -> variables.get("max_rows")?.takeUnless { it.isJsonNull }?.asInt?.takeIf { it > 0 }?.let { items.take(it) } ?: items }))
            "media" -> data.add("listMedia", list(media().where("mediaType" to "mediaType")))
            "allMedia" -> data.add("listAllMedia", list(media()))
            "medium" -> data.add("getMedia", one(load("Media").where(*team, "mediaType" to "mediaType", "id" to "id")))
            "persons" -> data.add("listPersons", list(load("Person").where(*team, "personType" to "personType").sortedBy { it.get("orderBy").asInt }))
            "person" -> data.add("getPerson", one(load("Person").where(*team, "personType" to "personType", "id" to "id")))
            "players" -> data.add("listPlayers", list(load("Player").where(*team)))
            "player" -> data.add("getPlayer", one(load("Player").where(*team, "id" to "id")))
            "game" -> data.add("getGame", one(load("Game").where("leagueCode" to "leagueCode", "gameId" to "id")))
            "teamGames" -> data.add("listGames", list(games()))
            "leagueGames" -> {
                data.add("listGames", list(games()))
                data.add("activeSeasons", list(load("Season").where("leagueCode" to "leagueCode").filter { it.get("active").asBoolean }))
            }
            "event" -> data.add("getEvent", one(load("Event").where("entityId" to "entityId", "id" to "id")))
            "marketingCardGroups" -> data.add("listMarketingCardGroups", list(load("MarketingCardGroup")
                .where("perspectiveLookupKey" to "personaLookupKey", "componentLookupKey" to "componentLookupKey", "languageCode" to "languageCode")
                .sortedBy { it.get("order").asInt }))
            else -> throw IllegalArgumentException("Unknown operation $operation")
        }
        return JsonObject().apply { add("data", data) }
    }

    private fun one(items: List<JsonObject>): JsonElement = items.firstOrNull() ?: JsonNull.INSTANCE

    private fun JsonObject.str(field: String) = get(field)?.takeUnless { it.isJsonNull }?.asString

    // A record as the response carries it: its __typename, a media's photos and a group's
    // marketing cards (only those whose audience the caller's audience meets) as typed item lists.
    private fun typed(record: JsonObject, type: String, variables: JsonObject): JsonObject {
        val r = record.deepCopy()
        r.addProperty("__typename", type)
        r.remove("photos")?.asJsonArray?.let { photos ->
            r.add("photos", JsonObject().apply { add("items", JsonArray().apply { photos.forEach { add(typed(it.asJsonObject, "Photo", variables)) } }) })
            r.addProperty("photoCount", photos.size())
        }
        r.remove("marketingCards")?.asJsonArray?.let { cards ->
            val audience = variables.get("audience")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
            val shown = cards.map { it.asJsonObject }
                .filter { c -> c.get("audience")?.asJsonArray?.any { it.asString in audience } ?: true }
                .sortedBy { it.get("order").asInt }
            r.add("marketingCards", JsonObject().apply { add("items", JsonArray().apply { shown.forEach { add(typed(it, "MarketingCard", variables)) } }) })
        }
        return r
    }

    // A SearchableMediaFilterInput: and/or/not nest; a field's matches and eq want the value (or one
    // of its list entries) equal to theirs, containsWithAnd wants every term of it among them.
    private fun matches(record: JsonObject, filter: JsonObject): Boolean = filter.entrySet().all { (key, value) ->
        when (key) {
            "and" -> value.isJsonNull || value.asJsonArray.all { matches(record, it.asJsonObject) }
            "or" -> value.isJsonNull || value.asJsonArray.any { matches(record, it.asJsonObject) }
            "not" -> !matches(record, value.asJsonObject)
            else -> {
                val field = record.get(key)
                val values = when {
                    field == null || field.isJsonNull -> emptyList()
                    field.isJsonArray -> field.asJsonArray.map { it.asString }
                    else -> listOf(field.asString)
                }
                value.asJsonObject.entrySet().all { (op, wanted) ->
                    when (op) {
                        "matches" -> wanted.asString in values
                        "containsWithAnd" -> wanted.asString.split(" ").all { it in values }
                        else -> wanted.isJsonNull || wanted.asString in values // eq
                    }
                }
            }
        }
    }
}
