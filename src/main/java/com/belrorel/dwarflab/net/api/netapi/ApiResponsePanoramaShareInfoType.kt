/*
 * Describes the type ApiResponse<PanoramaShareInfo> by hand, so reflection-based parsers such as
 * Gson can build an ApiResponse carrying a PanoramaShareInfo payload.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponsePanoramaShareInfoType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(PanoramaShareInfo::class.java)
    }

    /**
     * A null owner marks the type as having no enclosing type.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }
}
