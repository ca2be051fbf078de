/*
 * Describes ApiResponse<VoiceWordsResp> at runtime so a reflective parser such as Gson builds the
 * wrapper's payload as VoiceWordsResp.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseVoiceWordsType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(VoiceWordsResp::class.java)
    }

    /**
     * No owner type: ApiResponse is top-level.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

}
