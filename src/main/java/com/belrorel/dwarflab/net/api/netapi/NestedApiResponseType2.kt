/*
 * Builds the same reflective type as ApiResponseType2, ApiResponse<ApiResponse> with a null owner,
 * for passing where a ParameterizedType such as customType is expected.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NestedApiResponseType2 : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        // 指定范型
        return arrayOf(ApiResponse::class.java);
    }

    override fun getOwnerType(): Type? {
        return null;
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java //原始类
    }
}
