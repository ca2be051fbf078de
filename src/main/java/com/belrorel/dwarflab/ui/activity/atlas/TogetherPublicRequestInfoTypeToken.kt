package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 [TogetherPublicRequestInfo] 时使用的类型标记。
 */
class TogetherPublicRequestInfoTypeToken : TypeToken<TogetherPublicRequestInfo>()
