/*
 * Holds ApiPageResponse of PanorTaskInfo as a TypeToken subclass so its generic type survives for
 * Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.google.gson.reflect.TypeToken

class PanoramaTaskListTypeToken : TypeToken<ApiPageResponse<PanorTaskInfo>>()
