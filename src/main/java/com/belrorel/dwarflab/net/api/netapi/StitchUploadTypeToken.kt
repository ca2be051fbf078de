/*
 * TypeToken subclass capturing ApiResponse<PanorTaskInfo> so gson can parse the generic upload
 * response.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class StitchUploadTypeToken : TypeToken<ApiResponse<PanorTaskInfo>>() {
}
