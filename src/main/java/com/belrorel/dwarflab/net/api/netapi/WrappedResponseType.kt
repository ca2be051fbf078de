/*
 * Describes ApiResponse with a PayloadType instance as its only type argument and no owner type,
 * for deserialization that needs the generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class WrappedResponseType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(PayloadType())
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
