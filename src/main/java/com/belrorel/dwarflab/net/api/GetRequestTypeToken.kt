/*
 * Gson TypeToken for an ApiResponse envelope with untyped data.
 */
package com.belrorel.dwarflab.net.api

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class GetRequestTypeToken : TypeToken<ApiResponse<Any>>()
