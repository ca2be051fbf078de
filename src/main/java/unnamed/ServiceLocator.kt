/*
 * Builds a single Retrofit client on OkHttp and hands out service proxies from it. When a specific
 * Android Network is set, its socket factory and DNS are used, so traffic and name lookups go
 * through that network. The companion keeps the shared instance, which obtain creates lazily and
 * reset rebuilds after the network changes. The network-check helpers only post a status to the
 * app view model, and resolveWithTimeout offers a bounded DNS lookup as an Observable.
 */
package unnamed

import android.net.Network
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.NetCheckException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceLocator {

    val retrofit: Retrofit

    init {
        // Reads the companion's network at construction, so reset must assign it before building a
        // new instance.
        AppLog.log("HttpClient", "--init-- network:$network")
        val okhttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        val cacheNetwork = network

        if (cacheNetwork != null) {
            okhttpBuilder.socketFactory(cacheNetwork.socketFactory)//socketFactory
                .dns(NetworkDns(cacheNetwork))
        }
        okhttpBuilder
            .addNetworkInterceptor(ProgressInterceptor { url, progress, done -> reportProgress(url, progress, done) })
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)  // 发送超时
            .readTimeout(30, TimeUnit.SECONDS)  // 读取超时
            .hostnameVerifier { hostname, session -> verifyHost(hostname, session) } // 添加主机名验证
        // An application interceptor runs once per call, while the progress interceptor runs for
        // each network request.
        okhttpBuilder.addInterceptor(AuthInterceptor())
        val builder = Retrofit.Builder()
            .client(okhttpBuilder.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .apply {
                baseUrl(baseUrl)
            }
        retrofit = builder.build()
    }

    /**
     * Resolves names through the bound network, so DNS follows the same route as the sockets.
     */
    class NetworkDns(private val network: Network) : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val addresses = network.getAllByName(hostname)
            return addresses.asList()
        }
    }
    companion object {

        var connectivityState = true to  null

        /**
         * Copied once when the companion initialises, so every instance uses that value.
         */
        private val baseUrl: String = RetrofitManager.baseUrl
        val LOCK = Any()
        var network: Network? = null
         var networkReset = false
        /**
         * Volatile so the lock-free read in obtain sees an instance published by another thread.
         */
        @Volatile
        var instance: ServiceLocator? = null

        /** Where the device traffic is pinned (ServiceLocator2 keeps it). */
        val pin: PinStore get() = ServiceLocator2.pin



        /** 进度上报 */
        private fun reportProgress(url: String, progress: Long, done: Boolean) {
            // Only percentages in 0..100 are posted; for example 150 or -1 is dropped.
            if (progress > 100L || progress < 0L) return
            App.appViewModel.uploadProgress.postValue(
                Triple(
                    url,
                    progress.toInt(),
                    done
                )
            )

        }

        /** 验证主机名是否正确 */
        private fun verifyHost(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

        /**
         * Each call builds a new proxy from the current instance; a proxy kept across reset keeps
         * the old client.
         */
        fun <T> service(c: Class<T>): T = obtain().retrofit.create(c)

        inline fun <reified T> get(): T = service(T::class.java)

        /** 按需先检查网络连接，再创建服务 */
        suspend fun <T> awaitService(c: Class<T>, checkNetCon: Boolean): T {
            val net = networkReset
            // The check only posts status updates; the service is created whatever it finds.
            if (checkNetCon) {
                checkNetwork()
            }
            return obtain().retrofit.create(c)
        }

        fun checkNetwork() {
            if (NetworkChecker.getInstance().isWifiAvailable(App.context)) {
                OnlineChecker.check { b -> checkMobileFallback(b) }
            } else {
                // WiFi 不可用
                if (!NetworkChecker.getInstance().isMobileConnected(App.context)) {
                    // 2 is posted when neither WiFi nor mobile data is connected.
                    App.appViewModel.networkStatus.postValue(2)
                }
            }

        }

        private fun checkMobileFallback(isInternetAvailable: Boolean) {
            if (!isInternetAvailable) {
                var b = NetworkChecker.getInstance().isMobileConnected(App.context)
                AppLog.log("HttpClient", "isWifiInternetAvailable Error isMobileConnected:$b,isUseMobile:$networkReset")
                if (!b) {
                    App.appViewModel.networkStatus.postValue(2)
                }
            }
        }

        private fun resolve(host: String): InetAddress = InetAddress.getByName(host)

        /**
         * Runs the blocking lookup on subscription; with seconds = 5, a slower lookup ends in
         * TimeoutException, which the fallback replaces.
         */
        fun resolveWithTimeout(host: String, seconds: Long): Observable<InetAddress> = Observable.fromCallable {
            resolve(host)
        }
            .timeout(seconds, TimeUnit.SECONDS)
            .onErrorResumeNext(NetErrorFallback)

        /**
         * Maps any lookup error or timeout to NetCheckException with code -1, dropping the
         * original cause.
         */
        object NetErrorFallback : Function<Throwable, ObservableSource<InetAddress>> {
            override fun apply(t: Throwable): ObservableSource<InetAddress> {
                t.message
                val throwable = Observable.error<InetAddress>(
                    NetCheckException(
                        "DNS resolution failed or timeout", -1
                    )
                )
                return throwable
            }
        }



        fun obtain(): ServiceLocator {
            // Fast path without locking; the second null check inside the lock stops two threads
            // from both building an instance.
            instance?.let { return it }
            synchronized(LOCK) {
                if (instance == null) instance = ServiceLocator()
                return instance!!
            }
        }

        fun reset(curNetwork: Network?) {
            synchronized(LOCK) {
                networkReset =  curNetwork !=null
                AppLog.log("HttpClient", "reset curNetwork:$curNetwork")
                network = curNetwork
                instance = null
                // Construction reads the network set above; if it throws, instance stays null and
                // the next obtain retries.
                instance = ServiceLocator()
            }
        }
    }

}
