/*
 * Builds the market catalogue requests, sends them as plain GETs and turns the JSON answers into
 * MarketMod, MarketTag and Facets values. Each public call builds a path and parameter list and
 * passes it to get. get sends the request with 15-second connect and read timeouts and returns the
 * body as UTF-8 text. The call then parses the answer with org.json, using parseMod and parseTag
 * for any mods and tags in it.
 */
package com.minomex.android.market

import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * The market server's catalogue protocol (`GET {server}/api/...`, JSON). Every call blocks: run it
 * off the main thread. Failures throw [IOException].
 */
object MarketClient {

    enum class Filter { ALL, FEATURED, MODS, MODPACKS }

    /** Server-side sort keys, in the order the sort menu lists them. */
    enum class Sort(val key: String) { DOWNLOADS("downloads"), VIEWS("views"), UPDATED("updated"), CREATED("created"), NAME("name") }

    /** One query of the explore list; null or blank parts do not narrow it. */
    data class Query(
        val filter: Filter = Filter.ALL,
        val category: String? = null,
        val author: String? = null,
        val tag: String? = null,
        val search: String = "",
        val sort: Sort = Sort.DOWNLOADS,
    )

    /** The filter choices the catalogue offers: its tags, categories and authors with their mod counts. */
    data class Facets(
        val tags: List<MarketTag> = emptyList(),
        val categories: List<String> = emptyList(),
        val authors: List<Pair<String, Int>> = emptyList(),
    )

    /**
     * Translates a Query into server parameters: Query(filter = MODS, search = "  foo ", sort =
     * NAME) with preferChinese false gives type, q=foo, sort=name and lang=en, while blank
     * category, author and tag add nothing.
     */
    fun mods(server: String, query: Query, preferChinese: Boolean): List<MarketMod> {
        val params = buildList {
            when (query.filter) {
                Filter.ALL -> Unit
                Filter.FEATURED -> add("featured" to "true")
                Filter.MODS -> add("type" to MarketMod.TYPE_MOD)
                Filter.MODPACKS -> add("type" to MarketMod.TYPE_MODPACK)
            }
            query.category?.takeIf { it.isNotBlank() }?.let { add("category" to it) }
            query.author?.takeIf { it.isNotBlank() }?.let { add("author" to it) }
            query.tag?.takeIf { it.isNotBlank() }?.let { add("tag" to it) }
            // The search is trimmed before the check, so whitespace-only input sends no q.
            query.search.trim().takeIf { it.isNotEmpty() }?.let { add("q" to it) }
            add("sort" to query.sort.key)
            add("lang" to if (preferChinese) "zh" else "en")
        }
        /**
         * This endpoint wraps the mods in an object under items, unlike /api/hot, whose answer is
         * the array itself.
         */
        return JSONObject(get(server, "/api/mods", params)).getJSONArray("items").map(::parseMod)
    }

    fun hot(server: String, limit: Int = 3): List<MarketMod> =
        JSONArray(get(server, "/api/hot", listOf("limit" to limit.toString()))).map(::parseMod)

    /**
     * A missing tags, categories or authors array makes getJSONArray throw; an author without a
     * count gets 0.
     */
    fun facets(server: String): Facets {
        val json = JSONObject(get(server, "/api/facets", emptyList()))
        return Facets(
            tags = json.getJSONArray("tags").map(::parseTag),
            categories = json.getJSONArray("categories").map { it.getString("name") },
            authors = json.getJSONArray("authors").map { it.getString("name") to it.optInt("count") },
        )
    }

    /** One mod with its versions. */
    fun mod(server: String, id: String): MarketMod =
        parseMod(JSONObject(get(server, "/api/mods/" + Uri.encode(id), emptyList())))

    private fun get(server: String, path: String, params: List<Pair<String, String>>): String {
        // Keys and values are both percent-encoded, so a search such as "a&b" cannot split into
        // two parameters.
        val query = params.joinToString("&") { (k, v) -> Uri.encode(k) + "=" + Uri.encode(v) }
        val conn = URL(server.trimEnd('/') + path + if (query.isEmpty()) "" else "?$query").openConnection() as HttpURLConnection
        conn.connectTimeout = TIMEOUT_MS
        conn.readTimeout = TIMEOUT_MS
        try {
            val code = conn.responseCode
            // Any status outside 2xx becomes an IOException carrying the code, like connection
            // failures do.
            if (code !in 200..299) throw IOException("HTTP $code")
            return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Absent fields fall back to optString's empty string, zero or false, and type falls back to
     * MarketMod.TYPE_MOD. Absent tags or versions arrays become empty lists, so a sparse object
     * still yields a MarketMod.
     */
    internal fun parseMod(json: JSONObject) = MarketMod(
        id = json.optString("id"),
        modName = json.optString("modName"),
        englishName = json.optString("englishName"),
        author = json.optString("author"),
        type = json.optString("type", MarketMod.TYPE_MOD),
        category = json.optString("category"),
        tags = json.optJSONArray("tags")?.map(::parseTag).orEmpty(),
        featured = json.optBoolean("featured"),
        downloads = json.optLong("downloads"),
        views = json.optLong("views"),
        createdAt = time(json.optString("createdAt")),
        updatedAt = time(json.optString("updatedAt")),
        gameVersion = json.optString("gameVersion"),
        latestVersion = json.optString("latestVersion"),
        size = json.optLong("size"),
        description = json.optString("description"),
        englishDescription = json.optString("englishDescription"),
        cloudUrl = json.optString("cloudUrl"),
        videoUrl = json.optString("videoUrl"),
        versions = json.optJSONArray("versions")?.map {
            MarketModVersion(
                id = it.optString("id"),
                version = it.optString("version"),
                description = it.optString("description"),
                downloadDirectUrl = it.optString("downloadDirectUrl"),
                downloadCloudUrl = it.optString("downloadCloudUrl"),
                current = it.optBoolean("current"),
            )
        }.orEmpty(),
    )

    /**
     * A blank colour, or the text "null" that optString returns for a JSON null, becomes null.
     */
    private fun parseTag(json: JSONObject) =
        MarketTag(json.optString("id"), json.optString("name"), json.optString("color").takeIf { it.isNotBlank() && it != "null" })

    /**
     * An empty or unparsable timestamp gives 0 instead of failing the whole mod.
     */
    private fun time(iso: String): Long = runCatching { Instant.parse(iso).toEpochMilli() }.getOrDefault(0L)

    /**
     * Reads the array by index as objects; a non-object element makes getJSONObject throw.
     */
    private fun <T> JSONArray.map(f: (JSONObject) -> T): List<T> = (0 until length()).map { f(getJSONObject(it)) }

    private const val TIMEOUT_MS = 15_000
}
