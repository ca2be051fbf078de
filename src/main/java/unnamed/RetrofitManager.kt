/*
 * Builds Retrofit service proxies with Gson conversion and RxJava3 call adapters, against hosts
 * chosen by a fixed environment code. getService is the cached path: one Retrofit per resolved
 * base URL, then one proxy per service class under it, with both maps guarded by the object's
 * lock. createService is the uncached path: each call builds a new client with caller-given
 * timeouts and a logging event listener.
 */
package unnamed

import com.belrorel.lib_base.BaseApp
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {

    // 环境总开关：0=线上 1=测试 2=预发 3=开发
    val environment: Int = 0

    /**
     * Codes 1 and 3 give the same name and hosts. Any code other than 1, 2 or 3, including the
     * current 0, falls to the production branch.
     */
    val ENV_NAME: String = when (environment) {
        1 -> "test"
        2 -> "pre"
        3 -> "test"
        else -> "prod"
    }

    // host映射规则
    val API_HOST: String = when (environment) {
        1 -> "api-front-test.service.example"
        2 -> "api-front-pre.service.example"
        3 -> "api-front-test.service.example"
        else -> "api-front.service.example"
    }
    val WEB_HOST: String = when (environment) {
        1 -> "test.portal.example"
        2 -> "pre.portal.example"
        3 -> "test.portal.example"
        else -> "portal.example"
    }

    /**
     * Both URLs end in a slash, which Retrofit requires of a base URL.
     */
    val baseUrl = "https://$API_HOST/"
    val webBaseUrl = "https://$WEB_HOST/"

    /**
     * @description
     * Retrofit 实例缓存表
     *
     * - Key: baseUrl
     * - Value: Retrofit 实例
     *
     * 作用：
     * 同一个 baseUrl 只创建一个 Retrofit，
     * 并在多个 Service 之间共享。
     *
     * 使用规则：
     * - 默认请求使用统一 baseUrl
     * - 特殊请求传入自定义 baseUrl
     */
    private val retrofitByBaseUrl = HashMap<String, Retrofit>()

    /**
     * @description
     * Retrofit 级别的 Service 实例缓存（二级缓存）
     *
     * - Key 1: Retrofit 实例
     * - Key 2: Service Class
     * - Value: Service 实例
     *
     * 设计目的：
     * 1. 处理「一个 baseUrl 对应多个 Service」
     * 2. 避免 Retrofit.create() 被重复调用
     *
     * 失效机制：
     * - baseUrl 不变 → Retrofit 不会重新创建
     * - Retrofit 不变 → serviceCache 一直有效
     *
     * ⚠️ 注意：
     * 该缓存为“常驻状态”，不会自动清理。
     */
    private val serviceCache = HashMap<Retrofit, HashMap<Class<*>, Any>>()

    // 线程安全的 CookieJar (单例)
    private val cookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApp.getAppContextDelegate()))
    }

    /**
     * 构建 OkHttpClient
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)    // 写超时
            .readTimeout(30, TimeUnit.SECONDS)     // 读超时（关键）
            .build()
    }
    /**
     * Returns a new client on each call, with a 10 s connect timeout, 30 s write and read
     * timeouts, and no listener. getService calls it only the first time a base URL is seen.
     */
    fun getHttpClient(): OkHttpClient {
        return createHttpClient()
    }

    /**
     * 使用自定义的 OkHttpClient 创建 Api Service 实例
     */
    fun <T> createService(
        serviceClass: Class<T>,
        url: String?,
        connectTimeout: Long,
        writeTimeout: Long,
        readTimeout: Long
    ): T {
        // Timeouts are in seconds, and nothing built here is cached.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)    // 写超时
            .readTimeout(readTimeout, TimeUnit.SECONDS)     // 读超时（关键）
            .eventListener(LoggingEventListener())
            .build()

        // A null url falls back to the default base URL; a blank one is passed to Retrofit
        // unchanged.
        return Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(url ?: baseUrl)
            .build()
            .create(serviceClass)
    }


    /**
     * 使用默认超时获取（并缓存）Api Service 实例
     */
    @Synchronized
    fun <T> getService(serviceClass: Class<T>, baseUrl: String? = null): T {

        // Null, empty or whitespace-only values resolve to the default URL, so passing "  " shares
        // the default Retrofit.
        val url = baseUrl?.takeIf { it.isNotBlank() } ?: this.baseUrl

        val retrofit = retrofitByBaseUrl.getOrPut(url) {
            Retrofit.Builder()
                .client(getHttpClient())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .build()
        }

        // The inner map per Retrofit lets several service classes share one base URL. Neither map
        // is ever cleared.
        val serviceMap = serviceCache.getOrPut(retrofit) { HashMap() }

        val service = serviceMap.getOrPut(serviceClass) {
            retrofit.create(serviceClass) as Any
        }

        // Each value was created by retrofit.create with the same class as its key, so the cast
        // matches.
        @Suppress("UNCHECKED_CAST")
        return service as T
    }

}
