package com.belrorel.dwarflab.utils.track

import unnamed.AnalyticsContext

/**
 * 分析上下文提供接口
 */
interface AnalyticsContextProvider {
    /** 获取基础公共上下文 */
    fun getContext(): AnalyticsContext
}
