/*
 * A hand-written ParameterizedType describing ApiResponse<PanorTaskInfo> as a top-level type with
 * no owner, for use where Gson needs a reflective response type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class PanorTaskResponseType : ParameterizedType {
    override fun getRawType(): Type {
        return ApiResponse::class.java
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(PanorTaskInfo::class.java)
    }
}
