/*
 * Declares ApiResponse<ServerH5Info> as a ParameterizedType, letting Gson map the response payload
 * onto ServerH5Info.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ServerH5Info

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ServerH5ResponseType: ParameterizedType {

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    /**
     * ServerH5Info becomes the type inside ApiResponse.
     */
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(ServerH5Info::class.java)
    }
}
