/*
 * Declares construction of an analytics client bound to a context provider, plus its initializer.
 */
package com.belrorel.dwarflab.utils.track

/**
 * 分析工厂接口
 * 负责创建分析客户端与初始化器。
 */
interface AnalyticsFactory {
    fun createClient(contextProvider: AnalyticsContextProvider): AnalyticsClient
    fun createInitializer(): AnalyticsInitializer
}
