/*
 * Declares the init call: a GET to HttpDefine.INIT with the device id, the OS and the push token
 * as query parameters, answered by a token wrapped in BaseResponse.
 */
package com.renrito.cuppingshop.network.api

import com.renrito.cuppingshop.network.define.HttpDefine
import com.renrito.cuppingshop.network.response.BaseResponse
import com.renrito.cuppingshop.network.response.ResToken

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/** 앱 초기화(토큰 발급) API **/
interface ApiInit {

    @GET(HttpDefine.INIT)
    fun init(@Query("deviceId") deviceId: String,
             @Query("os") os: String,
             @Query("mobileToken") fcmToken: String) : Observable<BaseResponse<ResToken>>

}
