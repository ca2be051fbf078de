/*
 * Describes ApiResponse<PhotoDTO> as a runtime generic type, so a response body can be parsed into
 * a wrapper holding a photo payload.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// ApiResponse<PhotoDTO> 的参数化类型
class PhotoResponseType2 : ParameterizedType {
    /**
     * PhotoDTO is the payload, and ApiResponse is the raw wrapper type.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(PhotoDTO::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
