/*
 * Describes ApiResponse<PhotoDTO> as a ParameterizedType. It fits the customType argument of
 * loginPostRequest, so Gson parses the payload as PhotoDTO.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** ApiResponse<PhotoDTO> */
class PhotoApiResponseType : ParameterizedType {
    /**
     * PhotoDTO is the only type argument, filling ApiResponse's single slot.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(PhotoDTO::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
