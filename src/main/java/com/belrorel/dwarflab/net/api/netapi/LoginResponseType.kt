/*
 * ParameterizedType for ApiResponse<LoginInfo>, which lets Gson parse a login reply straight into
 * a LoginInfo payload, with no owner type and one type argument.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// LoginInfo
internal class LoginResponseType: ParameterizedType {

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    /**
     * LoginInfo becomes the type inside ApiResponse.
     */
    override fun getActualTypeArguments(): Array<Type?> {
        return arrayOf(LoginInfo::class.java)
    }
}
