/*
 * Runtime description of ApiResponse<FirmVersionResp>, passed where a ParameterizedType is needed
 * so the payload is parsed as FirmVersionResp.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseFirmVersionType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(FirmVersionResp::class.java)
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
