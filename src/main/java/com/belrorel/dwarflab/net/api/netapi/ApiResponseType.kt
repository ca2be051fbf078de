/*
 * Builds ApiResponse<ApiResponse> as a ParameterizedType, the same type that ApiResponseParamType
 * describes, to pass where a reflective Type is needed.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** ApiResponse<ApiResponse> */
class ApiResponseType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiResponse::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
