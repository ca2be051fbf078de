/*
 * Fetches the firmware upgrade plan for one device by calling the same firmware-info endpoint
 * through a sequence of network entries until one yields a non-null response. The recommended
 * entry from the shared network manager is tried first, then each bound entry in order, then the
 * manager's default API. Each failed entry is reported to the manager and collected in a list,
 * which is thrown as a TryAllError when even the default call returns null. A response with code 0
 * is mapped to a plan, and any other code becomes a business exception.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.firmware.UpgradePlanMapper
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.CancellationException
import unnamed.AppInfo
import unnamed.NetworkManagerHolder
import unnamed.AppLog
/**
 * TryAllEntriesCoroutine lambda
 */
@Suppress("UNCHECKED_CAST")
class TryAllEntriesCoroutine {
    suspend fun invokeTyped(device: com.belrorel.dwarflab.ui.fragment.upgrade.multi.UpgradeStateHolder.UpgradeDevice): Any {
        // The pair's first element is the CPU index and its second is the MCU start index, both
        // sent with every request.
        val ep = device.version.requestIndexes()
    val cpu = ep.first
    val mcuStart = ep.second
    // Spaces are stripped from the app name before it is sent as the request's app identifier.
    val appName = AppInfo.getAppName(App.getContext()).replace(" ", "")
    val net = NetworkManagerHolder.netManager
    AppLog.log("NetworkTrace", "tryAllEntry开始执行 " + "firstUsePingServer:" + true)
    val errList = ArrayList<Pair<NetworkManager.NetworkEntry, Throwable>>()
    val rcmd = net.getRecommendEntry(true)
    AppLog.log("NetworkBind", "tryAllEntry recommend(${rcmd?.getApi()}):${rcmd?.getInfo()}")
    var result: ApiResponse<FirmVersionResp>? = null
    if (rcmd != null) {
      AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
      val api = rcmd.getApi() as NetHttpApi
      val start = System.currentTimeMillis()
      val info = net.getNetworkInfo(api)
      try {
        result = api.getDracoFirmwareUpdateInfo(appName, device.deviceId, device.firmwareVersion, cpu, mcuStart)
        val cost = System.currentTimeMillis() - start
        AppLog.log("NetworkBind", "tryRunEntry($api) Success(${cost}ms)" +
            ":\nresult:$result\nNetworkEntry:$info")
      } catch (e: Throwable) {
        // Cancellation is rethrown so that cancelling the coroutine is not recorded as an entry
        // failure and does not move on to the next entry.
        if (e is CancellationException) throw e
        e.printStackTrace()
        val cost = System.currentTimeMillis() - start
        AppLog.log("NetworkBind", "tryRunEntry($api) Error(${cost}ms)" +
            ":\nerror:${e.message} $e\nNetworkEntry:$info")
        // The manager is told which entry failed, and the pair is kept for the aggregate error.
        net.markEntryFailed(rcmd, e)
        errList.add(rcmd to e)
      }
      if (result != null) {
        AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
      } else {
        AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
      }
    }
    // This is reached when there is no recommended entry, or when it threw or returned null.
    if (result == null) {
      val itNetList = net.getBindEntryList()
      AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 " + "bindEntryList.size:" + itNetList?.size)
      // The loop walks a copy of the bound list taken by toList.
      val itNetList2 = net.getBindEntryList()?.toList()
      if (itNetList2 != null) {
        for (entry in itNetList2) {
          val api = entry.getApi() as NetHttpApi
          val start = System.currentTimeMillis()
          val info = net.getNetworkInfo(api)
          try {
            result = api.getDracoFirmwareUpdateInfo(appName, device.deviceId, device.firmwareVersion, cpu, mcuStart)
            val cost = System.currentTimeMillis() - start
            AppLog.log("NetworkBind", "tryRunEntry($api) Success(${cost}ms)" +
                ":\nresult:$result\nNetworkEntry:$info")
          } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            val cost = System.currentTimeMillis() - start
            AppLog.log("NetworkBind", "tryRunEntry($api) Error(${cost}ms)" +
                ":\nerror:${e.message} $e\nNetworkEntry:$info")
            net.markEntryFailed(entry, e)
            errList.add(entry to e)
          }
          // The first non-null response ends the loop, so later entries are not contacted.
          if (result != null) {
            break
          }
        }
      }
      if (result == null) {
        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        val api = net.getDefaultApi()
        val start = System.currentTimeMillis()
        val info = net.getNetworkInfo(api)
        try {
          result = api.getDracoFirmwareUpdateInfo(appName, device.deviceId, device.firmwareVersion, cpu, mcuStart)
          val cost = System.currentTimeMillis() - start
          AppLog.log("NetworkBind", "tryRunEntry($api) Success(${cost}ms)" +
              ':' + '\n' + "result:" + result + '\n' + "NetworkEntry:" + info)
        } catch (e: Throwable) {
          // A throw from the default API skips the cancellation check and propagates unchanged, so
          // the collected errors are not thrown in that case.
          e.printStackTrace()
          val cost = System.currentTimeMillis() - start
          AppLog.log("NetworkBind", "tryRunEntry($api) Error(${cost}ms)" +
              ':' + '\n' + "error:" + e.message + ' ' + e + '\n'
              + "NetworkEntry:" + info)
          throw e
        }
        if (result == null) {
          AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError " + "errorList.size:" +
              errList.size)
          // TryAllError is raised only when the default call returns null without throwing.
          throw NetworkManager.TryAllError(errList)
        }
      }
    }
    val apiResponse = result
    // The result cannot be null here because every path that leaves it null throws first.
    val code = apiResponse!!.code
    if (code != null && code == 0) {
      return UpgradePlanMapper.mapSingle(apiResponse.data)
    } else {
      // A null code is reported as -1, and the response message is passed along.
      throw (PlanFetchBusinessException(apiResponse.code ?: -1, apiResponse.msg))
    }
    }
}
