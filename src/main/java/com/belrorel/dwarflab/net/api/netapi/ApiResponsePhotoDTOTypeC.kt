/*
 * Describes the type ApiResponse<PhotoDTO> by hand, matching the other PhotoDTO type classes, so
 * reflection-based parsers such as Gson can build that response.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponsePhotoDTOTypeC : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(PhotoDTO::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }
}
