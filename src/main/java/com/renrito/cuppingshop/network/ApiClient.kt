/*
 * Provides one shared Retrofit instance, built lazily on the first access of client and reused
 * afterwards, that talks to HttpDefine.serverHost. Every request goes through an OkHttp client
 * with HeaderInterceptor, responses are parsed by lenient Gson, and service methods may return
 * RxJava 2 types.
 */
package com.renrito.cuppingshop.network

import com.google.gson.GsonBuilder
import com.renrito.cuppingshop.network.define.HttpDefine
import com.renrito.cuppingshop.network.interceptor.HeaderInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** 네트워크 모듈의 기본이 되는 요소(Client) 제공 **/
class ApiClient {

    companion object {
        /**
         * Lets Java code call ApiClient.getClient() without going through Companion.
         */
        @JvmStatic
        val client: Retrofit by lazy {
            return@lazy Retrofit.Builder().client(okHttpClient())
                    .baseUrl(HttpDefine.serverHost)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(gsonFactory()).build()
        }

        private fun gsonFactory(): GsonConverterFactory {
            // Lenient Gson accepts malformed JSON, such as unquoted names, instead of throwing.
            val gson = GsonBuilder().setLenient().create()
            return GsonConverterFactory.create(gson)
        }

        private fun okHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor())
                .build()
        }
    }

}
