/*
 * Hand-built description of the generic type ApiResponse<AiChatDetailBean>, which lets a Gson
 * parse fill the payload as that bean.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseAiChatDetailType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(AiChatDetailBean::class.java)
    }

    /**
     * Null owner: the raw type is top-level.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

}
