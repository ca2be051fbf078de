package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

//获取 ApiResponse<ApiResponse<*>> 的 Type
 class ApiResponseTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>()
