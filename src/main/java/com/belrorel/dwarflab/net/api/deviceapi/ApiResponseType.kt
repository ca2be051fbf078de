/*
 * Describes the generic type ApiResponse<LogInfoBean> by hand, with no owner type, so reflection
 * or Gson can see its type argument.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.entity.LogInfoBean
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseType : ParameterizedType {
    override fun getActualTypeArguments() = arrayOf<Type>(LogInfoBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType() = ApiResponse::class.java
}
