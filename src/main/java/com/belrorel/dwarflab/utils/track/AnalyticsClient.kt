package com.belrorel.dwarflab.utils.track

import unnamed.AnalyticsEvent

/**
 * 分析客户端接口
 * 定义事件埋点的核心能力：追踪、用户识别、刷新、重置。
 */
interface AnalyticsClient {
    /** 追踪事件 */
    fun track(event: AnalyticsEvent)
    
    /** 关联用户 ID */
    fun identify(userId: String, properties: Map<String, Any> = emptyMap())
    
    /** 刷新缓冲区 */
    fun flush()
    
    /** 重置用户身份与上下文 */
    fun reset()
}
