/*
 * Rebuilds the local star data archive from the old file and a downloaded binary patch, then swaps
 * it in and extracts it. The patch output goes to a separate combine path. Its MD5 is checked
 * against the entity's parentMd5 before it is renamed over the old file. Then the patch is
 * deleted, the database connection is released and the archive is unzipped into the star data
 * folder. Success saves the entity's version in ConfigStore, clears the pending starFileKey record
 * and posts a message to the app's message LiveData.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.utils.BsDiffTool
import com.belrorel.starmap.Ste
import java.io.File
import com.belrorel.dwarflab.R
import unnamed.ArchiveHelper
import unnamed.Md5Util
import unnamed.StarDataPaths
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
/**
 * A null downloadInfo does nothing. Any exception or error (the patch engine's too) is only logged, so callers never see a failure
 * and the downloaded patch is kept.
 */
internal suspend fun combineDownloadJob(downloadInfo: StarFileEntity?) {
    try {
        AppLog.log("AtlasViewModel", "startCombine downloadInfo:" + downloadInfo)
        downloadInfo?.let {
            val dir = StarDataPaths.getInstance()
            val oldFilePath= dir.getFilePath(App.getInstance().getOldFileName())
            val fileSavePath = dir.getFilePath(it.fileName)
            val combineFilePath = dir.getFilePath(App.getInstance().getCombineFileName())
            val resultFile = File(oldFilePath)
            // The old file's MD5 is taken before patching and is used only in the log line below.
            val oldFileMd5=Md5Util.getFileMd5(resultFile)
            //用旧档与下载的补丁合成新档
            val result = BsDiffTool.patch(oldFilePath,fileSavePath,combineFilePath)
            val barcFile = File(combineFilePath)
            val combineFileMd5=Md5Util.getFileMd5(barcFile)
            val localFileVersion=ConfigStore.getString(BundleKeys.starFileVersionKey())
            AppLog.log("AtlasViewModel", "startCombine result:$result,parentMd5:${it.parentMd5},combineFileMd5:$combineFileMd5,oldFileMd5:$oldFileMd5,parentFileName:${it.parentFileName}," +
                    "downloadFileName:${it.fileName},fileVersion:${it.fileVersion}，fileSavePath:$fileSavePath，combineFilePath：$combineFilePath,localFileVersion:$localFileVersion")
            // Only a patch result of 0 is handled; any other value leaves the saved version and
            // the pending record untouched.
            if (result == 0) {
                // The combined output must hash to parentMd5 before it replaces the old file; on a
                // mismatch the old file is kept.
                if (it.parentMd5==combineFileMd5) {
                    //修改本地化历史的档名称
                    val combinedFile=Md5Util.renameFile(barcFile, resultFile)

                    //删除下载的补丁档
                    val isDeleteSuccess = File(fileSavePath).delete()
                    //检查文件是否存在
                    // The star data folder is created when missing.
                    val unzipFilePath = StarDataPaths.getInstance().getStarDataDir().absolutePath
                    // The database connection is released before extraction so that the unzip runs
                    // without it open.
                    Ste.releaseDbConnection()
                    // resultFile still points at the old path, which holds the combined archive
                    // after the rename.
                    val unZip=ArchiveHelper.unzip(resultFile, unzipFilePath)
                    AppLog.log("AtlasViewModel", "startCombine isDeleteSuccess:$isDeleteSuccess ,unzipFilePath:$unzipFilePath" +
                            ",resultFile_exit:${combinedFile?.exists()},resultFile_path:${combinedFile?.absolutePath},isUnzip:$unZip")
                    // Only when the rename and the unzip both succeed is the version saved and the
                    // pending record cleared.
                    if (combinedFile != null && unZip) {
                        ConfigStore.putString(BundleKeys.starFileVersionKey(), it.fileVersion)
                        ConfigStore.put(BundleKeys.starFileKey, null)
                        App.getInstance().getMessageLiveData().postValue(R.string.camera_astro_113)
                    }
                } else if (it.fileVersion==localFileVersion) {
                    ConfigStore.put(BundleKeys.starFileKey, null)
                    App.getInstance().getMessageLiveData().postValue(R.string.camera_astro_113)
                }
            }
        }
    } catch (e: Throwable) {
        AppLog.log("AtlasViewModel", "startCombine Exception:" + e.message)
    }
}
