/*
 * Gson type token for an ApiResponse whose payload is another ApiResponse.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class TrackingReportTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>()
