/*
 * Gives Gson the nested generic type ApiResponse<ApiResponse<*>>, which a plain class literal
 * cannot express.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class ProcessNotifyTypeToken : TypeToken<ApiResponse<ApiResponse<*>>>()
