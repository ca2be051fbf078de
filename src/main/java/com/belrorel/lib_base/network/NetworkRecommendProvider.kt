package com.belrorel.lib_base.network

/**
 * Names the network through which the app last reached its server, so that NetworkSelector can
 * prefer it. The id is that network's toString() (its netId); "0" or null means none. The ping
 * of NetworkCompatHelper sets it each time it publishes a result.
 */
class NetworkRecommendProvider private constructor() {

    @Volatile
    var recommendedNetworkId: String? = null

    companion object {
        val instance = NetworkRecommendProvider()
    }
}
