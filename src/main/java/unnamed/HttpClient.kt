package unnamed

import android.net.Network
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The cloud API client. While the phone's Wi-Fi is the telescope's hotspot (which has no internet)
 * the app binds it to the mobile network, so that cloud requests go out over mobile data; with
 * no network bound, requests take the default route.
 */
object HttpClient {

    /** The network cloud requests are bound to, or null for the default route. */
    @Volatile
    var mobileNetwork: Network? = null
        private set

    private var retrofit: Retrofit? = null
    private val services = HashMap<Class<*>, Any>()

    @JvmStatic
    fun getMobileNetWork(): Network? = mobileNetwork

    /** Binds the cloud requests to [network] (null: the default route). */
    @JvmStatic
    @Synchronized
    fun bindNetwork(network: Network?) {
        if (network == mobileNetwork && retrofit != null) return
        mobileNetwork = network
        retrofit = null
        services.clear()
        AppLog.d("HttpClient", "bindNetwork network:$network")
    }

    @JvmStatic
    fun resetNetwork(network: Network?) = bindNetwork(network)

    private fun buildRetrofit(network: Network?): Retrofit {
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        if (network != null) {
            builder.socketFactory(network.socketFactory)
            builder.dns(object : Dns {
                override fun lookup(hostname: String) = network.getAllByName(hostname).toList()
            })
        }
        return Retrofit.Builder()
            .client(builder.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(RetrofitManager.baseUrl)
            .build()
    }

    /** The API service, on the network bound now. */
    @JvmStatic
    @Synchronized
    fun <T> create(service: Class<T>): T {
        val current = retrofit ?: buildRetrofit(mobileNetwork).also { retrofit = it }
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(service) { current.create(service) as Any } as T
    }
}
