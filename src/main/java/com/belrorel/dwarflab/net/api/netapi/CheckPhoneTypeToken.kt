/*
 * A TypeToken that gives Gson the full ApiResponse<CheckVercodeRep> type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.CheckVercodeRep
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class CheckPhoneTypeToken : TypeToken<ApiResponse<CheckVercodeRep>>() {

}
