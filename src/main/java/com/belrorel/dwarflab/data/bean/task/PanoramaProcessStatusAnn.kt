/*
 * Defines the Int codes for panorama process popup states, from no popup through upload, export
 * and compression.
 */
package com.belrorel.dwarflab.data.bean.task

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * SOURCE retention drops the annotation after compilation, so it only marks intent.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PanoramaProcessStatusAnn {
    companion object {
        // 没弹窗
        const val None = 0
        // 可显示上传对话框
        const val ShowUploadDialog = 1
        // 上传中
        const val Uploading = 2
        // 导出中
        const val Exporting = 3
        const val Compress = 4
    }
}
