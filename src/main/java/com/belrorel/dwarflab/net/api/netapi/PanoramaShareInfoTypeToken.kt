/*
 * Holds ApiResponse of PanoramaShareInfo as a TypeToken subclass so Gson keeps the generic type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PanoramaShareInfoTypeToken : TypeToken<ApiResponse<PanoramaShareInfo>>()
