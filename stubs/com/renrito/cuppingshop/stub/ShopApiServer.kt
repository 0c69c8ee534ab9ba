// Stand-in for the shop API server (HttpDefine.serverHost), which can't be had here: an HTTP server
// on 127.0.0.1 that answers GET /init and issues a fresh token when deviceId, os and mobileToken
// are all given.
package com.renrito.cuppingshop.stub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class ShopApiServer {
    companion object {
        /** Starts on a free port; its base URL is "http://127.0.0.1:<port>/" **/
        @JvmStatic
        fun start(): HttpServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/init") { exchange ->
                val query = (exchange.requestURI.rawQuery ?: "").split("&")
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
                val missing = listOf("deviceId", "os", "mobileToken").filter { query[it].isNullOrEmpty() }
                val response = if (missing.isEmpty()) {
                    mapOf("result" to mapOf("code" to 1, "message" to "ok"),
                          "data" to mapOf("token" to UUID.randomUUID().toString()))
                } else {
                    mapOf("result" to mapOf("code" to 0, "message" to "missing " + missing.joinToString()))
                }
                val bytes = Gson().toJson(response).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
            return server
        }
    }
}
