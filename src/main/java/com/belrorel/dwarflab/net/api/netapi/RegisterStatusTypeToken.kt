/*
 * Subclassing Gson's TypeToken keeps the full generic type ApiResponse<RegisterStatus> available
 * at runtime for JSON parsing.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.RegisterStatus
import com.belrorel.lib_base.data.bean.ApiResponse

    class RegisterStatusTypeToken :
        com.google.gson.reflect.TypeToken<ApiResponse<RegisterStatus>>()
