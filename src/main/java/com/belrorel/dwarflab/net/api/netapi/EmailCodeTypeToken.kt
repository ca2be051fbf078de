/*
 * Captures the nested ApiResponse generic type so Gson can deserialize into it.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class EmailCodeTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>()
