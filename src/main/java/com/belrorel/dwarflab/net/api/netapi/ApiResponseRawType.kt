/*
 * Describes ApiResponse parameterized by ApiResponse itself, that is ApiResponse<ApiResponse>, so
 * a payload is read as another ApiResponse with no type argument.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseRawType : ParameterizedType {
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
