/*
 * Describes the type ApiResponse<NewChatResp> by hand, letting reflection-based parsers such as
 * Gson build an ApiResponse whose payload is NewChatResp.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.NewChatResp
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseNewChatRespType : ParameterizedType {
    /**
     * A fresh one-element array is returned on each call.
     */
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(NewChatResp::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }
}
