/*
 * Describes the type ApiPageResponse<PanorTaskInfo> by hand, so reflection-based parsers such as
 * Gson can build a page response holding PanorTaskInfo items.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.lib_base.data.bean.ApiPageResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiPageResponsePanorTaskInfoType : ParameterizedType {
    /**
     * A new single-element array is built on every call, so a caller changing it cannot affect
     * later calls.
     */
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(PanorTaskInfo::class.java)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return ApiPageResponse::class.java
    }
}
