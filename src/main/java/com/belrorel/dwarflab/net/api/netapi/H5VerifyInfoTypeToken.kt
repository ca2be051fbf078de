/*
 * Subclassing TypeToken keeps ApiResponse<ServerH5Info> available at runtime so Gson can parse
 * that generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ServerH5Info
import com.google.gson.reflect.TypeToken

class H5VerifyInfoTypeToken : TypeToken<ApiResponse<ServerH5Info>>()
