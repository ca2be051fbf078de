/*
 * Downloads a firmware file from targetDownloadLink to targetFilePath by trying network entries in
 * turn: the recommended entry first, then every entry from getEntries, and finally the default
 * action. Each attempt writes to the same path and sends progress to fragment.invokeProgress.
 * Failed entries are collected in a shared errorList. On success the fragment is notified on the
 * main dispatcher. Any failure other than cancellation is posted to the view model as an unknown
 * upgrade error.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.FileUtil
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.UpgradeError
import unnamed.NetworkManagerHolder
import unnamed.downloadFile
import unnamed.AppLog
/**
 * @description 主入口：[invoke]。
 * @param targetFilePath 保存路径
 * @param fragment [OTAUpgradeFragment]
 * @param targetDownloadLink 文件链接
 */
internal class FirmwareDownloadCoroutine(
    private val targetFilePath: String,
    private val fragment: OTAUpgradeFragment,
    private val targetDownloadLink: String
) {

    suspend operator fun invoke() {
        try {
            val downloadFile = downloadFirmware()
            val viewModel = fragment.viewModel
            // The current upgrade state is read only for this log line and does not affect the
            // flow.
            val state = viewModel.upgradeState.value
            AppLog.info("OTAUpgradeFragment", "startDownloadFirmware " +
                        "downloadFile:" + downloadFile +
                        " state:" + state +
                        " downloadLink:" + targetDownloadLink)
            withContext(Dispatchers.Main) {
                fragment.downloadSucceededCoroutine()
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed upgrade.
            if (t is CancellationException) throw t
            // Every other failure, including TryAllError and the rethrown default-path error, is
            // reported to the view model as UpgradeError.Unknown. The per-entry errors only reach
            // the log.
            t.printStackTrace()
            AppLog.error("OTAUpgradeFragment", "startDownloadFirmware Exception:" + t.message, t)
            val viewModel = fragment.viewModel
            viewModel.postUiState(OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(UpgradeError.Unknown)))
        }
    }

    /**
     * @description 依次尝试推荐网络、所有网络和默认网络下载固件，全部失败时抛出 [NetworkManager.TryAllError]。
     */
    private suspend fun downloadFirmware(): File {
        // The existing file is deleted once, before the first attempt. Later attempts write to the
        // same path without deleting it again.
        FileUtil.deleteFile(File(targetFilePath))
        val networkManager = NetworkManagerHolder.networkManager
        var result: File? = null
        //收集错误信息
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
        // This is fixed to true, so getRecommendedEntry always receives true.
        val firstUsePingServer = true
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${firstUsePingServer}")
        //1.获取推荐的网络
        val bindEntry = networkManager.getRecommendedEntry(firstUsePingServer)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${bindEntry?.action}):${bindEntry?.bindInfo}")
        if (bindEntry != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            //2.尝试推荐的网络执行并获取返回值
            result = tryEntry(networkManager, bindEntry, errorList)
            if (result != null) {
                //结果不为空，说明推荐的网络执行成功
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
            } else {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }
        }
        // A null result covers both cases: there was no recommended entry, or the recommended
        // entry failed.
        if (result == null) {
            //结果为空，说明推荐的网络执行失败，或者没有推荐的网络，开始循环所有网络尝试
            //3.获取所有网络
            val bindEntryList = networkManager.getEntries()
            AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
            //4.循环尝试获取返回值
            val entries = networkManager.getEntries()?.toList()
            if (entries != null) {
                // The loop stops at the first entry that returns a file. If the recommended entry
                // is also in this list, it is tried a second time. For example, if the recommended
                // entry fails, the first listed entry fails and the second succeeds, errorList
                // holds two pairs.
                for (networkEntry in entries) {
                    result = tryEntry(networkManager, networkEntry, errorList)
                    if (result != null) {
                        break //跳出
                    }
                }
            }
            //5.如果结果还为空，说明所有网络方式都执行失败，使用默认Action并且默认网络
            if (result == null) {
                AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
                val action = networkManager.getDefaultAction()
                val startTimstamp = System.currentTimeMillis()
                val bindInfo = networkManager.bindAction(action)
                // Unlike tryEntry, a failure here is neither reported to networkManager nor added
                // to errorList.
                try {
                    // If the default action is not a NetHttpApi, this cast throws
                    // ClassCastException, which is rethrown below. In tryEntry the same case is
                    // recorded as an entry failure.
                    val httpRequest = action as NetHttpApi
                    result = httpRequest.downloadFile(targetDownloadLink).downloadFile(targetFilePath) { fragment.invokeProgress(it) }
                    // The elapsed time includes bindAction, because startTimstamp is taken before
                    // binding.
                    val runTime = System.currentTimeMillis() - startTimstamp
                    AppLog.log("NetworkBind", "tryRunEntry($action) Success(${runTime}ms):" +
                                "\nresult:$result" +
                                "\nNetworkEntry:$bindInfo")
                } catch (t: Throwable) {
                    t.printStackTrace()
                    val runTime = System.currentTimeMillis() - startTimstamp
                    AppLog.log("NetworkBind", "tryRunEntry($action) Error(${runTime}ms):" +
                                "\nerror:${t.message} $t" +
                                "\nNetworkEntry:$bindInfo")
                    // Because the default attempt's exception propagates from here, the
                    // TryAllError below is not thrown in that case, and errorList is not attached
                    // to it.
                    throw t
                }
            }
        }
        // This is reached with null only when the default attempt finished without throwing but
        // returned no file.
        if (result == null) {
            AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
            throw NetworkManager.TryAllError(errorList)
        }
        return result
    }

    /**
     * Returns null on any failure but a cancellation, recording the entry and error in errorList.
     * Every attempt writes to the same targetFilePath.
     */
    private suspend fun tryEntry(networkManager: NetworkManager<*>, bindEntry: NetworkManager.NetworkEntry, errorList: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>): File? {
        var result: File? = null
        val action = bindEntry.action
        val startTimstamp = System.currentTimeMillis()
        // bindAction runs before the request. Its return value is used only in the log lines.
        val bindInfo = networkManager.bindAction(action)
        try {
            val httpRequest = action as NetHttpApi
            result = httpRequest.downloadFile(targetDownloadLink).downloadFile(targetFilePath) { fragment.invokeProgress(it) }
            val runTime = System.currentTimeMillis() - startTimstamp
            AppLog.log("NetworkBind", "tryRunEntry($action) Success(${runTime}ms):" +
                        "\nresult:$result" +
                        "\nNetworkEntry:$bindInfo")
        } catch (t: Throwable) {
            // A cancellation skips reportFailure and errorList and propagates through
            // downloadFirmware. No further entries are tried.
            if (t is CancellationException) throw t
            t.printStackTrace()
            val runTime = System.currentTimeMillis() - startTimstamp
            AppLog.log("NetworkBind", "tryRunEntry($action) Error(${runTime}ms):" +
                        "\nerror:${t.message} $t" +
                        "\nNetworkEntry:$bindInfo")
            //自动反馈执行失败信息
            networkManager.reportFailure(bindEntry, t)
            errorList.add(bindEntry to t)
        }
        return result
    }
}
