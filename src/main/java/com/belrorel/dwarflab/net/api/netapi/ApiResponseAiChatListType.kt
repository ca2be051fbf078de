/*
 * Hand-built description of ApiResponse<AiChatListBean>, for Gson-style parsing where the payload
 * must come back as a chat list bean.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseAiChatListType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(AiChatListBean::class.java)
    }

    /**
     * Null owner: ApiResponse is not nested.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

}
