/*
 * Captures the generic type ApiResponse<PhotoDTO> for Gson; the submit helpers parse into it when
 * customType is null.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class PhotoDtoResponseTypeToken : TypeToken<ApiResponse<PhotoDTO>>()
