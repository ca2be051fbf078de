/*
 * Fetches the shooting-mode list over HTTP from port 8082 at the currently configured IP and hands
 * it to StateInfoWsResponseHandle. A response without data leaves the stored modes untouched.
 */
package com.belrorel.dwarflab.ui.fragment.home

import com.belrorel.dwarflab.data.http.Api
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import unnamed.RetrofitManager
import unnamed.IpConfigManager
import unnamed.AppLog
import kotlin.coroutines.cancellation.CancellationException
class ShootingModeFetcher {
    suspend fun fetch() {
        // Any failure here other than cancellation is only logged; the caller receives no other exception.
        try {
            // The base URL is rebuilt on every call, so an IP change takes effect on the next
            // fetch.
            val api = RetrofitManager.getService(Api::class.java, "http://${IpConfigManager.getInstance().ipAddress}:8082/")
            val resp = api.getShootingMode()
            val data = resp.data
            if (data != null) {
                resp.toString()
                StateInfoWsResponseHandle.setShootingModes(data.shootingModes)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("HomeViewModel", "获取拍摄模式列表异常:" + e.message)
        }
    }
}
