/*
 * Compresses the picked video with VideoCompressor into the view model's work folder, named
 * upload_log/video_ plus the current time. The result lands in videoPath on success or in
 * videoFailureMessage on failure, and uploadLog reads both when it builds its parameters.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import com.belrorel.lib_base.compressor.CompressionListener
import unnamed.AlbumLimitInfo
import unnamed.AppLog
import unnamed.VideoCompressor
import unnamed.VideoConfiguration

/** Turns the picked video into an MP4 for the upload; a failure is reported with the upload. */
fun UploadLogViewModel.processVideo(context: Context, item: AlbumLimitInfo) {
    // Both are cleared first, so a result from an earlier pick does not go with this one.
    videoPath = null
    videoFailureMessage = null
    VideoCompressor.compress(
        context, workDir.path, item.uri,
        configureWith = VideoConfiguration(listOf("upload_log/video_${System.currentTimeMillis()}")),
        listener = object : CompressionListener {
            // Progress, start and finish are not used; only the outcome matters.
            override fun onProgress(index: Int, percent: Float) {}
            override fun onStart(index: Int) {}
            override fun onFinish(index: Int) {}
            override fun onSuccess(index: Int, size: Long, path: String?) {
                // The compressor may report a null path, which leaves no video for the upload.
                videoPath = path
            }

            override fun onFailure(index: Int, failureMessage: String) {
                AppLog.warn("UploadLogViewModel", "processVideo failed: $failureMessage")
                videoFailureMessage = failureMessage
            }
        })
}
