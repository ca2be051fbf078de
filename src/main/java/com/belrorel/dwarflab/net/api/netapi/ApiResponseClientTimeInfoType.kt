/*
 * Describes the type ApiResponse<ClientTimeInfo> by hand, so reflection-based parsers such as Gson
 * can build an ApiResponse carrying a ClientTimeInfo payload.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ClientTimeInfo
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseClientTimeInfoType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(ClientTimeInfo::class.java)
    }

    /**
     * A null owner means the type is treated as having no enclosing type.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }
}
