package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the maker's content server, which can't be had: a small HTTP server on loopback.
 * It serves the split records by data code, paged, from records.json and records/<area>.json beside it, at the path and
 * with the parameter names that the app sends (they are hidden in the app and stay so here), and
 * the JSON pages under pages/ at /pages/<name>.json, the audio files under music/ at /music/<name>, and the
 * sheet-music page images under sheets/ at /sheets/<name>, and the entry tiles' images under tiles/ at /tiles/<name>.
 * A record's or a page's "{host}" stands for this server's own address.
 */
class ContentServer private constructor(private val http: HttpServer) {
    val port: Int get() = http.address.port

    /** The value for the "component.host" setting that points the app at this server. */
    val host: String get() = "http://127.0.0.1:$port/"

    fun stop() = http.stop(0)

    companion object {
        const val SPLIT_PATH = "/aA0GLR0BEhwPRzhSURUmWDNBCDEUHBsDEUUYQUI7JlIuGjcgFhc2GgsedkBHHyFPBRc3IBYXNBxH"
        const val CODE = "Iw8TIDIdHhY="
        const val PAGE = "Nw8AJD8d"
        const val SIZE = "Nw8AJCIbABY="

        private val AREAS = listOf("exam-entries", "genius", "idiom", "music")

        private val records: Map<String, List<JsonElement>> by lazy {
            (listOf("records.json") + AREAS.map { "records/$it.json" }).map { ContentServer::class.java.getResource(it)!! }
                .map { Gson().fromJson<Map<String, List<JsonElement>>>(it.readText(), object : TypeToken<Map<String, List<JsonElement>>>() {}.type) }
                .fold(emptyMap()) { all, area -> all + area }
        }

        /** Starts the server on loopback; port 0 takes a free one. */
        @JvmStatic
        fun start(port: Int = 0): ContentServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            http.createContext(SPLIT_PATH) { exchange -> exchange.use { split(it) } }
            http.createContext("/pages/") { exchange -> exchange.use { file(it, "application/json; charset=utf-8", true) } }
            http.createContext("/music/") { exchange -> exchange.use { file(it, "audio/wav") } }
            http.createContext("/sheets/") { exchange -> exchange.use { file(it, "image/png") } }
            http.createContext("/tiles/") { exchange -> exchange.use { file(it, "image/png") } }
            http.start()
            return ContentServer(http)
        }

        private fun split(exchange: HttpExchange) {
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
                val (key, value) = it.split("=", limit = 2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            val page = query[PAGE]?.toIntOrNull()
            val size = query[SIZE]?.toIntOrNull()
            if (page == null || size == null || page < 1 || size < 1) {
                return answer(exchange, 400, """{"message":"page and size must be positive numbers"}""")
            }
            val items = records[query[CODE]]
                ?: return answer(exchange, 404, """{"message":"no data for this code"}""")
            val from = minOf((page - 1).toLong() * size, items.size.toLong()).toInt()
            val pageItems = items.subList(from, minOf(from + size, items.size))
            val body = mapOf("data" to mapOf("total" to items.size,
                "records" to pageItems.map { mapOf("dataItem" to it.toString().replace("{host}", host(exchange))) }))
            answer(exchange, 200, Gson().toJson(body))
        }

        /** A data file beside this class, by its path below pages/, music/, sheets/ or tiles/; a page's "{host}" is filled in. */
        private fun file(exchange: HttpExchange, type: String, page: Boolean = false) {
            val path = exchange.requestURI.path.removePrefix("/")
            val bytes = (if (path.contains("..")) null else ContentServer::class.java.getResource(path)?.readBytes())
                ?.let { if (page) String(it).replace("{host}", host(exchange)).toByteArray() else it }
            if (bytes == null) answer(exchange, 404, """{"message":"no such file"}""") else answer(exchange, 200, bytes, type)
        }

        private fun host(exchange: HttpExchange) = "http://127.0.0.1:${exchange.localAddress.port}/"

        private fun answer(exchange: HttpExchange, code: Int, body: String) =
            answer(exchange, code, body.toByteArray(), "application/json; charset=utf-8")

        private fun answer(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("content server on ${server.host}")
        }
    }
}
