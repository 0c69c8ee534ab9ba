/*
 * Adds a token header and a User-Agent header to every request through the OkHttp client. Both
 * values are read from preferences on each request, so updated values apply to the next call
 * without rebuilding the client.
 */
package com.renrito.cuppingshop.network.interceptor

import com.renrito.cuppingshop.CommonContext
import com.renrito.cuppingshop.util.PreferencesUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/** 헤더 데이터를 위해서 사용되는 Interceptor **/
class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // header() replaces any existing value of the same name rather than adding a second one.
        val newHeaderRequest = request.newBuilder().header("token", getToken())
            .header("User-Agent", getUserAgent())
            .build()

        // The rewritten request goes down the chain; the original request object is left
        // unchanged.
        return chain.proceed(newHeaderRequest)
    }

    private fun getToken(): String {
        return PreferencesUtil.getPreferencesString(CommonContext.context, PreferencesUtil.TOKEN)
    }

    private fun getUserAgent(): String {
        return PreferencesUtil.getPreferencesString(CommonContext.context, PreferencesUtil.USER_AGENT)
    }
}
