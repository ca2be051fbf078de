/*
 * Describes ApiResponse<ApiResponse> for Gson, where the inner argument is the plain ApiResponse
 * class with no type argument of its own.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// 嵌套 ApiResponse
internal class NestedApiResponseType : ParameterizedType {

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    /**
     * The raw inner class leaves the nested payload's own type unspecified.
     */
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(ApiResponse::class.java)
    }
}
