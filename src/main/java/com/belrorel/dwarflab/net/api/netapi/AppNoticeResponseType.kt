/*
 * Hands a JSON deserializer the generic type ApiResponse<AppNotice>, which a plain class literal
 * cannot express because of type erasure.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.system.AppNotice
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class AppNoticeResponseType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(AppNotice::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = ApiResponse::class.java
}
