package unnamed

/** Where LogAnalysisClient sends its requests: the app's own backend. */
object LogAnalysisConfig {
    @JvmStatic
    fun getBaseUrl(): String = RetrofitManager.baseUrl
}
