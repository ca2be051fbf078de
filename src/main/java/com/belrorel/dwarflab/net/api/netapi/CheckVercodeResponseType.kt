/*
 * Hand-built ParameterizedType that stands for ApiResponse<CheckVercodeRep>, so Gson can read a
 * JSON reply as an ApiResponse whose generic argument is CheckVercodeRep.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.CheckVercodeRep
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// 验证结果 Token
internal class CheckVercodeResponseType: ParameterizedType {

    /**
     * Returning null means the type has no enclosing owner type.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(CheckVercodeRep::class.java)
    }
}
