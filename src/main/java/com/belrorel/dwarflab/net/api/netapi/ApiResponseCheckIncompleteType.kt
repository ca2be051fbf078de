/*
 * Describes ApiResponse<CheckIncompleteResp> at runtime; the single type argument tells a
 * reflective JSON parser such as Gson which class to build for the payload.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.stitch.CheckIncompleteResp
import com.belrorel.lib_base.data.bean.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseCheckIncompleteType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(CheckIncompleteResp::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

}
