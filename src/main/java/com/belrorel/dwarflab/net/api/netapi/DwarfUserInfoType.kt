/*
 * Keeps the generic ApiResponse of nullable BucketTokenBean available to Gson at runtime.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class DwarfUserInfoType : TypeToken<ApiResponse<BucketTokenBean?>>()
