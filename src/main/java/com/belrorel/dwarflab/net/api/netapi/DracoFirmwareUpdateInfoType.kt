/*
 * Keeps the generic ApiResponse of nullable FirmVersionResp available to Gson at runtime.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

internal class DracoFirmwareUpdateInfoType : TypeToken<ApiResponse<FirmVersionResp?>>()
