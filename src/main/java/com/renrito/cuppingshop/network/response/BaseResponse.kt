package com.renrito.cuppingshop.network.response

import com.google.gson.annotations.SerializedName

/** network 기본 result, data 구조 model **/
data class BaseResponse<T: Any?>(@SerializedName("result")
                                 var result: ResResult? = null,
                                 @SerializedName("data")
                                 var data: T? = null)
