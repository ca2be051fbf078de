/*
 * Builds the same ownerless reflective type, ApiResponse parameterized by ApiResponse, for any
 * place that takes a ParameterizedType, such as a customType argument.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseParameterizedTypeAlt : ParameterizedType {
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
