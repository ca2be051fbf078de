/*
 * Gives Gson the full generic type ApiResponse<PanorTaskInfo>, which erasure otherwise loses at
 * runtime.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class StitchProcessDetailTypeToken :
    TypeToken<ApiResponse<PanorTaskInfo>>()
