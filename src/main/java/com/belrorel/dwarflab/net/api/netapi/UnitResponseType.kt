/*
 * Builds the ParameterizedType ApiResponse<Unit> by hand, for replies parsed with a Unit payload
 * type. The null owner marks ApiResponse as a top-level class.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class UnitResponseType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(Unit::class.java);
    }

    override fun getOwnerType(): Type? {
        return null;
    }

    override fun getRawType(): Type {
        return ApiResponse::class.java;
    }

}
