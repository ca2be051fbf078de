/*
 * Declares ApiResponse<WaterMaskInfo> as a ParameterizedType so Gson can map the payload onto
 * WaterMaskInfo.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.WaterMaskInfo
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class WaterMaskResponseType: ParameterizedType {

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    /**
     * WaterMaskInfo becomes the type inside ApiResponse.
     */
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(WaterMaskInfo::class.java)
    }

}
