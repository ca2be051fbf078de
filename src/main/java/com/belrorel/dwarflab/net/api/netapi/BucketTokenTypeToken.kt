/*
 * Keeps the full generic type ApiResponse<BucketTokenBean> at runtime, despite erasure, for Gson
 * deserialization.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken

class BucketTokenTypeToken : TypeToken<ApiResponse<BucketTokenBean>>()
