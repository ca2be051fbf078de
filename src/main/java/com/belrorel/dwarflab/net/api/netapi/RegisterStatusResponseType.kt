/*
 * Builds the ParameterizedType ApiResponse<RegisterStatus> by hand, with a null owner, usable
 * wherever a reflective type is expected, such as newChatRequest's customType.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.RegisterStatus
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class RegisterStatusResponseType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(RegisterStatus::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
