package com.renrito.cuppingshop.network.response

import com.google.gson.annotations.SerializedName

/** 서버 제공 result에 대한 model **/
data class ResResult(@SerializedName("code")
                     var code: Int = 0,
                     @SerializedName("message")
                     var message: String? = null)
