package com.renrito.cuppingshop.network.response

import com.google.gson.annotations.SerializedName

/** 인증 데이터 response에 대한 model **/
data class ResToken(
    @SerializedName("token")
    var token: String? = null
)
