/*
 * Gson type token that keeps the ApiResponse<List<MediaItemInfo>> generic arguments available at
 * runtime.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class MediaInfosResponseTypeToken  : TypeToken<ApiResponse<List<MediaItemInfo>>>()
