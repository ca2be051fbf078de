/*
 * Captures the generic type ApiResponse<Unit>, which is the default parse target when no custom
 * type is supplied.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PostRequestTypeToken : TypeToken<ApiResponse<Unit>>()
