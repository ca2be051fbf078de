/*
 * Describes ApiResponse<ApiResponse> as a runtime generic type, with the same three values that
 * ApiResponseType3 returns.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// ApiResponse<ApiResponse> 的参数化类型
class ApiResponseWrapperType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiResponse::class.java)
    /**
     * A null owner means ApiResponse is treated as a top-level class.
     */
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
