/*
 * Describes the same ApiResponse<CheckVercodeRep> type as CheckVercodeResponseType, built
 * separately, so a parser given this Type reads the payload as CheckVercodeRep inside ApiResponse.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.CheckVercodeRep
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// 验证结果 wrapped Token
internal class CheckVercodeWrappedResponseType: ParameterizedType {

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    /**
     * Exactly one argument, matching ApiResponse's single type parameter.
     */
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(CheckVercodeRep::class.java)
    }
}
