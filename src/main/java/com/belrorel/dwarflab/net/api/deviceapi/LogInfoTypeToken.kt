/*
 * The subclass keeps ApiResponse<LogInfoBean> and its type argument visible to Gson at runtime.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.entity.LogInfoBean
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class LogInfoTypeToken :
    TypeToken<ApiResponse<LogInfoBean>>() {
}
