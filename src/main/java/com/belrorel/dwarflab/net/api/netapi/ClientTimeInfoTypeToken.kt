/*
 * Gson type token that captures ApiResponse<ClientTimeInfo>, the default parse type for the time
 * request.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ClientTimeInfo
import com.google.gson.reflect.TypeToken

class ClientTimeInfoTypeToken : TypeToken<ApiResponse<ClientTimeInfo>>()
