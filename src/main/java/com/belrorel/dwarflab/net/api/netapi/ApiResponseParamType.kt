/*
 * Builds the type ApiResponse<ApiResponse> by hand, so code that takes a java.lang.reflect.Type
 * gets the full generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** ApiResponse<ApiResponse> */
class ApiResponseParamType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiResponse::class.java)
    /**
     * A null owner marks this as a top-level type, not a member of an enclosing class.
     */
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
