/*
 * Captures the nested generic ApiResponse type so that Gson can still read it after type erasure.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PhoneCodeTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>()
