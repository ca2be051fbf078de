package unnamed

/** The device's HTTP API (port 8082 of the current device address), as a service factory. */
class ApiClient private constructor() {

    fun <T> create(serviceClass: Class<T>): T =
        RetrofitManager.getService(serviceClass, "http://${IpConfigManager.getInstance().ipAddress}:8082/")

    companion object {
        val instance = ApiClient()
    }
}
