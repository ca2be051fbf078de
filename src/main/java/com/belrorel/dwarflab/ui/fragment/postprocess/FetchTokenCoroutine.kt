package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.utils.bucket.uploadWithEntries
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.lib_base.network.NetworkManager
import unnamed.AppLog
/**
 * @Description    : 获取 token 并上传 FITS
 */
internal suspend fun fetchToken(vm: MainViewModel, localFitsPath: String, uploadPreviewResult: PhotoDTO) {
    try { // 获取 bucketToken 后交给 uploadFitsTask。
        val bean = fetchBucketToken()
        vm.uploadFitsTask(localFitsPath, bean, uploadPreviewResult)
    } catch (t: Throwable) { // 任一阶段失败时打印日志。
        AppLog.e("AstroProcessPreviewVM", "获取 StellarFits token 失败: ${t.message}")
    }
}

/**
 * Gets a bucket token by trying entries in order: the recommended entry, then each bound entry,
 * then the default network. The first non-null token is returned. Failures in the first two stages
 * are only collected. A failure on the default network is rethrown, so fetchToken's catch receives
 * it.
 */
private suspend fun fetchBucketToken(): BucketTokenBean {
    val networkManager = unnamed.NetworkManagerHolder.instance
    
    // Holds one (entry, error) pair per failed tryRunEntry call and is read only to build the
    // final TryAllError.
    val exceptionList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()

    AppLog.d("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
    // 使用推荐的网络
    val recommendEntry = networkManager.getRecommendEntry(true)
    AppLog.d("NetworkBind", "tryAllEntry recommend(${recommendEntry?.network}):${recommendEntry?.monitorEntry}")
    // With no recommended entry, this block is skipped and the bound entries are tried next.
    recommendEntry?.let {
        AppLog.d("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
        val result = tryRunEntry(networkManager, it, exceptionList)
        // A null here means the entry threw (already recorded) or returned no token, so the bound
        // entries are tried next.
        if (result != null) {
            AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行成功")
            return result
        } else {
            AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }
    }
    // 依次采用绑定网络执行
    AppLog.d("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${networkManager.getBindEntryList()?.size}")
    // Iterates over a copy made by toList(); a null bind list skips this stage.
    val list = networkManager.getBindEntryList()?.toList()
    list?.forEach {
        // Non-local return: the first non-null token ends fetchBucketToken and stops the loop.
        tryRunEntry(networkManager, it, exceptionList)?.let { result ->
           return result
        }
    }
    AppLog.d("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
    // 使用默认网络
    val network = networkManager.getDefaultNetwork()
    val monitorEntry = networkManager.getNetworkEntry(network)
    val startTime = System.currentTimeMillis()
    val result = try {
        (network as NetHttpApi).getUserBucketToken(1102)
          .also {
              val duration = System.currentTimeMillis() - startTime
              AppLog.d("NetworkBind", "tryRunEntry(${network}) Success(${duration}ms):\nresult:${it}\nNetworkEntry:${monitorEntry}")
          }
    } catch (e: Throwable) {
        e.printStackTrace()
        val duration = System.currentTimeMillis() - startTime
        AppLog.d("NetworkBind", "tryRunEntry(${network}) Error(${duration}ms):\nerror:${e.message} ${e}\nNetworkEntry:${monitorEntry}")
        throw e
    }
    // Reached only when the default call returned null. The error then carries just the earlier
    // failures, which can be an empty list, e.g. with no recommended entry and no bound entries.
    result?.let {
        return it
    } ?: run {
        AppLog.d("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${exceptionList.size}")
        throw NetworkManager.TryAllError(exceptionList)
    }
}

/**
 * Calls one entry's API for a token. On any Throwable it logs the elapsed time, reports it through
 * recordError and appends it to errorList, then returns null instead of rethrowing.
 */
private suspend fun tryRunEntry(networkManager: NetworkManager<*>,
                                entry: NetworkManager.NetworkEntry,
                                errorList: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>
): BucketTokenBean? {
    val network = entry.api
    val monitorEntry = networkManager.getNetworkEntry(network)
    val startTime = System.currentTimeMillis()
    try {
        // If entry.api is not a NetHttpApi, the ClassCastException is caught and recorded like any
        // other failure.
        return (network as NetHttpApi).getUserBucketToken(1102)
            .also {
                val duration = System.currentTimeMillis() - startTime
                AppLog.d("NetworkBind", "tryRunEntry(${network}) Success(${duration}ms):\nresult:${it}\nNetworkEntry:${monitorEntry}")
            }
    } catch (t: Throwable) {
        t.printStackTrace()
        val duration = System.currentTimeMillis() - startTime
        AppLog.d("NetworkBind", "tryRunEntry(${network}) Error(${duration}ms):\nerror:${t.message} ${t}\nNetworkEntry:${monitorEntry}")
        networkManager.recordError(
            entry = entry,
            error = t
        )
        errorList.add(Pair(entry, t))
    }
    return null
}

/** Uploads a stacked FITS next to its preview: fetches a bucket token, then uploadFitsTask. */
suspend fun MainViewModel.uploadFitsFile(localFitsPath: String, uploadPreviewResult: PhotoDTO) =
    fetchToken(this, localFitsPath, uploadPreviewResult)

/** Puts the FITS in the bucket, then tells the server where it lies for this photo. */
suspend fun MainViewModel.uploadFitsTask(localFitsPath: String, bean: BucketTokenBean, photo: PhotoDTO) {
    // The bucket upload must finish first: its request supplies the bucket and cosPath sent to
    // uploadFits. If it throws, uploadFits is never called.
    val upload = uploadWithEntries(bean, localFitsPath)
    // A photo without an id is sent as -1L; the result is only logged, not returned.
    val result = unnamed.NetworkManagerHolder.tryAllEntry(true) { api ->
        api.uploadFits(bean.from, upload.request.bucket, photo.id ?: -1L, upload.request.cosPath)
    }
    AppLog.i("AstroProcessPreviewVM", "uploadFitsTask result:$result")
}
