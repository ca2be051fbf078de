package unnamed

/**
 * 分析系统初始化配置
 */
data class AnalyticsInitConfig(
    val project: AnalyticsProject,
    val apiKey: String,
    val host: String,
    val debug: Boolean,
    val captureApplicationLifecycleEvents: Boolean = true,
    val captureScreenViews: Boolean = true,
    val captureDeepLinks: Boolean = true
)
