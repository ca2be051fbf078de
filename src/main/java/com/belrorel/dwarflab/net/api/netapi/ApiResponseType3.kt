/*
 * Describes ApiResponse<ApiResponse> as a runtime generic type, for deserializers that need the
 * full nested type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// ApiResponse<ApiResponse> 的参数化类型
class ApiResponseType3 : ParameterizedType {
    /**
     * The inner ApiResponse carries no type argument of its own.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiResponse::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
