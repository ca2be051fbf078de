/*
 * Declares one setup entry for analytics, driven by a privacy-consent flag.
 */
package com.belrorel.dwarflab.utils.track

import android.content.Context

/**
 * 分析初始化器接口
 * 定义根据用户隐私授权状态初始化埋点系统的行为。
 */
interface AnalyticsInitializer {
    fun initialize(context: Context, hasPrivacyConsent: Boolean)
}
