/*
 * Describes ApiResponse<ApiResponse>: both the raw type and its one type argument are ApiResponse,
 * so the inner payload is itself parsed as an ApiResponse.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseApiResponseType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(ApiResponse::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

}
