package unnamed

import com.belrorel.dwarflab.data.http.Api

/** The device's HTTP API (port 8082) at the address the app's settings give. */
object NetApiProvider {
    val instance: Api
        get() = RetrofitManager.getService(Api::class.java, "http://${IpConfigManager.getInstance().ipAddress}:8082/")
}
