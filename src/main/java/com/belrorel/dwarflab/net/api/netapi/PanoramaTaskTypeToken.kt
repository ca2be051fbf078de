/*
 * Gson type token for an `ApiResponse` nested inside a nullable `ApiResponse`.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PanoramaTaskTypeToken : TypeToken<ApiResponse<ApiResponse<*>?>?>()
