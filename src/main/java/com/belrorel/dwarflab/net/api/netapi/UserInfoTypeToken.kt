/*
 * Carries the full generic type ApiResponse<UserInfo> so Gson can parse it despite erasure.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class UserInfoTypeToken : TypeToken<ApiResponse<UserInfo>>()
