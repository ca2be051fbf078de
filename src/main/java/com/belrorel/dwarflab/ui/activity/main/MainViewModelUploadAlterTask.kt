/*
 * Uploads one task's fit file to a storage bucket, registers it with the server, then starts the
 * photo task. A status of null or 0 takes the upload-and-submit path; any other status starts the
 * photo task at once. Progress and the submit result are posted to the task list as (task,
 * percent) pairs.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.utils.bucket.uploadWithEntries
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.withLock
import unnamed.NetworkManagerHolder
import unnamed.AppLog
class MainViewModelUploadAlterTask(
    private val taskInfo: PhotoDTO,
    private val fitPath: String,
    private val model: MainViewModel,
    private val taskId: Long,
    private val tokenBean: BucketTokenBean,
) {


    /**
     * Every successful path returns from inside the try block, so the trailing cleanup runs only
     * after a caught error.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // A null status counts as 0, meaning the file has not been uploaded yet.
            if ((taskInfo.status ?: 0) == 0) {
                // 检查 fit 文件是否存在
                if (!File(fitPath).exists()) {
                    // fit 文件不存在，任务失败
                    model.postFinishedPhotoId(taskId)
                    model.getUploadJobs().remove(taskId)
                    coroutineScope.coroutineContext.cancel()
                    AppLog.info("MainViewModel", "executeUploadAlterTask 天文后期fit 文件上传失败 文件不存在，fitPath$fitPath")
                    return
                }
                // The bucket upload runs while holding operationLock, so it is serialised with
                // other holders of that lock. Progress is reset to 0 before it starts.
                model.operationLock.withLock {
                    model.getTaskListLive().postValue(Pair(taskInfo, 0))
                    val uploadResult = uploadWithEntries(
                        tokenBean,
                        fitPath,
                        onProgress = {
                            model.getTaskListLive().postValue(Pair(taskInfo, it))
                        }
                    )
                    AppLog.info("MainViewModel", "executeUploadAlterTask 天文后期fit文件上传结果 上传到存储桶成功 uploadResult：$uploadResult")
                }

                // The object key is the prefix plus the file name after the last '/'. For example,
                // "/a/b/x.fit" gives "x.fit"; with no '/', the index is -1 and the whole path is
                // used.
                val index = fitPath.lastIndexOf('/')
                val submitResult = NetworkManagerHolder.networkManager.tryAllEntry(true) { api ->
                    api.uploadFits(
                        tokenBean.from,
                        tokenBean.bucket ?: "",
                        taskId,
                        tokenBean.bucketKeyPrefix + fitPath.substring(index + 1)
                    )
                }
                model.getTaskListLive().postValue(Pair(submitResult, 100))
                // The photo task starts only when the server returns an id.
                submitResult.id?.let { id ->
                    model.startPhotoTask(id, submitResult.origBucketThumbUrl ?: "")
                }
                AppLog.info("MainViewModel", "executeUploadAlterTask 天文后期fit文件上传结果 请求接口成功 submitResult:$submitResult")
            } else {
                model.startPhotoTask(taskId, taskInfo.origBucketThumbUrl ?: "")
                AppLog.info("MainViewModel", "executeUploadAlterTask 天文后期fit 文件已上传 taskInfo:$taskInfo")
            }
            return
        } catch (e: Throwable) {
            AppLog.error("MainViewModel", "executeUploadAlterTask 上传天文后期fits图异常 Exception:${e.message}")
            // On cancellation the method returns at once, which skips the cancel-and-remove
            // cleanup below.
            if (e is CancellationException) {
                return
            }
            if (e is BaseHttpApi.ErrorWithCode) {
                model.onUploadTaskFailed(taskId, App.appViewModel.errorMessageRes(e.code))
            } else {
                model.getErrorMessageLive().postValue(R.string.settings_log_33)
            }
        }
        // 上传或提交失败：取消当前任务并移出上传队列
        coroutineScope.coroutineContext.cancel()
        // This is reached only after a non-cancellation error.
        model.getUploadJobs().remove(taskId)
    }

}
