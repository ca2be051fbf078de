/*
 * Steps through routes one at a time, skipping any whose key is in the excluded set.
 */
package com.belrorel.voiceassistant.network.internet

interface InternetRouteAttempt<T> {
    fun routeKey(route: T): String
    fun release(route: T)
    suspend fun nextRoute(excluded: Set<String>): T?
    fun close()
}
