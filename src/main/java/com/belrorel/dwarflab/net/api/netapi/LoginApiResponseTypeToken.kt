package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps ApiResponse<LoginInfo> readable at runtime despite type erasure.
 */
class LoginApiResponseTypeToken : TypeToken<ApiResponse<LoginInfo>>()
