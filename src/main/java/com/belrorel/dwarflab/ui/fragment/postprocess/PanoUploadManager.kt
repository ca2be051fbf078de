/*
 * Runs panorama uploads as coroutines keyed by resource id and reports their progress to local
 * observers and to the server. addUploadTask starts at most one upload per id and records its job
 * and file in taskMap. When the upload ends it removes the entry, posts the map to
 * progressLiveData and sends a final state through notifyProgress. deleteTasks cancels the jobs
 * and deletes the files for a comma-separated id list. Each notification goes through
 * tryAllEntries, which tries the recommended entry, then each bound entry, then the default API,
 * and stops at the first non-null response.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.ext.launchBlock
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.bucket.uploadFileWithDeviceInfo
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.NetworkManagerHolder
import unnamed.AppLog
object PanoUploadManager {

    /**
     * One entry per resource id whose upload is running. It acts as the duplicate guard in
     * addUploadTask, and the map object itself, not a copy, is what every postValue call sends.
     */
    val taskMap = HashMap<Long, UploadTask>()
    val progressLiveData = MutableLiveData<HashMap<Long, UploadTask>>()

    class UploadTask(
        val id: Long,
        val job: Job?,
        val file: File
    )

    /**
     * Splits "12,34" into "12" and "34". A piece that toLong cannot parse, such as an empty one,
     * throws inside the per-id try, so the remaining ids are still handled and the map is posted
     * anyway. Ids with no entry are skipped without logging.
     */
    fun deleteTasks(ids: String) {
        launchBlock {
            ids.split(",").forEach { id ->
                try {
                    taskMap[id.toLong()]?.apply {
                        job?.cancel()
                        // Deleting the file is blocking disk work, so it runs on the IO dispatcher
                        // after the job has been cancelled.
                        withContext(AppDispatchers.ioDispatcher) {
                            file.delete()
                        }
                        AppLog.log("PanoProcessPreviewUploadTask", "deleteTask success id:${this.id} file:${file.absolutePath}")
                        progressLiveData.postValue(taskMap)
                    }
                } catch (error: Throwable) {
                    error.printStackTrace()
                    progressLiveData.postValue(taskMap)
                    AppLog.log("PanoProcessPreviewUploadTask", "deleteTask error ids:$ids error:${error.message}")
                }

            }
        }
    }

    /**
     * Sends state.state and progress as strings. Every error is caught and logged, including a
     * TryAllError or one rethrown from the default API, so callers never see a failed
     * notification.
     */
    suspend fun notifyProgress(resourceId: Long, progress: Int, state: UploadState) {
        try {
            val result = tryAllEntries {
                // If an entry's api is not a NetHttpApi, the cast throws, and tryRunEntry counts
                // that as a failure of that entry.
                it as NetHttpApi
                val response = it.uploadProcessNotify(
                    resourceId.toString(),
                    state.state,
                    progress.toString()
                )

                response
            }
            AppLog.log("PanoProcessPreviewUploadTask", "notifyProgress id:${resourceId} progress:${progress} state:${state} result:${result}")
        } catch (error: Throwable) {
            error.printStackTrace()
            AppLog.log("PanoProcessPreviewUploadTask", "notifyProgress id:${resourceId} progress:${progress} state:${state} error:${error.message}")
        }
    }

    /**
     * 尝试网络执行，用于通知服务端上传进度
     *
     * 尝试顺序：
     * - 优先使用推荐网络（[NetworkManager.getRecommendEntry]）
     * - 然后使用 [NetworkManager.getBindEntryList] 中的绑定配置
     * - 最后尝试使用默认值，失败时抛出异常
     *
     * @param firstUsePingServer 传给推荐网络的查询
     * @param action 网络执行动作
     * @return 当前实体类的结果
     * */
    private suspend fun tryAllEntries(
        firstUsePingServer: Boolean = true,
        action: suspend (Any) -> ApiResponse<*>?
    ): ApiResponse<*>? {
        AppLog.d("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:$firstUsePingServer")
        // Collects the failures of the recommended and bound entries. It is reported only if the
        // default API also returns null.
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()

        // This can be null, in which case the recommended step is skipped.
        val defaultNetworkEntry = NetworkManagerHolder.networkManager.getRecommendEntry(firstUsePingServer)
        AppLog.d("NetworkBind", "tryAllEntry recommend(${defaultNetworkEntry?.api}):${defaultNetworkEntry?.network}")
        defaultNetworkEntry?.also {
            AppLog.d("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val result = tryRunEntry(defaultNetworkEntry, action, errorList)
            if (result != null) {
                AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            } else {
                AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }
        }

        // A bound entry is used only if the recommended one did not give a result. The first
        // non-null result wins, and a null result is treated the same as a thrown error: the loop
        // moves on.
        val bindEntryList = NetworkManagerHolder.networkManager.getBindEntryList()
        AppLog.d("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
        // 开始循环尝试所有配置
        bindEntryList?.toList()?.forEach { networkEntry ->
            val result = tryRunEntry(networkEntry, action, errorList)
            if (result != null) {
                return result
            }
        }


        AppLog.d("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        // 尝试使用默认值，此处的异常直接抛出
        val defaultApi = NetworkManagerHolder.networkManager.getDefaultApi()
        val startTime = System.currentTimeMillis()
        // Unlike the earlier steps, an exception here is rethrown rather than added to errorList,
        // and onEntryError is not called.
        val network = NetworkManagerHolder.networkManager.getNetwork(defaultApi)
        val result = try {
            val result = action(defaultApi)
            AppLog.d("NetworkBind", "tryRunEntry($defaultApi) Success(${System.currentTimeMillis() - startTime}ms):" +
                        "\nresult:$result" +
                        "\nNetworkEntry:$network")
            result
        } catch (error: Throwable) {
            error.printStackTrace()
            AppLog.d("NetworkBind", "tryRunEntry($defaultApi) Error(${System.currentTimeMillis() - startTime}ms):" +
                        "\nerror:${error.message} $error" +
                        "\nNetworkEntry:$network")
            throw error
        }
        if (result != null) {
            return result
        }

        // 所有请求都失败
        AppLog.d("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        // Reached only when the default API returned null without throwing.
        throw NetworkManager.TryAllError(errorList)
    }

    /**
     * 执行一次网络，结果成功返回当前结果，失败返回null
     *
     * @return 当前实体类的结果
     * */
    private suspend fun tryRunEntry(
        networkEntry: NetworkManager.NetworkEntry,
        action: suspend (Any) -> ApiResponse<*>?,
        errorList: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>
    ): ApiResponse<*>? {
        // Turns an exception into null after reporting it through onEntryError and recording the
        // entry and error in errorList. A null returned by action itself also gives null, but
        // nothing is recorded.
        val startTime = System.currentTimeMillis()
        val iNetEntity = networkEntry.api
        val network = NetworkManagerHolder.networkManager.getNetwork(iNetEntity)
        return try {
            val result = action(iNetEntity)
            AppLog.d("NetworkBind", "tryRunEntry($iNetEntity) Success(${System.currentTimeMillis() - startTime}ms):" +
                        "\nresult:$result" +
                        "\nNetworkEntry:$network")
            result
        } catch (error: Throwable) {
            error.printStackTrace()
            AppLog.d("NetworkBind", "tryRunEntry($iNetEntity) Error(${System.currentTimeMillis() - startTime}ms):" +
                        "\nerror:${error.message} $error" +
                        "\nNetworkEntry:$network")

            NetworkManagerHolder.networkManager.onEntryError(networkEntry, error)

            errorList.add(Pair(networkEntry, error))
            null
        }
    }

    fun addUploadTask(uploadParams: PanoProcessPreviewVM.UploadParams, file: File, compressionData: NotifyProto.PanoramaCompressionComplete) {
        val resourceId = uploadParams.resourceId

        // A second call for an id that is already uploading does nothing, even if the file
        // differs.
        if (taskMap[resourceId] != null) {
            return
        }

        val job = launchBlock {
            var mJob: Job? = null
            try {
                val bucketTokenBean = uploadParams.tokenBean
                val uploadFilePath = file.absolutePath

                // The first lambda fills id, stitchParam and dwarfDir into the request JSON. The
                // second builds cosPath: prefix "pano/", netMac "m1", currentTimeMillis 5000123
                // and md5 "abc" give "pano/m1-5000/abc.zip".
                uploadFileWithDeviceInfo(
                    bucketTokenBean,
                    uploadFilePath,
                    {
                        copy(
                            id = uploadParams.resourceId,
                            stitchParam = compressionData.stitchParam,
                            dwarfDir = compressionData.panoramaName
                        )
                    },
                    { uploadRequest, uploadRequestJson ->
                        uploadRequest.copy(
                            cosPath = bucketTokenBean.bucketKeyPrefix!!.trimEnd('/') + "/" + uploadRequestJson.netMac + "-" + (System.currentTimeMillis() / 1000) + "/" + uploadRequestJson.fileMd5 + ".zip",
                        )
                    }
                ) {
                    // At most one UPLOADING notification is in flight at a time. Progress
                    // callbacks that arrive while one is still active are dropped, not queued.
                    if (mJob == null || mJob?.isActive == false) {
                        mJob = launch {
                            notifyProgress(uploadParams.resourceId, it.toInt(), UploadState.UPLOADING)
                        }
                    }
                }

                // The entry is removed and posted before the file is deleted, so observers stop
                // listing the task first.
                taskMap.remove(resourceId)
                progressLiveData.postValue(taskMap)
                withContext(AppDispatchers.ioDispatcher) {
                    file.delete()
                }
                // Cancels any UPLOADING notification still active before the UPLOADED one with
                // progress 100 is launched in its own child coroutine.
                mJob?.cancel()
                launch {
                    notifyProgress(uploadParams.resourceId, 100, UploadState.UPLOADED)
                }
                AppLog.log("PanoProcessPreviewUploadTask", "upload success id:${resourceId} file:${file.absolutePath}")
            } catch (error: Throwable) {
                error.printStackTrace()
                taskMap.remove(resourceId)
                progressLiveData.postValue(taskMap)
                mJob?.cancel()
                // This catch also sees the CancellationException when deleteTasks cancels the job.
                // In a cancelled coroutine a suspending call would throw at once, so
                // NonCancellable lets the UPLOAD_FAILD report with progress 0 still be sent.
                withContext(NonCancellable) {
                    notifyProgress(uploadParams.resourceId, 0, UploadState.UPLOAD_FAILD)
                }
                AppLog.log("PanoProcessPreviewUploadTask", "upload fail id:${resourceId} file:${file.absolutePath} error:${error.message}")
            }
        }

        // Stores the job returned by launchBlock so that deleteTasks can cancel this upload later.
        taskMap[resourceId] = UploadTask(
            id = resourceId,
            job = job,
            file = file,
        )
        progressLiveData.postValue(taskMap)
        AppLog.log("PanoProcessPreviewUploadTask", "upload add task success id:${resourceId} file:${file.absolutePath}")
    }

    /**
     * The state value, not the name, is what uploadProcessNotify sends, so the numbers must stay
     * as they are.
     */
    enum class UploadState(val state: Int) {
        /**
         * 上传初始化
         */
        PENDING(0),

        /**
         * 上传中
         */
        UPLOADING(1),

        /**
         * 上传超时
         */
        UPLOAD_TIMEOUT(2),

        /**
         * 上传文件异常
         */
        UPLOAD_FILE_EXCEPTION(3),

        /**
         * 上传失败
         */
        UPLOAD_FAILD(4),

        /**
         * 上传成功
         */
        UPLOADED(5),
    }
}
