package com.relax.game.utils.net

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Replacement for the maker's network client (not served): a small blocking HTTP client. get() sends
 * the fields of params as the query string and hands the status code and body to the callback;
 * a request that fails before any answer goes to onError.
 */
object GameNetSdk {
    interface HttpCallback {
        fun onError(response: ResponseData)
        fun onResponse(response: ResponseData)
    }

    data class ResponseData(val code: Int, val body: String)

    fun get(url: String, params: JSONObject, callback: HttpCallback) {
        val query = params.keys().asSequence().joinToString("&") {
            URLEncoder.encode(it, "UTF-8") + "=" + URLEncoder.encode(params.get(it).toString(), "UTF-8")
        }
        val response = try {
            val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
            try {
                val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                ResponseData(connection.responseCode, stream?.use { String(it.readBytes()) } ?: "")
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            callback.onError(ResponseData(-1, e.toString()))
            return
        }
        callback.onResponse(response)
    }
}
